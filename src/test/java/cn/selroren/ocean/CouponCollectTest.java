/*
 * Robolectric tests of the "我的" tab's coupon and favourites screens, on a 1000dp-tall screen so
 * every seeded row is laid out and a list's child count equals its row count. showTab selects a
 * tab, finds that tab's fragment and waits for its list to reach a given size. The tests seed
 * store rows for fresh users, then check text, dialogs, toasts, EventBus hand-back and the store
 * after deleting.
 */
package cn.selroren.ocean;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Store;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.MeCoupon;
import cn.selroren.ocean.ui.activity.main.CouponActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.me.MyColllectActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons, my favourites (on a screen tall enough to show every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CouponCollectTest extends TestSupport {

    /** The "我的" tab of a logged-in user. */
    private static MainActivity me(String phone) throws Exception {
        // Logs in and switches to tab 3.
        MainActivity main = next(login(phone), MainActivity.class);
        tab(main, 3);
        return main;
    }

    /** Selects tab i and waits until the list of its fragment (the pager's i-th, or the i-th added) holds n rows. */
    private static RecyclerView showTab(FragmentActivity a, int tabs, int i, int list, int n) throws Exception {
        ((TabLayout) a.findViewById(tabs)).getTabAt(i).select();
        ViewPager pager = a.findViewById(R.id.coupon_viewpager);
        // CouponActivity has coupon_viewpager, so its fragment comes from the pager's adapter.
        // MyColllectActivity has none and uses the i-th added fragment.
        Fragment f = pager != null ? ((FragmentPagerAdapter) pager.getAdapter()).getItem(i) : a.getSupportFragmentManager().getFragments().get(i);
        // Waits until the fragment has created its view.
        idleUntil(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(list);
        // The child count can reach n only when all rows are laid out, which the tall screen
        // allows.
        idleUntil(() -> rv.getChildCount() == n);
        return rv;
    }

    /**
     * EventBus subscriber that keeps the coupon from a "USER_COUPON" event.
     */
    public static class Picked {
        MeCoupon coupon;

        @Subscribe
        public void on(EventBusBundle e) {
            if (e.getKey().equals("USER_COUPON")) coupon = (MeCoupon) e.getBundle().getSerializable("coupon");
        }
    }

    @Test
    public void couponsOfEachKind() throws Exception {
        MainActivity main = me("13800138000");
        click(main, R.id.coupon);
        CouponActivity a = next(main, CouponActivity.class);
        // Tabs 0, 1 and 2 are expected to hold 3, 1 and 1 rows.
        RecyclerView unused = showTab(a, R.id.coupon_tablayout, 0, R.id.rv_coupon_list, 3);
        String s = screen(unused);
        assertTrue(s, s.contains("新用户专享券") && s.contains("保洁服务券") && s.contains("建材满减券")
                && s.contains("2024-01-01至2030-12-31") && s.contains("\"30.0\""));
        assertTrue(screen(showTab(a, R.id.coupon_tablayout, 1, R.id.rv_coupon_list, 1)).contains("春节服务券"));
        assertTrue(screen(showTab(a, R.id.coupon_tablayout, 2, R.id.rv_coupon_list, 1)).contains("材料立减券"));
        // the long description opens in a dialog; a row tap picks nothing from the Me tab
        unused = showTab(a, R.id.coupon_tablayout, 0, R.id.rv_coupon_list, 3);
        // Opens the long description of row 1.
        unused.getChildAt(1).findViewById(R.id.btn_use_detail).performClick();
        s = dialogTap("知道了");
        assertTrue(s, s.contains("使用说明") && s.contains("仅限日常保洁类服务使用"));
        // From the Me tab a row tap picks nothing, so the screen stays open.
        unused.getChildAt(0).performClick();
        assertFalse(a.isFinishing());

        // with flag 1 an unused coupon is handed back
        Picked picked = new Picked();
        // Registered before the screen opens, so the event posted on the tap is caught.
        EventBus.getDefault().register(picked);
        CouponActivity pick = open(CouponActivity.class, "flag", 1);
        showTab(pick, R.id.coupon_tablayout, 0, R.id.rv_coupon_list, 3).getChildAt(0).performClick();
        // The first unused row is cp01, and picking it closes the screen.
        assertEquals("cp01", picked.coupon.getId());
        assertTrue(pick.isFinishing());
    }

    /** A recycled row whose coupon has a short description shows no detail button. */
    @Test
    public void shortCouponsShowNoDetailButton() throws Exception {
        String phone = freshUser("赵敏");
        Store st = backend.store();
        String uid = st.user(phone).getString("id");
        synchronized (st) {
            // 24 coupons: the first 12 have a long description and the last 12 have "全场通用".
            for (int k = 0; k < 24; k++) {
                st.coupons.add(JSONObject.parseObject("{id:'" + uid + k + "',userId:'" + uid + "',couponName:'通用券" + k + "',couponAmount:5,rangetype:1,"
                        + "itemid:'',goodsId:'',estateId:'',timeStart:'2024-01-01',timeEnd:'2099-12-31',couponDes:'"
                        + (k < 12 ? "全场服务均可使用，每单限用一张，不与其他优惠同时使用，过期作废" : "全场通用") + "'}"));
            }
        }
        MainActivity main = me(phone);
        click(main, R.id.coupon);
        ViewPager pager = next(main, CouponActivity.class).findViewById(R.id.coupon_viewpager);
        Fragment unused = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Waits on the adapter count rather than the child count, because the 24 rows are reached
        // by scrolling.
        idleUntil(() -> unused.getView() != null && ((RecyclerView) unused.getView().findViewById(R.id.rv_coupon_list)).getAdapter().getItemCount() == 24);
        RecyclerView rv = unused.getView().findViewById(R.id.rv_coupon_list);
        while (rv.canScrollVertically(1)) rv.scrollBy(0, 100); // rows of long descriptions are reused below
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // The button shows only when the description is longer than 25 characters. The long
            // text has 31 and shows it, while "全场通用" has 4 and hides it. The description is the
            // failure message.
            assertEquals(text(r, R.id.tv_coupon_des), text(r, R.id.tv_coupon_des).length() > 25,
                    r.findViewById(R.id.btn_use_detail).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void favourites() throws Exception {
        // Opened without logging in, so the list stays empty.
        MyColllectActivity failed = open(MyColllectActivity.class); // no session: the favourites request fails
        settle();
        click(failed, R.id.update);
        click(failed, R.id.all);
        click(failed, R.id.submit);
        // Edit mode and select-all on an empty list leave nothing ticked.
        assertEquals("请选择商品", toast());

        String phone = freshUser("李娜");
        Store st = backend.store();
        String uid = st.user(phone).getString("id");
        synchronized (st) {
            // The type 3 favourite is expected on tab 0, goods, and the type 1 favourite on tab 1,
            // information.
            st.favourites.add(JSONObject.parseObject("{id:'" + uid + "f1',userId:'" + uid + "',fkid:'mt03',type:3,"
                    + "title:'防滑地砖600x600',description:'哑光釉面，每片',img:'/img/mt03.png',createtime:'2024-06-01 10:00:00'}"));
            st.favourites.add(JSONObject.parseObject("{id:'" + uid + "f2',userId:'" + uid + "',fkid:'n02',type:1,"
                    + "title:'关于夏季空调清洗预约的通知',description:'',img:'/img/n02.png',createtime:'2024-06-02 10:00:00'}"));
        }
        MainActivity main = me(phone);
        click(main, R.id.my_collect);
        MyColllectActivity a = next(main, MyColllectActivity.class);
        RecyclerView goods = showTab(a, R.id.collect_tablayout, 0, R.id.recyclerview, 1);
        assertTrue(screen(goods).contains("防滑地砖600x600"));
        RecyclerView info = showTab(a, R.id.collect_tablayout, 1, R.id.recyclerview, 1);
        String s = screen(info);
        assertTrue(s, s.contains("关于夏季空调清洗预约的通知") && s.contains("2024-06-02 10:00:00"));

        showTab(a, R.id.collect_tablayout, 0, R.id.recyclerview, 1);
        click(a, R.id.update);
        // The label is "保存" while editing.
        assertEquals("保存", text(a, R.id.update));
        // The row's selection mark, whose selected state shows the tick.
        View mark = goods.getChildAt(0).findViewById(R.id.radius);
        // Select-all ticks every row, and a second tap clears them.
        click(a, R.id.all);
        idleUntil(mark::isSelected);
        click(a, R.id.all);
        idleUntil(() -> !mark.isSelected());
        click(a, R.id.submit);
        assertEquals("请选择商品", toast());
        // Ticks the single goods row by tapping its mark.
        mark.performClick();
        click(a, R.id.submit);
        assertTrue(dialogTap("删除").contains("确认要删除吗？"));
        idleUntil(() -> goods.getChildCount() == 0);
        synchronized (st) {
            // Only the information favourite f2 remains in the store.
            assertEquals(1, st.favourites.stream().filter(f -> f.getString("userId").equals(uid)).count());
        }
        // Deleting from the goods tab leaves the information tab's row in place.
        assertEquals(1, info.getChildCount());
    }
}
