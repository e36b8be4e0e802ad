/*
 * Drives the home tab end to end under Robolectric against the backend that TestSupport exposes as
 * backend. A logged-in user reaches MainActivity, and each test checks what the screens show,
 * which activity a tap starts and with which extras, and what the backend store holds afterwards.
 * The city test installs a fake geocoder through Config, so a planted last-known location resolves
 * to a fixed province, city and district. The test that points the app at another backend through
 * the system property restores it in a finally block, so later tests still reach the real backend.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lljjcoder.style.citylist.CityListSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.ui.activity.main.ContentWebViewActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.activity.main.ImageBrowseActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.MsgActivity;
import cn.selroren.ocean.ui.activity.main.SelectDistrictActivity;
import cn.selroren.ocean.ui.activity.me.UserServerAddressActivity;
import cn.selroren.ocean.ui.activity.repair.PlaceRepairOrderActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerNoTypeActivity;
import cn.selroren.ocean.ui.view.MJavascriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab (home page, city, service estate, messages, articles, favourites, sharing). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends TestSupport {

    /**
     * Builds ContentWebViewActivity from the given intent and hands its controller to
     * favouritable, which returns the activity the test drives. Used wherever a page is opened
     * directly rather than by a tap.
     */
    private static ContentWebViewActivity page(Intent intent) throws Exception {
        return favouritable(Robolectric.buildActivity(ContentWebViewActivity.class, intent));
    }

    /**
     * Robolectric shadow for Geocoder, active only in tests that list it in Config. isPresent
     * reports a geocoder, so the app attempts reverse geocoding, and every lookup returns the same
     * single address whatever the coordinates.
     */
    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores lat, lng and max. The one Address carries the three fields that the city test
         * later reads back from SPUtils as Province_NAME, CITY_NAME and AREA_NAME.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("广东省");
            a.setLocality("广州市");
            a.setSubLocality("天河区");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void homePageShowsTheStoreRows() throws Exception {
        MainActivity main = next(login("13800138000"), MainActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv_home);
        idleUntil(() -> rv.getAdapter() != null);
        // RecyclerView binds only the rows that fit its height. Without a taller list, the lower
        // rows would not be in the view tree for screen or tap to find.
        rv.getLayoutParams().height = 5000; // all six rows at once
        rv.requestLayout();
        // Waits for texts from an early, a middle and a late row, so the assertions below run on a
        // fully bound list.
        idleUntil(() -> screen(rv).contains("搬家服务") && screen(rv).contains("水电维修") && screen(rv).contains("现代简约三居样板间"));
        String s = screen(rv);
        TextView address = main.findViewById(R.id.tv_address);
        idleUntil(() -> "望京花园".contentEquals(address.getText()));
        // The banner's first child is taken to be its ViewPager; three pages are expected from the
        // backend's banner data.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(s, s.contains("关于夏季空调清洗预约的通知"));
        assertTrue(s, s.contains("老房卫生间翻新改造") && s.contains("北欧风两居样板间"));
        // Banner page 0 is a news item and opens the article by its id. Page 1 is a service item
        // and opens GoodsActivity with type 1.
        pager.getChildAt(0).performClick();
        assertEquals("n02", started(main, ContentWebViewActivity.class).getStringExtra("id"));
        pager.getChildAt(1).performClick();
        Intent goods = started(main, GoodsActivity.class);
        assertEquals("sv01", goods.getStringExtra("id"));
        assertEquals(1, goods.getIntExtra("type", 0));
        // A service without types opens HomeServerNoTypeActivity and one with types opens
        // HomeServerActivity. A repair category opens the repair order with its id passed as cid.
        tap(rv, "搬家服务");
        assertNotNull(started(main, HomeServerNoTypeActivity.class));
        tap(rv, "家庭保洁");
        assertNotNull(started(main, HomeServerActivity.class));
        tap(rv, "门窗维修");
        assertEquals("r02", started(main, PlaceRepairOrderActivity.class).getStringExtra("cid"));
        tap(rv, "老房卫生间翻新改造");
        assertEquals("n11", started(main, ContentWebViewActivity.class).getStringExtra("id"));
        // The backend's list is already complete, so asking for more only shows the no-more-data
        // toast.
        main.findViewById(R.id.btnLoadMore).performClick();
        assertEquals("没有更多数据了...", toast());

        // without the backend the home rows come from the cache, and no default estate is asked for
        System.setProperty(AppApplication.BACKEND_PROPERTY, "127.0.0.1:1");
        // Port 1 on the loopback address stands for an unreachable backend. The finally block puts
        // the real port back even when an assertion fails, because the property is shared with
        // later tests.
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> offline.findViewById(R.id.tvNewTile) != null && text(offline, R.id.tvNewTile).equals("关于夏季空调清洗预约的通知"));
            assertEquals("正在加载小区...", text(offline, R.id.tv_address));
        } finally {
            System.setProperty(AppApplication.BACKEND_PROPERTY, "127.0.0.1:" + backend.port());
        }
    }

    /**
     * Checks three things in order. A last-known fix is reverse geocoded into the city label and
     * the saved values. A city picked from the list then replaces it. With no fix, a new
     * MainActivity keeps the city saved earlier.
     */
    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void cityFromTheFixOrTheList() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        // The fix is planted on every enabled provider so it is found whichever provider the app
        // queries. The coordinates only pass through, since the shadow geocoder ignores them.
        for (String p : lm.getProviders(true)) {
            Shadows.shadowOf(lm).setLastKnownLocation(p, fix);
        }
        MainActivity main = next(login("13800138000"), MainActivity.class);
        TextView city = main.findViewById(R.id.tv_postion);
        idleUntil(() -> "广州市".contentEquals(city.getText()));
        assertEquals("天河区", SPUtils.getValue(main, "AREA_NAME"));
        assertEquals("广东省", SPUtils.getValue(main, "Province_NAME"));
        assertEquals("广州市", SPUtils.getValue(main, "CITY_NAME"));

        city.performClick();
        Intent pick = started(main, CityListSelectActivity.class);
        // Robolectric does not run a started activity by itself. So the picker is built from the
        // intent MainActivity started, and its result is handed back with receiveResult.
        Activity list = Robolectric.buildActivity(CityListSelectActivity.class, pick).setup().get();
        // The city list is reached by position: the second child of the first child of the content
        // root.
        ListView cities = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // getPosition gives the row index of 上海市. performItemClick with that index as both
        // position and id selects it as a tap would.
        int shanghai = ((ArrayAdapter<String>) cities.getAdapter()).getPosition("上海市");
        cities.performItemClick(null, shanghai, shanghai);
        Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        assertEquals("上海市", city.getText().toString());
        assertEquals("上海市", SPUtils.getValue(main, "CITY_NAME"));

        // no fix: the saved city stays
        for (String p : lm.getProviders(true)) {
            // Clearing every provider's fix leaves the app nothing to geocode.
            Shadows.shadowOf(lm).setLastKnownLocation(p, null);
        }
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper sixteen seconds so delayed location work has run before the
        // label is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("上海市", text(again, R.id.tv_postion));
    }

    @Test
    public void newUserAddsThenPicksAServiceEstate() throws Exception {
        // freshUser gives the phone of a new user. The store's record for that phone gives the
        // user id that defaultEstate filters on.
        String phone = freshUser("李娜"), id = backend.store().user(phone).getString("id");
        MainActivity main = next(login(phone), MainActivity.class);
        TextView address = main.findViewById(R.id.tv_address);
        // A user with no service estate sees the no-estate text and a prompt dialog.
        idleUntil(() -> "暂无服务小区".contentEquals(address.getText()));
        View prompt = dialog();
        assertTrue(screen(prompt).contains("您未设置服务范围，立即去设置!"));
        // The clock is advanced before the city is read. With no fix planted, the label is
        // expected to show 北京市.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("北京市", text(main, R.id.tv_postion));
        tap(prompt, "去设置");
        UserServerAddressActivity mine = next(main, UserServerAddressActivity.class);
        assertEquals("当前城市：北京市", text(mine, R.id.tv_current_city));

        click(mine, R.id.tv_add);
        SelectDistrictActivity select = next(mine, SelectDistrictActivity.class);
        // An empty search is refused with a toast.
        click(select, R.id.tv_search);
        assertEquals("请输入要查询的小区", toast());
        for (String key : new String[]{"滨江", "金茂"}) { // a second search with no result asks again
            type(select, R.id.et_search, key);
            click(select, R.id.tv_search);
            // The wait also requires the latest dialog to be showing. Otherwise the second round
            // could pass on the first round's dialog after it was dismissed.
            idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && find(dialog(), "没有找到您想要的结果，是否要手动添加小区？") != null);
            // 继续查找 dismisses the offer to add an estate by hand, and the test continues on the
            // same search screen.
            tap(dialog(), "继续查找");
        }
        type(select, R.id.et_search, "翠湖");
        click(select, R.id.tv_search);
        RecyclerView found = select.findViewById(R.id.rv_district);
        idleUntil(() -> screen(found).contains("翠湖小区"));
        // Picking a result starts MainActivity and updates the address on the main screen already
        // open. The backend then records the estate as the user's default.
        tap(found, "翠湖小区");
        assertNotNull(started(select, MainActivity.class));
        assertEquals("翠湖小区", address.getText().toString());
        // The default is written asynchronously, so the test waits for it before reading its
        // fields.
        idleUntil(() -> defaultEstate(id) != null);
        assertEquals("翠湖小区", defaultEstate(id).getString("areaname"));
        assertEquals("北京市", defaultEstate(id).getString("cityname"));

        // a second estate (added as setup) is picked from the list and becomes the default
        backend.store().serverAddresses.add(new JSONObject().fluentPut("id", "ss815").fluentPut("userId", id)
                .fluentPut("provincename", "北京市").fluentPut("cityname", "北京市").fluentPut("countyname", "东城区")
                .fluentPut("areaname", "和平里小区").fluentPut("isDefault", 0));
        click(main, R.id.tv_address);
        mine = next(main, UserServerAddressActivity.class);
        RecyclerView rows = mine.findViewById(R.id.rv_district);
        // Two rows are expected: the estate added through the UI and the one written into the
        // store.
        idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("[翠湖小区 北京市, 和平里小区 北京市东城区]", rows(rows).toString()); // the county as saved (none here)
        // Tapping a row finishes the list and updates the main screen and the saved DISTRICT_NAME.
        // The backend then moves the default flag to ss815.
        tap(rows, "和平里小区");
        assertTrue(mine.isFinishing());
        assertEquals("和平里小区", address.getText().toString());
        assertEquals("和平里小区", SPUtils.getValue(main, "DISTRICT_NAME"));
        idleUntil(() -> "ss815".equals(defaultEstate(id).getString("id")));
    }

    /**
     * Returns the first address of this user whose isDefault is 1, or null when none is flagged.
     * It is called inside idleUntil, so it runs repeatedly while the app saves.
     */
    private JSONObject defaultEstate(String userId) {
        for (JSONObject a : backend.store().serverAddresses) {
            if (a.getString("userId").equals(userId) && a.getIntValue("isDefault") == 1) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void messageCentreOpensTheArticle() throws Exception {
        MainActivity main = next(login("13800138000"), MainActivity.class);
        click(main, R.id.iv_msg_home);
        MsgActivity msg = next(main, MsgActivity.class);
        RecyclerView rows = msg.findViewById(R.id.recyclerview);
        idleUntil(() -> screen(rows).contains("春节期间服务安排通知"));
        tap(rows, "关于夏季空调清洗预约的通知");
        ContentWebViewActivity page = next(msg, ContentWebViewActivity.class);
        WebView web = page.findViewById(R.id.wv_contents);
        // Waits until the page has loaded its HTML through loadDataWithBaseURL; that data must
        // contain the article body.
        idleUntil(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("夏季空调清洗预约火热进行中"));
        assertEquals("关于夏季空调清洗预约的通知", text(page, R.id.tv_centerTitle));

        // a case page: a tap on its picture opens the picture browser
        Intent caseIntent = new Intent(main, ContentWebViewActivity.class).putExtra("id", "n11").putExtra("title", "改造案例");
        // Opened directly with the case id n11. Its HTML must reference the case picture by its
        // full backend URL.
        ContentWebViewActivity casePage = page(caseIntent);
        WebView caseWeb = casePage.findViewById(R.id.wv_contents);
        String img = "http://127.0.0.1:" + backend.port() + "/img/n11_after.png";
        assertTrue(Shadows.shadowOf(caseWeb).getLastLoadDataWithBaseURL().data.contains("src=\"" + img + "\""));
        ((MJavascriptInterface) Shadows.shadowOf(caseWeb).getJavascriptInterface("imagelistener")).openImage(img);
        assertEquals(Collections.singletonList(img),
                started(casePage, ImageBrowseActivity.class).getStringArrayListExtra("imagelist"));
    }

    @Test
    public void favouriteTwiceThenShare() throws Exception {
        String phone = freshUser("李娜"), id = backend.store().user(phone).getString("id");
        login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentWebViewActivity.class)
                .putExtra("id", "n12").putExtra("title", "改造案例");
        ContentWebViewActivity page = page(intent);
        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        // Menu actions are invoked directly through onOptionsItemSelected with the toolbar's own
        // items.
        page.onOptionsItemSelected(menu.findItem(R.id.collect));
        idleUntil(() -> "添加收藏成功".equals(toast()));
        assertEquals(R.mipmap.collect, Shadows.shadowOf(menu.findItem(R.id.collect).getIcon()).getCreatedFromResId());
        // Exactly one favourite must exist for this user, item n12 and type 1. The second tap
        // below must answer 已收藏 and add nothing.
        assertEquals(1, backend.store().favourites.stream().filter(f -> f.getString("userId").equals(id)
                && f.getString("fkid").equals("n12") && f.getIntValue("type") == 1).count());
        page.onOptionsItemSelected(menu.findItem(R.id.collect));
        idleUntil(() -> "已收藏".equals(toast()));

        // opened again, the page shows it is kept
        ContentWebViewActivity again = page(intent);
        // A new activity for the same intent shows the filled icon at once, and its tap also
        // answers 已收藏, so the kept state carries over to a new page.
        MenuItem kept = ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.collect);
        assertEquals(R.mipmap.collect, Shadows.shadowOf(kept.getIcon()).getCreatedFromResId());
        again.onOptionsItemSelected(kept);
        assertEquals("已收藏", toast());

        // Share starts a chooser. The ACTION_SEND intent is its EXTRA_INTENT, and its text is a
        // share link ending in the item id n12 and type 1.
        page.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://203.0.113.10:8989/api/common/shareUrl/n12/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
