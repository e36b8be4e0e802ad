package cn.selroren.ocean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;

/**
 * Starts the app: the backend stand-in, then the launcher activity under Robolectric, and prints
 * the visible screen. With -Dphone=... it then logs in there with the code the backend logged and
 * prints the screen that opens. Not a test (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves a non-daemon main thread running
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("== " + cls.getName() + " ==");
        System.out.print(TestSupport.screen(a.getWindow().getDecorView()));
        String phone = System.getProperty("phone");
        if (phone != null && a instanceof LoginActivity) {
            MainActivity main = TestSupport.next(TestSupport.login(phone), MainActivity.class);
            System.out.println("== " + main.getClass().getName() + " ==");
            System.out.print(TestSupport.screen(main.getWindow().getDecorView()));
        }
    }
}
