/*
 * Drives the main screen under Robolectric against the backend held by the inherited test support.
 * Each test logs in, moves to MainActivity with next, and then waits with idleUntil or settle for
 * asynchronous answers to land. Dialogs are found by scanning ShadowDialog's list of shown
 * dialogs, so prompt and notice see everything shown so far in the current test. Values changed in
 * the backend store, such as the app version, are put back in finally blocks so that later tests
 * see the seeded state.
 */
package cn.selroren.ocean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.db.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.service.PushIntentService;
import cn.selroren.ocean.service.PushService;
import cn.selroren.ocean.service.UploadDataService;
import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.main.ContentWebViewActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.SettingActivity;
import cn.selroren.ocean.ui.fragment.main.HomeFragment;
import cn.selroren.ocean.ui.fragment.main.MaterialFragment;
import cn.selroren.ocean.ui.fragment.main.MeFragment;
import cn.selroren.ocean.ui.fragment.order.AllOrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Main screen: tabs and start-up work, update prompt, notice, poll, settings, log out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {

    /**
     * Phone of a user the backend store already holds; backend.store().user(SEEDED) reads that
     * user's record.
     */
    private static final String SEEDED = "13800138000";

    @Test
    public void startUpShowsHomeAndTabsSwitch() throws Exception {
        MainActivity main = next(login(SEEDED), MainActivity.class);
        assertEquals(HomeFragment.class, shown(main));
        // The expected fragment after tapping tab (i + 1) % 4, so tabs 1, 2, 3 and then 0 are
        // visited; for example i = 3 gives (3 + 1) % 4 = 0, which ends the loop back on
        // HomeFragment.
        Class<?>[] tabs = {MaterialFragment.class, AllOrderFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, (i + 1) % 4);
            assertEquals(tabs[i], shown(main));
        }
        // Drains every service start recorded by the shadow application, keyed by component class
        // name, so the order the activity started them in does not matter.
        Map<String, Intent> services = new HashMap<>();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            services.put(i.getComponent().getClassName(), i);
        }
        assertTrue(services.containsKey(PushService.class.getName()));
        assertTrue(services.containsKey(PushIntentService.class.getName()));
        assertTrue(services.containsKey(UploadDataService.class.getName()));
        // The push client id the SDK reports for this activity must have been sent to the backend
        // and stored on the user's record.
        assertEquals(PushManager.getInstance().getClientid(main), backend.store().user(SEEDED).getString("clientId"));
    }

    @Test
    public void updatePromptOnlyForAnotherVersion() throws Exception {
        // Any version other than the app's own 1.0 should trigger the prompt; the finally restores
        // 1.0 even if login or the wait fails.
        backend.store().app.put("version", "1.1");
        try {
            next(login(SEEDED), MainActivity.class);
            idleUntil(() -> prompt() != null);
        } finally {
            backend.store().app.put("version", "1.0");
        }
        assertTrue(prompt().isShowing());
        assertEquals("是否升级到1.1版本？", Shadows.shadowOf(prompt()).getTitle().toString());
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the prompt starts a download whose end is reported by a toast beginning 下载完成：.
        idleUntil(() -> String.valueOf(toast()).startsWith("下载完成："));
        // Neither the same version nor -1 may prompt. ShadowDialog.reset clears the shown list
        // first, because the prompt from the earlier start would otherwise still be found and fail
        // assertNull.
        for (String version : new String[]{"1.0", "-1"}) {
            ShadowDialog.reset();
            backend.store().app.put("version", version);
            try {
                next(login(SEEDED), MainActivity.class);
                settle();
            } finally {
                backend.store().app.put("version", "1.0");
            }
            // The version string is the assertion message, so a failure names the case.
            assertNull(version, prompt());
        }
    }

    @Test
    public void readNoticeOpensItsPageAndDoesNotComeBack() throws Exception {
        MainActivity main = next(login(freshUser("赵六")), MainActivity.class);
        idleUntil(() -> notice() != null);
        Dialog d = notice();
        assertEquals("端午节上门服务时间调整", text(d, R.id.main_dialog_tv));
        // A plain notice hides the answer row, whereas the poll hides main_ll_bt instead.
        assertFalse(d.findViewById(R.id.ll_radio).isShown());
        // The notice image arrives asynchronously; waiting for a drawable checks that it actually
        // loads.
        idleUntil(() -> ((ImageView) d.findViewById(R.id.main_dialog_iv)).getDrawable() != null);
        d.findViewById(R.id.main_ll_bt).performClick();
        idleUntil(() -> !d.isShowing());
        ContentWebViewActivity web = next(main, ContentWebViewActivity.class);
        // The web page is opened with type 2 and the notice body as contents, and its title bar
        // reads 消息详情.
        assertEquals(2, web.getIntent().getIntExtra("type", 0));
        assertTrue(web.getIntent().getStringExtra("contents").contains("端午节（6月10日）"));
        assertEquals("消息详情", text(web, R.id.tv_centerTitle));
        // next start: the poll, not the read notice
        Robolectric.buildActivity(MainActivity.class).setup();
        // notice() returns the latest matching dialog, so waiting for it to differ from d waits
        // for the new start's own dialog.
        idleUntil(() -> notice() != d);
        assertEquals("您对最近一次上门服务满意吗？", text(notice(), R.id.main_dialog_tv));
    }

    @Test
    public void pollAnswerIsStored() throws Exception {
        // Marks msg01 as read for this user, in the userId/msgId form the store keeps, so the poll
        // msg02 is the first thing shown.
        String phone = freshUser("赵六"), id = backend.store().user(phone).getString("id");
        backend.store().reads.add(id + "/msg01");
        next(login(phone), MainActivity.class);
        idleUntil(() -> notice() != null);
        Dialog d = notice();
        assertEquals("满意", text(d, R.id.tv_answer_one));
        assertEquals("不满意", text(d, R.id.tv_answer_two));
        assertFalse(d.findViewById(R.id.main_ll_bt).isShown());
        // Choosing the second answer submits at once; no separate button is pressed.
        d.findViewById(R.id.ll_ra_two).performClick();
        idleUntil(() -> !d.isShowing());
        assertEquals("已提交", toast());
        // The newest answer is the last one appended to the store's list.
        JSONObject answer = backend.store().answers.get(backend.store().answers.size() - 1);
        assertEquals(id, answer.getString("userId"));
        assertEquals("msg02", answer.getString("msgId"));
        assertEquals("不满意", answer.getString("answerStr"));
        // next start: nothing left to show
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // assertSame: the latest notice dialog is still the one already answered, which proves the
        // new start showed none.
        assertSame(d, notice());
    }

    @Test
    public void settingsShowVersionAndLogOut() throws Exception {
        MainActivity main = next(login(SEEDED), MainActivity.class);
        settle();
        // Both caches are filled by the main screen's loading; they are checked here so that their
        // clearing on log out below is meaningful.
        assertNotNull(CacheManager.getInstance().get("HOME_CACHE_KEY"));
        assertNotNull(ACache.get(main).getAsBitmap("USER_HEADPIC"));
        tab(main, 3);
        click(main, R.id.setting_ibtn);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals("1.0", text(settings, R.id.tv_version));
        click(settings, R.id.exit_Btn);
        Intent login = started(settings, LoginActivity.class);
        // The login screen replaces the whole task, so back cannot return to the logged-in
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
        // Log out empties the stored token.
        assertTrue(SPUtils.getValue(settings, "USER_TOKEN").isEmpty());
        assertNull(CacheManager.getInstance().get("HOME_CACHE_KEY"));
        assertNull(ACache.get(main).getAsBitmap("USER_HEADPIC")); // the next user does not get this avatar
    }

    /**
     * Returns the class of the single visible fragment in main_container, or null if there is
     * none. Fragments in other containers are ignored, and a second visible one fails the test
     * instead of being silently picked.
     */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** The update prompt, or null. */
    private static AlertDialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matched by title prefix, so any version number qualifies; String.valueOf turns a
            // null title into "null" instead of throwing.
            if (d instanceof AlertDialog && String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()).startsWith("是否升级")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The latest shown dialog of MainActivity's notice/poll layout, or null. */
    private static Dialog notice() {
        // Scans from the end of the shown list so that the most recently shown dialog wins when
        // both a notice and a poll were shown in one test.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.main_dialog_tv) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        // A missing view or one that is not a TextView throws, which fails the test.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
