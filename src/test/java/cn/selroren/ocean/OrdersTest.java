/*
 * Exercises the orders tab and the pay, evaluate and coupon screens on a fresh user's copies of
 * the seeded data. userWithOrders gives that user copies of every order and coupon of u001. Tests
 * can therefore change statuses on the store's JSONObject records directly without touching the
 * seeded ones, and order finds those copies by type and status. charged asks the backend for pay
 * info directly through the app's own OkGo client, so the amount it would charge can be compared
 * with the button text.
 */
package cn.selroren.ocean;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.Store;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.UserAddressInfo;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;
import cn.selroren.ocean.ui.activity.material.Material_OrderDetailActivity;
import cn.selroren.ocean.ui.activity.me.UsableCouponActivity;
import cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;
import cn.selroren.ocean.ui.activity.server.OrderEvaluateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders tab, paying an existing order (a repair's balance too), evaluating an order (a finished repair too), choosing a coupon. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends TestSupport {

    /** A new user owning `copies` copies of each order and coupon seeded for 13800138000; returns the phone. */
    private String userWithOrders(int copies) throws Exception {
        String phone = freshUser("李娜");
        Store s = backend.store();
        // Holds the store lock across both the scan and the appends.
        synchronized (s) {
            String id = s.user(phone).getString("id");
            for (List<JSONObject> list : Arrays.asList(s.orders, s.coupons)) {
                // Orders are keyed by orderNum and coupons by id. Each copy gets its index and the
                // phone appended to the key, so with copies = 2 an order N becomes N0 plus the
                // phone and N1 plus the phone.
                String key = list == s.orders ? "orderNum" : "id";
                // Iterates a snapshot, because the loop appends to the same list it scans.
                for (JSONObject o : new ArrayList<>(list)) {
                    // The u001 check sits in the loop condition, so records of other users get no
                    // copies.
                    for (int i = 0; "u001".equals(o.getString("userId")) && i < copies; i++) {
                        // Serializing and re-parsing gives a deep copy, so nested arrays are not
                        // shared with the original.
                        list.add(JSON.parseObject(o.toJSONString()).fluentPut("userId", id).fluentPut(key, o.getString(key) + i + phone));
                    }
                }
            }
        }
        return phone;
    }

    /** The user's first order of that type and status. */
    private JSONObject order(String phone, int type, int status) {
        String id = backend.store().user(phone).getString("id");
        // findFirst().get() throws NoSuchElementException when no order matches, which fails the
        // test.
        return backend.store().orders.stream().filter(o -> id.equals(o.getString("userId"))
                && o.getIntValue("orderType") == type && o.getIntValue("status") == status).findFirst().get();
    }

    private static JSONObject byId(List<JSONObject> list, String id) {
        return list.stream().filter(o -> id.equals(o.getString("id"))).findFirst().get();
    }

    /** The amount that the backend's Alipay pay answer for the order charges. */
    private String charged(String orderNum) throws Exception {
        // The request is built by hand and carries the logged-in token read from shared
        // preferences.
        okhttp3.Request req = new okhttp3.Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api/order/getOrderPayInfo/"
                + orderNum + "/1").header("token", SPUtils.getValue(RuntimeEnvironment.getApplication(), "USER_TOKEN")).build();
        try (okhttp3.Response r = OkGo.getInstance().getOkHttpClient().newCall(req).execute()) {
            // orderInfo is URL-encoded. After decoding, the regex keeps only the quoted
            // total_amount value, so ..."total_amount":"65.00"... gives 65.00; if the key is
            // absent, replaceAll returns the whole string unchanged.
            String info = URLDecoder.decode(JSON.parseObject(r.body().string()).getJSONObject("data").getString("orderInfo"), "UTF-8");
            return info.replaceAll("(?s).*\"total_amount\":\"([^\"]+)\".*", "$1");
        }
    }

    /** Type, status and the button's text of a row of the orders tab. */
    private static String summary(View row) {
        View op = row.findViewById(R.id.btn_op);
        // The button text is added only when the button is visible, so a row with a hidden button
        // gives only type and status, for example 服务订单待服务.
        return text(row, R.id.tvOrderType) + text(row, R.id.tvOrderStatus) + (op.getVisibility() == View.VISIBLE ? text(row, R.id.btn_op) : "");
    }

    @Test
    public void ordersTabListsThePagesAndOpensTheDetails() throws Exception {
        String phone = userWithOrders(2);
        MainActivity main = next(login(phone), MainActivity.class);
        tab(main, 2);
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.rv_order_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0);
        // Two copies of each seeded order give 15 rows on the first page; the footer's request
        // below brings the total to 16.
        assertEquals(15, adapter.getData().size());
        String first = screen(row(rv, 0));
        assertTrue(first, first.contains("订单时间：2024-05-20 09:10:05") && first.contains("订单号：202405200910050005")
                && first.contains("开关插座") && first.contains("¥65.00"));
        List<String> rows = new ArrayList<>();
        // Every second row, 0 through 14, giving eight summaries.
        for (int i = 0; i < 15; i += 2) {
            rows.add(summary(row(rv, i)));
        }
        assertEquals(Arrays.asList("维修订单待付尾款去支付", "材料订单已发货确认收货", "服务订单待服务", "维修订单已派工",
                "维修订单已维修", "材料订单待评价去评价", "服务订单待评价去评价", "维修订单待评价去评价"), rows);
        // Scrolling to the last item, the footer, asks for the next page.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getData().size() == 16);
        assertEquals("维修订单待评价去评价", summary(row(rv, 15)));

        // A row click opens the repair detail, and the button of a material row opens the material
        // detail; both carry the row's order number.
        View r = row(rv, 0);
        r.performClick();
        assertEquals(text(r, R.id.tvOrderNum), "订单号：" + started(main, HomeRepairDetailActivityHome.class).getStringExtra("orderNum"));
        r = row(rv, 2);
        r.findViewById(R.id.btn_op).performClick();
        assertEquals(text(r, R.id.tvOrderNum), "订单号：" + started(main, Material_OrderDetailActivity.class).getStringExtra("orderNum"));
    }

    /** A list shorter than a page ends paging at once and can still be pulled to refresh. */
    @Test
    public void aShortOrderListStaysRefreshable() throws Exception {
        // One copy each gives 8 orders, fewer than a page.
        MainActivity main = next(login(userWithOrders(1)), MainActivity.class);
        tab(main, 2);
        View tab = main.getSupportFragmentManager().findFragmentByTag("order").getView();
        RecyclerView rv = tab.findViewById(R.id.rv_order_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil(() -> adapter.getData().size() == 8);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getItemCount() == 8); // the footer asked for more and went
        assertTrue(tab.findViewById(R.id.refreshLayout).isEnabled());
    }

    @Test
    public void payingWithTheStandInUnpaidFails() throws Exception {
        // Opened with no extras, the pay screen refuses payment with a toast.
        PayCommonActivity none = open(PayCommonActivity.class);
        click(none, R.id.btn_pay);
        assertEquals("订单信息异常,请重新下单", toast());

        String phone = userWithOrders(1);
        login(phone);
        JSONObject o = order(phone, 1, 7);
        PayCommonActivity pay = null;
        for (JSONObject x : Arrays.asList(order(phone, 1, 2).fluentPut("status", 0), o)) { // unpaid, then the balance
            HomeRepairDetailActivityHome d = open(HomeRepairDetailActivityHome.class, "orderNum", x.getString("orderNum"));
            settle(); // the layout already says 去支付 before the detail has come
            click(d, R.id.pay_order);
            pay = next(d, PayCommonActivity.class);
            // The button shows the backend's charge parsed as a double, so 65.00 is shown as
            // ¥65.0. This ties the displayed price to what would be charged, for both orders.
            assertEquals("确认支付：¥" + Double.parseDouble(charged(x.getString("orderNum"))), text(pay, R.id.btn_pay));
        }
        // After the loop, pay is the screen for o's balance.
        assertEquals("确认支付：¥65.0", text(pay, R.id.btn_pay));
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        // The failure toast carries the backend's code -1 and message; the repair detail reopens
        // and the status stays 7.
        assertEquals("支付失败>-1 支付服务不可用", toast());
        assertEquals(o.getString("orderNum"), started(pay, HomeRepairDetailActivityHome.class).getStringExtra("orderNum"));
        assertEquals(7, o.getIntValue("status"));
    }

    @Test
    public void payingWhenPaidOrWithNothingOwed() throws Exception {
        String phone = userWithOrders(1);
        login(phone);
        // The status is set on the store record itself, so the backend answers with the changed
        // value.
        JSONObject o = order(phone, 2, 3).fluentPut("status", 0);
        setPaid(true);
        PayCommonActivity pay = open(PayCommonActivity.class, "orderType", 2, "totalPrice", "230.00", "orderNum", o.getString("orderNum"));
        click(pay, R.id.ll_alipay);
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(o.getString("orderNum"), started(pay, HomeServerOrderDetailActivity.class).getStringExtra("orderNum"));

        // With amountpaid 0 and total 0.00, payment succeeds even though setPaid is false, and the
        // status goes from 0 to 1.
        JSONObject free = order(phone, 2, 1).fluentPut("status", 0).fluentPut("amountpaid", 0);
        setPaid(false);
        pay = open(PayCommonActivity.class, "orderType", 2, "totalPrice", "0.00", "orderNum", free.getString("orderNum"));
        click(pay, R.id.ll_alipay);
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(1, free.getIntValue("status"));
    }

    @Test
    public void evaluateAFinishedRepair() throws Exception {
        String phone = userWithOrders(1);
        login(phone);
        JSONObject o = order(phone, 1, 4);
        HomeRepairDetailActivityHome detail = open(HomeRepairDetailActivityHome.class, "orderNum", o.getString("orderNum"));
        // The button reads 去评价 once the detail of this status-4 repair has loaded.
        idleUntil(() -> text(detail, R.id.pay_order).equals("去评价"));
        click(detail, R.id.pay_order);
        OrderEvaluateActivity eval = next(detail, OrderEvaluateActivity.class);
        assertEquals(o.getString("orderNum"), eval.getIntent().getStringExtra("goodsId")); // the repair's goods id is its number
        RecyclerView rv = eval.findViewById(R.id.rv_eval_item);
        // The evaluation form loads three items.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("问题是否一次修好？", text(row(rv, 1), R.id.tv_content_evaluate));
        // Answering no on the second item makes its isSatisfaction 0, while the others stay 1,
        // giving [1, 0, 1].
        row(rv, 1).findViewById(R.id.rb_no_evaluate).performClick();
        click(eval, R.id.btn_submit);
        // An empty text is refused before submitting.
        assertEquals("评价内容不能为空", toast());
        type(eval, R.id.et_eval_desc, "师傅很专业");
        click(eval, R.id.btn_submit);
        idleUntil(eval::isFinishing);
        assertEquals("评价成功", toast());
        // Submitting moves the status from 4 to 5, and the detail then hides its button.
        assertEquals(5, o.getIntValue("status"));
        JSONObject e = backend.store().evaluations.get(backend.store().evaluations.size() - 1);
        assertEquals("师傅很专业", e.getString("contents"));
        assertEquals("[1, 0, 1]", String.valueOf(e.getJSONArray("evaluateParameter").stream()
                .map(p -> ((JSONObject) p).getIntValue("isSatisfaction")).collect(Collectors.toList())));
        idleUntil(() -> detail.findViewById(R.id.pay_order).getVisibility() == View.GONE);
    }

    @Test
    public void chooseAUsableCouponForAServiceOrder() throws Exception {
        String phone = userWithOrders(1);
        login(phone);
        Store s = backend.store();
        // Round-trips the store record through JSON into the app's model class.
        HomeServerGoods goods = JSON.parseObject(byId(s.services, "sv01").toJSONString(), HomeServerGoods.class);
        AddOrderActivity add = open(AddOrderActivity.class, "type", 1, "homeServerGoods", goods);
        Bundle b = new Bundle();
        b.putSerializable("address", JSON.parseObject(byId(s.addresses, "a001").toJSONString(), UserAddressInfo.class));
        // Sets the order's address by posting an ORDER_SELECT_ADDRESS event on the default bus
        // instead of going through an address screen.
        EventBus.getDefault().post(new EventBusBundle("ORDER_SELECT_ADDRESS", b));
        click(add, R.id.ll_select_coupon);
        UsableCouponActivity pick = next(add, UsableCouponActivity.class);
        RecyclerView rv = pick.findViewById(R.id.rv_coupon_list);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Two of the user's coupons are usable for this service.
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = row(rv, 1);
        assertEquals("保洁服务券", text(row, R.id.tv_use_range));
        row.findViewById(R.id.btn_use_detail).performClick();
        String dialog = screen(dialog());
        assertTrue(dialog, dialog.contains("使用说明") && dialog.contains("仅限日常保洁类服务使用"));
        // Picking the row closes the list and fills the order with one coupon worth ¥15.0.
        row.performClick();
        assertTrue(pick.isFinishing());
        assertEquals("已使用1张，抵用", text(add, R.id.tv_coupon_tip));
        assertEquals("¥15.0", text(add, R.id.tv_coupon_price));
        assertEquals("¥65.0", text(add, R.id.tv_total_price));
    }
}
