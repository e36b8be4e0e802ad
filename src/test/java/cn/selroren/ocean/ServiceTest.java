/*
 * Tests the home-service screens under Robolectric. They cover lists filtered by area and by child
 * category, the goods detail with its evaluation tab, cart, favourite and share, and buying now
 * with an address and a coupon. They also cover paying and the order and merchant details. Tests
 * that add services, addresses or coupons either use a fresh user or remove the rows in finally,
 * so the seeded data other tests read stays as it was. In the order screen an address must be
 * chosen before a coupon, and a new address drops the coupon. Screens started by intent are built
 * from that intent, so their extras reach them.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.model.EvaluateOrder;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.server.HomeServerOrder;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;
import cn.selroren.ocean.ui.activity.me.UsableCouponActivity;
import cn.selroren.ocean.ui.activity.order.ShoppingCartActivity;
import cn.selroren.ocean.ui.activity.pay.PayServerActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerNoTypeActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;
import cn.selroren.ocean.ui.activity.server.OrderEvaluateActivity;
import cn.selroren.ocean.ui.activity.server.ServiceCompanyInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home services (browse, detail, favourite/share, cart, buy now, pay, track, merchant). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends TestSupport {

    /** The names of the services the list holds. */
    private static List<String> names(Activity a) {
        // The names come from the adapter's data rather than its child views, so rows not yet laid
        // out are counted too.
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.rv_home_server);
        for (Object g : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((HomeServerGoods) g).getServername());
        return out;
    }

    @Test
    public void listIsFilteredBySavedAreaAndPaged() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        // Seventeen services are added in category sx: one in Shanghai and sixteen in Beijing.
        // This makes both the area filter and a second page visible.
        for (int k = 0; k <= 16; k++) {
            added.add(new JSONObject().fluentPut("id", "sx" + k).fluentPut("cid", "sx").fluentPut("merchantId", "mc01")
                    .fluentPut("servername", k == 0 ? "上海擦窗" : "擦窗" + k).fluentPut("serverprice", 50)
                    .fluentPut("serverlong", "1").fluentPut("unit", "次").fluentPut("img", "/img/sx.png")
                    .fluentPut("provincename", k == 0 ? "上海市" : "北京市").fluentPut("estatename", ""));
        }
        backend.store().services.addAll(added);
        try {
            login("13800138000");
            // The saved province and city pick the area, so the Shanghai service must never be
            // listed.
            SPUtils.putValue(RuntimeEnvironment.getApplication(), "Province_NAME", "北京市");
            SPUtils.putValue(RuntimeEnvironment.getApplication(), "CITY_NAME", "北京市");
            HomeServerNoTypeActivity a = open(HomeServerNoTypeActivity.class, "cid", "sx", "title", "擦窗", "isChildren", 0);
            idleUntil(() -> names(a).size() > 0);
            assertEquals("擦窗", text(a, R.id.tv_centerTitle));
            // The first page holds 15 services. Scrolling to the end loads the rest, 16 in all
            // once the Shanghai one is filtered out.
            assertEquals(15, names(a).size());
            RecyclerView rv = a.findViewById(R.id.rv_home_server);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            idleUntil(() -> names(a).size() == 16);
            assertFalse(names(a).contains("上海擦窗"));
            // Row 16 opens the last Beijing service, sx16, and the goods screen is started with
            // type 1.
            row(rv, 16).performClick();
            Intent goods = started(a, GoodsActivity.class);
            assertEquals("sx16", goods.getStringExtra("id"));
            assertEquals(1, goods.getIntExtra("type", 0));
            // The floating button opens the shopping cart.
            a.findViewById(R.id.fab).performClick();
            assertNotNull(started(a, ShoppingCartActivity.class));
        } finally {
            backend.store().services.removeAll(added);
        }
    }

    @Test
    public void childCategoryNarrowsTheList() throws Exception {
        login("13800138000");
        // With isChildren 1 the screen shows the child category grid, and s01 starts with three
        // services listed.
        HomeServerActivity a = open(HomeServerActivity.class, "cid", "s01", "title", "家庭保洁", "isChildren", 1);
        idleUntil(() -> names(a).size() == 3);
        assertEquals("家庭保洁", text(a, R.id.tv_centerTitle));
        RecyclerView grid = a.findViewById(R.id.rv_server_children_type);
        idleUntil(() -> grid.getChildCount() == 2);
        assertTrue(screen(grid).contains("深度保洁"));
        // Picking the second child narrows the list to one service.
        row(grid, 1).performClick();
        idleUntil(() -> names(a).size() == 1);
        assertEquals("全屋深度保洁", names(a).get(0));
        // Clicking row 1 of the narrowed list opens goods sv02.
        row(a.findViewById(R.id.rv_home_server), 1).performClick();
        assertEquals("sv02", started(a, GoodsActivity.class).getStringExtra("id"));
    }

    @Test
    public void detailShowsTheServiceAndAddsItToTheCart() throws Exception {
        String phone = freshUser("李雷");
        login(phone);
        GoodsActivity g = open(GoodsActivity.class, "id", "sv01", "type", 1);
        // The test waits for the sales text, which is filled last, before checking the other
        // fields.
        idleUntil(() -> text(g, R.id.tv_month_sales).equals("销量：126"));
        assertEquals("服务详情", text(g, R.id.tv_centerTitle));
        assertEquals("日常保洁2小时", text(g, R.id.tv_server_name));
        // The price shows two decimals, and the unit follows a slash.
        assertEquals("¥80.00", text(g, R.id.tv_server_price));
        assertEquals("/2小时", text(g, R.id.tv_server_unit));
        ((TabLayout) g.findViewById(R.id.tablayout_detail)).getTabAt(1).select();
        // Evaluations load into rv_eval once the second tab is selected, and its adapter may be
        // null until then.
        RecyclerView eval = g.findViewById(R.id.rv_eval);
        idleUntil(() -> eval.getAdapter() != null && eval.getAdapter().getItemCount() > 0);
        assertEquals("阿姨很细心，厨房擦得很干净。", ((EvaluateOrder) ((BaseQuickAdapter<?, ?>) eval.getAdapter()).getItem(0)).getContents());
        click(g, R.id.ll_cart);
        idleUntil(() -> "已加入到购物车".equals(toast()));
        // The cart row is found by this user's id. It must hold one unit of sv01 with type 1.
        JSONObject row = backend.store().cart.stream()
                .filter(c -> c.getString("userId").equals(backend.store().user(phone).getString("id"))).findFirst().get();
        assertEquals("sv01", row.getString("gid"));
        assertEquals(1, row.getIntValue("type"));
        assertEquals(1, row.getIntValue("num"));
    }

    @Test
    public void favouriteAndShare() throws Exception {
        String phone = freshUser("韩梅梅");
        login(phone);
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("id", "sv03").putExtra("type", 1);
        // The goods screen is built twice from one intent: once to add the favourite and once to
        // see that it is remembered.
        GoodsActivity g = favouritable(Robolectric.buildActivity(GoodsActivity.class, goods));
        assertEquals("挂式空调清洗", text(g, R.id.tv_server_name));
        Shadows.shadowOf(g).clickMenuItem(R.id.collect);
        idleUntil(() -> "添加收藏成功".equals(toast()));
        String userId = backend.store().user(phone).getString("id");
        JSONObject fav = backend.store().favourites.stream().filter(f -> f.getString("userId").equals(userId)).findFirst().get();
        assertEquals("sv03", fav.getString("fkid"));
        // A service favourite is stored with type 2 and fkid set to the service id.
        assertEquals(2, fav.getIntValue("type"));
        GoodsActivity again = favouritable(Robolectric.buildActivity(GoodsActivity.class, goods));
        MenuItem item = ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.collect);
        // On reopening, the menu shows the collected icon, and a second click only reports that
        // the service is already collected.
        assertEquals(R.mipmap.collect, Shadows.shadowOf(item.getIcon()).getCreatedFromResId());
        Shadows.shadowOf(again).clickMenuItem(R.id.collect);
        assertEquals("已收藏", toast());
        Shadows.shadowOf(again).clickMenuItem(R.id.share);
        Intent chooser = Shadows.shadowOf(again).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped intent carries the share link, ending in the
        // service id and 3.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://203.0.113.10:8989/api/common/shareUrl/sv03/3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void addAddress(String phone, String estate) {
        // Address ids join "ad", the phone and the estate, so one user can hold several; each is
        // stored with autoStatus 1.
        backend.store().addresses.add(new JSONObject().fluentPut("id", "ad" + phone + estate)
                .fluentPut("userId", backend.store().user(phone).getString("id")).fluentPut("contactUser", "王芳")
                .fluentPut("contactPhone", phone).fluentPut("provinceName", "北京市").fluentPut("cityName", "北京市")
                .fluentPut("countyName", "朝阳区").fluentPut("estateName", estate).fluentPut("address", "1号楼1单元101")
                .fluentPut("detailAddress", "北京市朝阳区" + estate + "1号楼1单元101")
                .fluentPut("autoStatus", 1));
    }

    /** Opens the goods, taps 立即购买 and returns the order screen. */
    private AddOrderActivity buy(String id) throws Exception {
        GoodsActivity g = open(GoodsActivity.class, "id", id, "type", 1);
        // The test waits for the price, so the goods have loaded before 立即购买 is tapped.
        idleUntil(() -> !text(g, R.id.tv_server_price).isEmpty());
        click(g, R.id.ll_buy);
        Intent i = started(g, AddOrderActivity.class);
        assertEquals(1, i.getIntExtra("type", 0));
        // The order screen is built from the started intent, so it gets the same extras.
        return Robolectric.buildActivity(AddOrderActivity.class, i).setup().get();
    }

    private void pickCoupon(AddOrderActivity o) throws Exception {
        click(o, R.id.ll_select_coupon);
        Intent ci = started(o, UsableCouponActivity.class);
        // The coupon screen is asked for item s0101 with range type 2, the same as the coupon
        // added in the buy-now test.
        assertEquals("s0101", ci.getStringExtra("itemId"));
        assertEquals(2, ci.getIntExtra("rangetype", 0));
        UsableCouponActivity c = Robolectric.buildActivity(UsableCouponActivity.class, ci).setup().get();
        RecyclerView crv = c.findViewById(R.id.rv_coupon_list);
        // Exactly one usable coupon row is expected, and it is clicked.
        idleUntil(() -> crv.getChildCount() == 1);
        crv.getChildAt(0).performClick();
    }

    @Test
    public void buyNowPlacesTheOrderAndTracksItUnpaid() throws Exception {
        String phone = freshUser("王芳");
        addAddress(phone, "望京花园");
        // A coupon worth 15 off item s0101 with range type 2, owned by this user only and valid to
        // 2099-12-31.
        backend.store().coupons.add(new JSONObject().fluentPut("id", "cq" + phone)
                .fluentPut("userId", backend.store().user(phone).getString("id")).fluentPut("couponName", "保洁立减")
                .fluentPut("couponAmount", 15).fluentPut("rangetype", 2).fluentPut("itemid", "s0101")
                .fluentPut("timeStart", "2024-01-01").fluentPut("timeEnd", "2099-12-31").fluentPut("couponDes", "保洁"));
        login(phone);
        AddOrderActivity o = buy("sv01");
        assertEquals("日常保洁2小时", text(o, R.id.tv_goods_name));
        click(o, R.id.ll_select_coupon);
        // Both the coupon row and the pay button need an address first.
        assertEquals("请先选择地址", toast());
        click(o, R.id.tv_pay);
        assertEquals("请选择地址", toast());
        pickAddress(o, "望京花园");
        assertEquals("王芳", text(o, R.id.tv_s_name));
        EditText amount = (EditText) ((ViewGroup) o.findViewById(R.id.amountView)).getChildAt(1);
        // Typing 600 gives 40000.0 rather than 600 x 80 = 48000, so the amount view caps the count
        // at 40000 / 80 = 500 units.
        amount.setText("600");
        assertEquals("¥40000.0", text(o, R.id.tv_total_price));
        amount.setText("2");
        // 2 units at 80.00 give 160.0.
        assertEquals("¥160.0", text(o, R.id.tv_total_price));
        pickCoupon(o);
        // The coupon takes 15 off: 160 - 15 = 145.
        assertEquals("¥145.0", text(o, R.id.tv_total_price));
        amount.setText("3");
        // The coupon stays when the amount changes: 3 x 80 - 15 = 225.
        assertEquals("¥225.0", text(o, R.id.tv_total_price));
        pickAddress(o, "望京花园"); // a new address drops the coupon from the new amount
        // Without the coupon, 3 units give 240.0, and the coupon price reads 0.
        assertEquals("¥240.0", text(o, R.id.tv_total_price));
        assertEquals("¥0", text(o, R.id.tv_coupon_price));
        amount.setText("2");
        pickCoupon(o);
        // After 2 units and the coupon again, the total is back at 145.0.
        assertEquals("¥145.0", text(o, R.id.tv_total_price));

        click(o, R.id.tv_pay);
        PayServerActivity p = next(o, PayServerActivity.class);
        // The pay screen shows the discounted total.
        assertEquals("￥145.0", text(p, R.id.tv_price));
        click(p, R.id.btn_pay);
        idleUntil(p::isFinishing);
        // Payment fails with the message that the payment service is unavailable, but the order is
        // kept and its detail opens.
        assertEquals("支付失败>-1 支付服务不可用", toast());
        HomeServerOrderDetailActivity d = next(p, HomeServerOrderDetailActivity.class);
        String orderNum = d.getIntent().getStringExtra("orderNum");
        JSONObject order = backend.store().order(orderNum);
        assertEquals("sv01", order.getString("sid"));
        assertEquals(2, order.getIntValue("num"));
        // The stored order holds 2 units and 145.0 paid; the double is compared within 0.001.
        assertEquals(145.0, order.getDoubleValue("amountpaid"), 0.001);
        assertEquals(0, order.getIntValue("status"));
        assertEquals("1号楼1单元101", order.getString("contactaddress"));
        idleUntil(() -> text(d, R.id.tv_order_status).equals("待支付"));
        // The detail formats the amounts with two decimals.
        assertEquals("145.00", text(d, R.id.tv_total_price));
        assertEquals("2", text(d, R.id.tv_num));
        assertEquals("80.00", text(d, R.id.tv_price));
        assertEquals("北京洁家家政服务有限公司", text(d, R.id.tv_shangjia));
        assertEquals("去支付", text(d, R.id.btn_operate));
        // An unpaid order's action is to pay. It starts the common pay screen with order type 2
        // and the total as text.
        click(d, R.id.btn_operate);
        Intent pay = started(d, PayCommonActivity.class);
        assertEquals(2, pay.getIntExtra("orderType", 0));
        assertEquals("145.00", pay.getStringExtra("totalPrice"));
        assertEquals(orderNum, pay.getStringExtra("orderNum"));
    }

    @Test
    public void aPaidAlipayOrderSaysPaid() throws Exception {
        login(freshUser("钱进"));
        // The order is parsed from JSON with fastjson, so the pay screen is tested without going
        // through the order screen.
        HomeServerOrder order = JSON.parseObject(
                "{serverId:'sv03',num:1,contactuser:'钱进',contactnumber:'13900000001',contactaddress:'1号楼101'}", HomeServerOrder.class);
        PayServerActivity p = open(PayServerActivity.class, "totalFee", "120.0", "serverOrder", order);
        // With setPaid(true), the payment is expected to report success.
        setPaid(true);
        click(p, R.id.ll_alipay);
        click(p, R.id.btn_pay);
        idleUntil(p::isFinishing);
        assertEquals("支付成功", toast());
        String orderNum = started(p, HomeServerOrderDetailActivity.class).getStringExtra("orderNum");
        // Alipay is stored as paymentType 1.
        assertEquals(1, backend.store().order(orderNum).getIntValue("paymentType"));

        failRequests("/api/coupon/getCoupon"); // paid, but the reward coupon can't be had: still paid
        PayServerActivity again = open(PayServerActivity.class, "totalFee", "120.0", "serverOrder", order);
        // Paying again, without picking a method, must still report success while the coupon
        // request fails.
        click(again, R.id.btn_pay);
        idleUntil(again::isFinishing);
        assertEquals("支付成功", toast());
        assertNotNull(started(again, HomeServerOrderDetailActivity.class));
    }

    @Test
    public void outOfAreaAddressHidesThePayButton() throws Exception {
        String phone = freshUser("赵强");
        addAddress(phone, "阳光丽景");
        addAddress(phone, "望京花园");
        login(phone);
        AddOrderActivity o = buy("sv04");
        // Picking the out-of-range address swaps the pay button for a disabled one and shows the
        // range warning dialog.
        pickAddress(o, "阳光丽景");
        assertEquals(View.GONE, o.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, o.findViewById(R.id.tv_pay_disable).getVisibility());
        assertTrue(screen(dialog())
                .contains("该商品不在您所选地址的服务范围，请重新选择地址"));
        pickAddress(o, "望京花园"); // an address in range brings the pay button back
        assertEquals(View.VISIBLE, o.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, o.findViewById(R.id.tv_pay_disable).getVisibility());
    }

    @Test
    public void trackAnEvaluableOrderAndItsMerchant() throws Exception {
        login("13800138000");
        // An unknown order number gives a not-found toast.
        HomeServerOrderDetailActivity unknown = open(HomeServerOrderDetailActivity.class, "orderNum", "1");
        idleUntil(() -> "订单不存在".equals(toast()));
        click(unknown, R.id.tv_shangjia); // no detail, so no merchant to open
        assertNull(started(unknown, ServiceCompanyInfoActivity.class));
        HomeServerOrderDetailActivity d = open(HomeServerOrderDetailActivity.class, "orderNum", "202404051400000007");
        // This seeded order waits for evaluation. Its action button starts the evaluation screen
        // with type 2, the order number and the service id.
        idleUntil(() -> text(d, R.id.tv_order_status).equals("待评价"));
        assertEquals("挂式空调清洗", text(d, R.id.tv_server_name));
        assertEquals("230.00", text(d, R.id.tv_total_price));
        assertEquals("去评价", text(d, R.id.btn_operate));
        click(d, R.id.btn_operate);
        Intent ev = started(d, OrderEvaluateActivity.class);
        assertEquals(2, ev.getIntExtra("type", 0));
        assertEquals("202404051400000007", ev.getStringExtra("orderNum"));
        assertEquals("sv03", ev.getStringExtra("goodsId"));
        // The merchant row opens the merchant screen, which loads its name and address.
        click(d, R.id.tv_shangjia);
        ServiceCompanyInfoActivity m = next(d, ServiceCompanyInfoActivity.class);
        idleUntil(() -> text(m, R.id.tv_sj_name).equals("清风家电清洗服务部"));
        assertEquals("北京市海淀区学院路20号", text(m, R.id.tv_sj_address));
    }
}
