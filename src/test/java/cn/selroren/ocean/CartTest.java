/*
 * Robolectric tests of the shopping cart screen and material checkout. Each test seeds rows for a
 * fresh user through backend.store(), logs in, opens the cart from tab 2 and drives the screens by
 * tapping. The tests then check the shown text, toasts and dialogs, and the store's cart and order
 * rows. Store access is synchronized on the store object. openCart sets uid, which cartRow and
 * myOrder use to find that user's rows.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Store;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.ui.activity.main.AddMaterialOrderActivity;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.material.PayMaterialActivity;
import cn.selroren.ocean.ui.activity.me.UsableCouponActivity;
import cn.selroren.ocean.ui.activity.order.ShoppingCartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** View the cart, change quantities, delete, check out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends TestSupport {

    /**
     * Set by openCart. Every seeded row id starts with it: a for the address, c for the coupon,
     * and m1, m2, s1 for the cart.
     */
    private String uid;

    /** A new user (id uid) with an address, a coupon and a cart of two materials (×1, ×2) and a service; its cart, opened from the orders tab. */
    private ShoppingCartActivity openCart() throws Exception {
        String phone = freshUser("王芳");
        uid = "t" + phone;
        Store s = backend.store();
        synchronized (s) {
            s.addresses.add(JSONObject.parseObject("{id:'" + uid + "a',userId:'" + uid + "',contactUser:'王芳',contactPhone:'" + phone
                    + "',estateId:'e101',estateName:'望京花园',address:'5号楼101',detailAddress:'北京市朝阳区望京花园5号楼101'}"));
            s.coupons.add(JSONObject.parseObject("{id:'" + uid + "c',userId:'" + uid + "',couponName:'材料券',couponAmount:50,rangetype:3,"
                    + "itemid:'',goodsId:'',estateId:'',timeStart:'2024-01-01',timeEnd:'2099-12-31',couponDes:'材料可用'}"));
            // Each row holds an id suffix, a goods id, a type and a quantity. The two type 2 rows
            // fill the material list and the type 1 row fills the service list, as the wait below
            // expects.
            String[][] rows = {{"m1", "mt01", "2", "1"}, {"m2", "mt02", "2", "2"}, {"s1", "sv01", "1", "1"}};
            for (String[] r : rows) {
                s.cart.add(new JSONObject().fluentPut("id", uid + r[0]).fluentPut("userId", uid).fluentPut("gid", r[1])
                        .fluentPut("type", Integer.parseInt(r[2])).fluentPut("num", Integer.parseInt(r[3])));
            }
        }
        MainActivity main = next(login(phone), MainActivity.class);
        tab(main, 2);
        click(main, R.id.fab);
        ShoppingCartActivity cart = next(main, ShoppingCartActivity.class);
        // Waits until both lists are bound, two material rows and one service row.
        idleUntil(() -> list(cart, R.id.rv_cartshop).getChildCount() == 2 && list(cart, R.id.rv_cartshops).getChildCount() == 1);
        return cart;
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Ticks a row of a list. */
    private static void select(Activity a, int list, int row) {
        // Taps the row's selection mark.
        click(list(a, list).getChildAt(row).findViewById(R.id.iv_child_sel));
    }

    /** Presses the + of the row's quantity stepper. */
    private static void plus(Activity a, int list, int row) {
        // The stepper's child 2 is the + button and child 1 is its text field, and the tests
        // depend on that order.
        click(((ViewGroup) list(a, list).getChildAt(row).findViewById(R.id.amountView)).getChildAt(2));
    }

    private JSONObject cartRow(String id) {
        synchronized (backend.store()) {
            // Returns null once the row has been deleted, which the delete checks rely on.
            for (JSONObject c : backend.store().cart) if (c.getString("id").equals(id)) return c;
            return null;
        }
    }

    @Test
    public void viewChangeAndDelete() throws Exception {
        ShoppingCartActivity cart = openCart();
        assertTrue(screen(list(cart, R.id.rv_cartshops)).contains("日常保洁2小时"));
        String s = screen(list(cart, R.id.rv_cartshop));
        // "×2" is m2's quantity.
        assertTrue(s, s.contains("橡木实木地板") && s.contains("强化复合地板") && s.contains("×2"));

        // Enters edit mode. The button reads "完成" while editing.
        click(cart, R.id.update);
        assertEquals("完成", text(cart, R.id.update));
        // Raises m2 from 2 to 3 before m1's field is set to 999.
        plus(cart, R.id.rv_cartshop, 1);
        ((EditText) ((ViewGroup) list(cart, R.id.rv_cartshop).getChildAt(0).findViewById(R.id.amountView)).getChildAt(1)).setText("999");
        // Leaving edit mode saves both quantities. m2 becomes 3 and the typed 999 is stored as
        // 500, the highest value the test expects.
        click(cart, R.id.update);
        idleUntil(() -> cartRow(uid + "m2").getIntValue("num") == 3);
        assertEquals(500, cartRow(uid + "m1").getIntValue("num"));

        click(cart, R.id.update);
        // In edit mode, submit with no row ticked only shows "请选择商品".
        click(cart, R.id.submit);
        assertEquals("请选择商品", toast());
        select(cart, R.id.rv_cartshops, 0);
        select(cart, R.id.rv_cartshop, 0);
        // In edit mode, submit deletes the ticked rows after confirmation: s1 and m1 go, and m2
        // keeps its 3.
        click(cart, R.id.submit);
        assertTrue(dialogTap("删除").contains("确认要删除吗？"));
        idleUntil(() -> cartRow(uid + "s1") == null);
        assertNull(cartRow(uid + "m1"));
        assertEquals(3, cartRow(uid + "m2").getIntValue("num"));
        idleUntil(() -> list(cart, R.id.rv_cartshops).getChildCount() == 0 && list(cart, R.id.rv_cartshop).getChildCount() == 1);

        // Select-all ticks the one remaining row, m2.
        click(cart, R.id.tv_shopcart_addselect);
        click(cart, R.id.submit);
        dialogTap("删除");
        idleUntil(() -> cartRow(uid + "m2") == null);
        // A cart opened with no rows hides the header and the service title.
        ShoppingCartActivity empty = open(ShoppingCartActivity.class);
        idleUntil(() -> empty.findViewById(R.id.ll_header).getVisibility() == View.GONE);
        assertEquals(View.GONE, empty.findViewById(R.id.server_tt).getVisibility());

        failRequests("/api/cart/getShopCart"); // a cart that could not be loaded: edit and select-all do nothing
        ShoppingCartActivity failed = open(ShoppingCartActivity.class);
        idleUntil(() -> "网络连接失败".equals(toast()));
        click(failed, R.id.update);
        click(failed, R.id.tv_shopcart_addselect);
        // The label stays "编辑", so edit mode was never entered on a cart that failed to load.
        assertEquals("编辑", text(failed, R.id.update));
    }

    @Test
    public void checkOut() throws Exception {
        ShoppingCartActivity cart = openCart();
        select(cart, R.id.rv_cartshop, 1); // a material pick that the service pick clears
        select(cart, R.id.rv_cartshops, 0);
        // Only the service's price counts, since the service pick cleared the material pick.
        assertEquals("80.00", text(cart, R.id.tv_price));
        click(cart, R.id.submit);
        // A service checks out alone to AddOrderActivity, with type 1 and the goods sv01.
        Intent one = started(cart, AddOrderActivity.class);
        assertEquals(1, one.getIntExtra("type", 0));
        HomeServerGoods goods = (HomeServerGoods) one.getSerializableExtra("homeServerGoods");
        assertEquals("sv01", goods.getId());

        select(cart, R.id.rv_cartshop, 0);
        click(cart, R.id.update); // edit mode and back drop the pick
        click(cart, R.id.update);
        select(cart, R.id.rv_cartshop, 0);
        select(cart, R.id.rv_cartshop, 1);
        // mt01 ×1 + mt02 ×2 = 654. With 782 once mt02 is 3, one mt02 costs 128 and mt01 costs 398.
        assertEquals("654.00", text(cart, R.id.tv_price));
        click(cart, R.id.submit);
        AddMaterialOrderActivity order = next(cart, AddMaterialOrderActivity.class);
        click(order, R.id.ll_select_coupon);
        // Coupons and payment both require an address first, each with its own toast.
        assertEquals("请先选择地址", toast());
        click(order, R.id.tv_pay);
        assertEquals("请选择地址", toast());

        pickAddress(order, "望京花园5号楼101");
        pickCoupon(order);
        pickCoupon(order); // picked again, it is taken off once
        // 654 − 50 (the seeded coupon) = 604.
        assertEquals("¥604.00", text(order, R.id.tv_total_price));
        plus(order, R.id.order_detail, 1);
        pickAddress(order, "望京花园5号楼101"); // a new address drops the coupon from the new amount
        // 398 + 3 × 128 = 782, with no coupon taken off.
        assertEquals("¥782.00", text(order, R.id.tv_total_price));
        pickCoupon(order);
        click(order, R.id.tv_pay);

        PayMaterialActivity pay = next(order, PayMaterialActivity.class);
        // 782 − 50 = 732.
        assertEquals("确认支付：¥732.00", text(pay, R.id.btn_pay));
        click(pay, R.id.ll_wx);
        setPaid(true);
        failRequests("/api/coupon/getCoupon"); // paid, but the reward coupon can't be had: still paid
        click(pay, R.id.btn_pay);
        // The pay screen closes after payment.
        idleUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        JSONObject o = myOrder(uid);
        JSONArray lines = o.getJSONArray("materials");
        assertEquals(2, lines.size());
        // Order lines follow cart order and carry the quantity set on the order screen, so mt02 is
        // 3.
        assertEquals("mt01", lines.getJSONObject(0).getString("mid"));
        assertEquals(1, lines.getJSONObject(0).getIntValue("num"));
        assertEquals("mt02", lines.getJSONObject(1).getString("mid"));
        assertEquals(3, lines.getJSONObject(1).getIntValue("num"));
        assertEquals(uid + "c", o.getString("couponid"));
        // The amount paid equals the shown 732.
        assertEquals(732.0, o.getDoubleValue("amountpaid"), 0.001);
    }

    /** An order of six materials (×1 to ×6): after one quantity changes, each row still shows its own. */
    @Test
    public void orderRowsKeepTheirQuantities() throws Exception {
        ArrayList<MaterialCommodity> goods = new ArrayList<>();
        // Six materials at 10 each with quantities 1 to 6: 10 × 21 = 210, the total passed in.
        for (int k = 1; k <= 6; k++) {
            MaterialCommodity m = new MaterialCommodity();
            m.setId("mt0" + k);
            m.setMaterialname("材料" + k);
            m.setPrice("10");
            m.setNum(k);
            goods.add(m);
        }
        AddMaterialOrderActivity order = open(AddMaterialOrderActivity.class, "materialGoods", goods, "price", "210.00");
        // Raises the first row from 1 to 2.
        plus(order, R.id.order_detail, 0);
        for (int k = 0; k < 6; k++) {
            View row = list(order, R.id.order_detail).getChildAt(k);
            // Row k should show k + 1, so row 0 reads 2 and no row shows another row's quantity.
            assertEquals(k == 0 ? "2" : "" + (k + 1), ((EditText) ((ViewGroup) row.findViewById(R.id.amountView)).getChildAt(1)).getText().toString());
        }
    }

    /** Picks the first usable coupon on the list the order screen opens. */
    private static void pickCoupon(Activity order) throws InterruptedException {
        click(order, R.id.ll_select_coupon);
        UsableCouponActivity coupons = next(order, UsableCouponActivity.class);
        idleUntil(() -> list(coupons, R.id.rv_coupon_list).getChildCount() > 0);
        // Taps the first usable coupon, which is handed back to the order screen.
        list(coupons, R.id.rv_coupon_list).getChildAt(0).performClick();
    }

    private JSONObject myOrder(String uid) {
        synchronized (backend.store()) {
            // The first order of this user, the only one the test creates.
            for (JSONObject o : backend.store().orders) if (uid.equals(o.getString("userId"))) return o;
            return null;
        }
    }
}
