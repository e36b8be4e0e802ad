package cn.selroren.ocean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cn.selroren.common.app.AppManager;
import cn.selroren.common.utils.ACache;
import cn.selroren.yyqpay.YYQPay;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.utils.takeRoundPhotoSDK.utils.LocationHelper;
import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.main.UserSelectDistrictActivity;
import cn.selroren.ocean.ui.activity.me.AddressManageActivity;

/**
 * What the tests and the start class share: the backend stand-in, the main looper, the screen.
 * Tests extend it (under @RunWith(RobolectricTestRunner.class)); Robolectric keeps one class loader
 * for all tests, so the statics that outlive a test are reset before each one.
 */
public class TestSupport {

    private static BackendServer server;

    protected BackendServer backend;

    @Before
    public void resetStatics() throws Exception {
        backend = server();
        synchronized (backend.store()) { // a code an earlier test left unused would race with the one asked for
            backend.store().codes.clear();
        }
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ACache.class, "instance", null);
        setStatic(LocationHelper.class, "instance", null);
        AppManager.getAppManager().finishAllActivity();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void payUnpaid() throws Exception {
        setPaid(false);
    }

    /** Switches the billing stand-in to paid: only tests may do this. */
    public static void setPaid(boolean paid) throws Exception {
        setStatic(YYQPay.class, "testPaid", paid);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The backend stand-in, started once, with the app's backend setting pointed at it. */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty(AppApplication.BACKEND_PROPERTY, "127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network results arrive on it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the debounced click listener re-enable itself. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Presses back twice on a root screen: the first shows the hint, the second exits (System.exit(0), caught here). */
    public static void assertBackTwiceExits(Activity a) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Assert.assertEquals("再按一次退出程序", toast());
        Assert.assertFalse(a.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            Assert.fail("no exit");
        } catch (SecurityException e) {
            Assert.assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        Assert.assertTrue(a.isFinishing());
    }

    /** The intent of the given activity class that the activity started, or null. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Starts the activity of the given class that the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + cls.getSimpleName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through LoginActivity with the code the backend issued; returns the finished LoginActivity. */
    public static LoginActivity login(String phone) throws Exception {
        final BackendServer s = server();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        type(login, R.id.phone_et, phone);
        click(login, R.id.getVerification_btn);
        idleUntil(() -> s.store().code(phone, 2) != null);
        type(login, R.id.verCode_et, s.store().code(phone, 2));
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        return login;
    }

    /** The visible text of a screen, one view per line, indented by depth. */
    public static String screen(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, 0, out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Adds a user with a fresh phone number to the backend store (for tests that change a user's data). */
    public static String freshUser(String name) throws Exception {
        backend.Store s = server().store();
        synchronized (s) {
            String phone;
            do {
                phone = String.format("139%08d", (int) (Math.random() * 1e8));
            } while (s.user(phone) != null);
            s.users.add(new com.alibaba.fastjson.JSONObject().fluentPut("id", "t" + phone)
                    .fluentPut("mobilephone", phone).fluentPut("username", name));
            return phone;
        }
    }

    /** Taps the view showing exactly that text in the latest dialog; returns what the dialog showed. */
    public static String dialogTap(String text) {
        String shown = screen(dialog());
        tap(dialog(), text);
        return shown;
    }

    /** The latest dialog's view. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first visible view showing exactly that text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view showing that text, or the nearest clickable one around it (a list row). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        Assert.assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Shows the i-th tab of MainActivity's bottom bar (0 home, 1 materials, 2 orders, 3 me). */
    public static void tab(Activity main, int i) {
        click(((ViewGroup) main.findViewById(R.id.main_bottombar)).getChildAt(i));
    }

    /** Opens an activity with the given extras (name, value, name, value, ...). */
    public static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** On the address list the order screen opens: picks the row showing that text. */
    public static void pickAddress(Activity order, String text) throws InterruptedException {
        click(order, R.id.ll_select_address);
        AddressManageActivity m = next(order, AddressManageActivity.class);
        RecyclerView rv = m.findViewById(R.id.rv_my_address);
        idleUntil(() -> screen(rv).contains(text));
        for (int k = 0; k < rv.getChildCount(); k++) if (screen(rv.getChildAt(k)).contains(text)) rv.getChildAt(k).performClick();
        Assert.assertTrue(m.isFinishing());
    }

    /** The row view at a position of a list, scrolled into view. */
    public static View row(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the rows of a list, one string per row. */
    public static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(screen(rv.getChildAt(i)).replaceAll("[^\"\\n]*\"([^\"]*)\"\\n?", "$1 ").trim());
        return out;
    }

    /**
     * Opens a favourite screen as the host may (the answers to its first requests come before the
     * frame that builds its menu), and returns it once its menu, contents and favourite state are there.
     */
    public static <T extends Activity> T favouritable(ActivityController<T> c) throws InterruptedException {
        c.create();
        settle();
        T a = c.start().postCreate(null).resume().visible().get();
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        idleUntil(() -> menu.findItem(R.id.collect) != null);
        settle();
        return a;
    }

    /** Lets every request under way answer, and what their answers start too. */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            idleUntil(() -> d.runningCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        } while (d.runningCallsCount() > 0);
    }

    /** From now until the test ends, the app's requests to that path fail as on a lost connection. */
    public static void failRequests(String path) {
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().startsWith(path)) throw new java.io.IOException("网络连接失败");
            return chain.proceed(chain.request());
        }).build());
    }

    static List<View> views(View v, Class<?> cls) {
        List<View> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }

    /** Picks province, city and county in the AddressPicker just opened, then confirms. */
    public static void pickRegion(String... names) {
        View root = dialog();
        List<View> cols = views(root, NumberPicker.class);
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) cols.get(i);
            int old = p.getValue();
            p.setValue(Arrays.asList(p.getDisplayedValues()).indexOf(names[i]));
            Shadows.shadowOf(p).getOnValueChangeListener().onValueChange(p, old, p.getValue());
        }
        tap(root, "确定");
    }

    /** On the estate screen the activity just opened: searches for key and picks the first row. */
    public static void pickEstate(Activity from, String key) throws Exception {
        UserSelectDistrictActivity s = next(from, UserSelectDistrictActivity.class);
        type(s, R.id.et_search, key);
        click(s, R.id.tv_search);
        RecyclerView rv = s.findViewById(R.id.rv_district);
        idleUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
    }
}
