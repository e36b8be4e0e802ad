/*
 * Walks the material flows: from the main screen's 材料 tab to search, buying, paying and the later
 * steps of the order detail. The level lists are pages of a ViewPager, so helpers read rows
 * straight from the adapters and treat a page that is not created yet as empty. Orders are set up
 * by cloning a seeded order into the store under a new number and user. Each test then waits on
 * visible text, such as the detail's button label, to know that the backend answer has been
 * applied.
 */
package cn.selroren.ocean;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cn.selroren.ocean.adapter.MaterialAdapter;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;
import cn.selroren.ocean.ui.activity.material.EvaluateMaterialActivity;
import cn.selroren.ocean.ui.activity.material.Material_OrderDetailActivity;
import cn.selroren.ocean.ui.activity.material.PayMaterialActivity;
import cn.selroren.ocean.ui.activity.material.SearchMaterialActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Browse materials, search, buy now, pay, track / confirm receipt, evaluate.
 * A phone-sized screen, so that the lists below the banners get room.
 */
@Config(qualifiers = "w360dp-h760dp")
@RunWith(RobolectricTestRunner.class)
public class MaterialTest extends TestSupport {

    @Test
    public void browseByCategoryAndLevel() throws Exception {
        MainActivity main = next(login("13800138000"), MainActivity.class);
        tap(main.findViewById(R.id.main_bottombar), "材料");
        View tab = main.getSupportFragmentManager().findFragmentByTag("material").getView();
        // Waits for the first two level lists and the category row. The third level is not
        // required yet because its page may not have been created.
        idleUntil(() -> names(tab, 0).size() == 3 && names(tab, 1).size() == 3 && find(tab, "橱柜") != null);
        // Joins two List.toString forms, so the expected value reads [a, b, c][d, e, f].
        assertEquals("[橡木实木地板, 抛光大理石瓷砖800x800, 智能马桶一体机][强化复合地板, 防滑地砖600x600, LED吸顶灯]",
                names(tab, 0) + "" + names(tab, 1));
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.ll_dots)).getChildCount());
        View level = page(tab, 0);
        RecyclerView rv = level.findViewById(R.id.rv_material);
        rv.scrollToPosition(3); // the footer: three rows end paging at once, and pull-to-refresh stays on
        // Scrolling to the footer asks for a next page; the count staying 3 means no row was added
        // and the footer went away.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(level.findViewById(R.id.refreshLayout).isEnabled());
        tap(tab, "卫浴");
        // Choosing 卫浴 filters every level: one row in level 0, none in level 1 and one in level 2.
        idleUntil(() -> names(tab, 0).size() == 1 && names(tab, 1).isEmpty() && names(tab, 2).size() == 1);
        assertEquals("[智能马桶一体机][节水座便器]", names(tab, 0) + "" + names(tab, 2));
        tap(tab, "卫浴"); // deselected: every material again
        idleUntil(() -> names(tab, 0).size() == 3 && names(tab, 1).size() == 3 && names(tab, 2).size() == 3);
        // Tapping a row opens GoodsActivity with the material's id and type 2, the same type
        // buyNowPlacesTheOrder passes when it opens a material directly.
        tap(tab, "橡木实木地板");
        Intent goods = started(main, GoodsActivity.class);
        assertEquals("mt01", goods.getStringExtra("id"));
        assertEquals(2, goods.getIntExtra("type", 0));
        // The search field is only a button here: clicking it opens the search screen.
        tab.findViewById(R.id.et_search).performClick();
        assertNotNull(started(main, SearchMaterialActivity.class));
    }

    @Test
    public void searchByKeyword() throws Exception {
        SearchMaterialActivity a = open(SearchMaterialActivity.class);
        // An empty keyword is refused with a toast.
        click(a, R.id.tv_search);
        assertEquals("请输入要查询的关键字", toast());
        type(a, R.id.et_search, "地板");
        click(a, R.id.tv_search);
        idleUntil(() -> names(a.findViewById(R.id.rv_material)).size() == 2);
        assertEquals("[橡木实木地板, 强化复合地板]", names(a.findViewById(R.id.rv_material)).toString());
        RecyclerView rv = a.findViewById(R.id.rv_material);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2); // the end reached: no more pages
        assertTrue(a.findViewById(R.id.refreshLayout).isEnabled()); // and pull-to-refresh still works
    }

    @Test
    public void buyNowPlacesTheOrder() throws Exception {
        String uid = buyer();
        GoodsActivity goods = open(GoodsActivity.class, "id", "mt09", "type", 2);
        // Waits on the price so that the detail has loaded before the title, name and sales are
        // read.
        idleUntil(() -> "¥12.50".equals(text(goods, R.id.tv_server_price)));
        assertEquals("材料详情 不锈钢合页 销量：430", text(goods, R.id.tv_centerTitle) + " "
                + text(goods, R.id.tv_server_name) + " " + text(goods, R.id.tv_month_sales));
        click(goods, R.id.ll_buy);
        AddOrderActivity order = next(goods, AddOrderActivity.class);
        pickAddress(order, "王材");
        assertEquals("王材", text(order, R.id.tv_s_name));
        // Two taps raise the quantity to 3, and 3 × 12.50 = 37.5, which both the total and the
        // stored order show.
        tap(order.findViewById(R.id.amountView), "+");
        tap(order.findViewById(R.id.amountView), "+");
        assertEquals("¥37.5", text(order, R.id.tv_total_price));
        click(order, R.id.tv_pay);
        PayMaterialActivity pay = next(order, PayMaterialActivity.class);
        // Without setPaid(true) the payment answer is a failure, yet the order has already been
        // placed and the detail opens for it.
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        assertEquals("支付失败", toast());
        Material_OrderDetailActivity detail = next(pay, Material_OrderDetailActivity.class);
        JSONObject placed = null;
        // Keeps the last match, which is the order just appended for this user.
        for (JSONObject o : backend.store().orders) if (uid.equals(o.getString("userId"))) placed = o;
        // The failed payment leaves the new order at status 0, the status the detail shows with
        // 去支付.
        assertEquals(0, placed.getIntValue("status"));
        assertEquals(37.5, placed.getDoubleValue("amountpaid"), 0.001);
        assertEquals("mt09", placed.getJSONArray("materials").getJSONObject(0).getString("mid"));
        assertEquals(3, placed.getJSONArray("materials").getJSONObject(0).getIntValue("num"));
        idleUntil(() -> "去支付".equals(text(detail, R.id.btn_operate)));
    }

    @Test
    public void payLaterOpensTheMaterialDetail() throws Exception {
        // A copy at status 0, which the detail shows with 去支付.
        String num = order(buyer(), "202405151120000008", 0);
        Material_OrderDetailActivity detail = detail(num);
        idleUntil(() -> "去支付".equals(text(detail, R.id.btn_operate)));
        click(detail, R.id.btn_operate);
        PayCommonActivity pay = next(detail, PayCommonActivity.class);
        // The material detail opens the common pay screen with orderType 3.
        assertEquals(3, pay.getIntent().getIntExtra("orderType", 0));
        setPaid(true);
        failRequests("/api/coupon/getCoupon"); // paid, but the reward coupon can't be had: still paid
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        // Success returns to the material detail, not the service detail, and carries the same
        // order number.
        Intent back = started(pay, Material_OrderDetailActivity.class);
        assertEquals(num, back.getStringExtra("orderNum"));
        assertNull(started(pay, HomeServerOrderDetailActivity.class));
    }

    @Test
    public void confirmReceipt() throws Exception {
        String num = order(buyer(), "202405151120000008", 2);
        Material_OrderDetailActivity detail = detail(num);
        idleUntil(() -> "确认收货".equals(text(detail, R.id.btn_operate)));
        String shown = screen(detail.getWindow().getDecorView());
        // The window's text must show the line item at ¥189.00 ×2 and its total 378.00 = 189.00 ×
        // 2.
        assertTrue(shown.contains("内墙乳胶漆5L (TL-0505)") && shown.contains("¥189.00 ×2"));
        assertTrue(shown.contains("378.00") && shown.contains("物流公司：顺丰速运"));
        click(detail, R.id.btn_operate);
        idleUntil(() -> "去评价".equals(text(detail, R.id.btn_operate)));
        // Confirming moves the stored status from 2 to 3, after which the button reads 去评价.
        assertEquals(3, backend.store().order(num).getIntValue("status"));
    }

    @Test
    public void evaluateTheReceivedOrder() throws Exception {
        String num = order(buyer(), "202404181530220003", 3);
        Material_OrderDetailActivity detail = detail(num);
        idleUntil(() -> "去评价".equals(text(detail, R.id.btn_operate)));
        click(detail, R.id.btn_operate);
        EvaluateMaterialActivity eval = next(detail, EvaluateMaterialActivity.class);
        click(eval, R.id.btn_submit);
        // An empty evaluation is refused with a toast.
        assertEquals("请输入您的评价..", toast());
        type(eval, R.id.et_ad_desc, "合页很结实");
        click(eval, R.id.btn_submit);
        idleUntil(eval::isFinishing);
        assertEquals("评价成功", toast());
        // Evaluating moves the status from 3 to 4, and the detail then shows 已完成.
        assertEquals(4, backend.store().order(num).getIntValue("status"));
        idleUntil(() -> "已完成".equals(text(detail, R.id.tv_order_status)));
    }

    // ---- helpers ----

    /** A user of its own with one address (staff-side set-up), logged in; returns the user's id. */
    private String buyer() throws Exception {
        String phone = freshUser("王材"), id = backend.store().user(phone).getString("id");
        // The address id is built from the phone, so each fresh user gets a distinct one; estateId
        // is left empty.
        JSONObject a = new JSONObject().fluentPut("id", "a" + phone).fluentPut("userId", id)
                .fluentPut("contactUser", "王材").fluentPut("contactPhone", phone).fluentPut("address", "1号楼101")
                .fluentPut("detailAddress", "北京市朝阳区望京花园1号楼101").fluentPut("estateId", "");
        // Changes to the store's lists are made while holding the store's monitor, as in the other
        // helpers.
        synchronized (backend.store()) {
            backend.store().addresses.add(a);
        }
        // Logs in only after the address is stored, so it is already present when the session
        // starts.
        login(phone);
        return id;
    }

    /** A copy of a seeded material order for the user, at the given status; returns its number. */
    private String order(String userId, String seeded, int status) {
        Store s = backend.store();
        // fastjson's clone is a shallow copy, so changing top-level fields below leaves the seeded
        // order intact.
        JSONObject o = (JSONObject) s.order(seeded).clone();
        // Drops the id's first character; for example, an id u123 gives the number P6123.
        String num = "P6" + userId.substring(1);
        o.fluentPut("orderNum", num).fluentPut("userId", userId).fluentPut("status", status);
        synchronized (s) {
            s.orders.add(o);
        }
        return num;
    }

    private static Material_OrderDetailActivity detail(String num) throws InterruptedException {
        Material_OrderDetailActivity d = open(Material_OrderDetailActivity.class, "orderNum", num);
        settle(); // the layout already says 去支付 before the detail has come
        return d;
    }

    /** The names of the materials a list holds (rows below the fold included). */
    private static List<String> names(View list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.rv_material);
        // Reads the adapter's data rather than child views, so rows that are not laid out are
        // counted too.
        for (MaterialCommodity m : ((MaterialAdapter) rv.getAdapter()).getData()) out.add(m.getMaterialname());
        return out;
    }

    /** The names in the material tab's list of a level tab (0 高档, 1 中档, 2 低档). */
    private static List<String> names(View tab, int level) {
        View page = page(tab, level);
        // Gives an empty list while the page does not exist, so polling conditions do not throw.
        return page == null ? new ArrayList<String>() : names(page);
    }

    /** The list page of a level tab, or null before its view exists. */
    private static View page(View tab, int level) {
        ViewPager vp = tab.findViewById(R.id.vp_material_list);
        // The fragment's view stays null until the pager has created it, which the callers allow
        // for.
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(level).getView();
    }
}
