/*
 * Covers the login screen. Requesting a code checks the phone before the backend issues one. A
 * correct code logs in and saves the user's name, phone and token, while a wrong code leaves the
 * user on the login screen with no token. Back pressed twice exits both root screens.
 */
package cn.selroren.ocean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Request a login code, log in, back twice exits (login and main screens). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    @Test
    public void requestCodeChecksThePhone() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.getVerification_btn);
        assertEquals("手机号不能为空", toast());
        // Ten digits: not empty but too short, so the format check answers.
        type(a, R.id.phone_et, "1380013800");
        click(a, R.id.getVerification_btn);
        assertEquals("手机号格式不正确", toast());
        type(a, R.id.phone_et, "13800138000");
        click(a, R.id.getVerification_btn);
        idleUntil(() -> "验证码已发送".equals(toast()));
        // After the request, the backend store holds a code for this phone.
        assertNotNull(backend.store().code("13800138000", 2));
    }

    @Test
    public void logInWithTheIssuedCode() throws Exception {
        MainActivity main = next(login("13800138000"), MainActivity.class);
        assertEquals("张伟", SPUtils.getValue(main, "USER_NAME"));
        assertEquals("13800138000", SPUtils.getValue(main, "USER_PHONE"));
        assertFalse(SPUtils.getValue(main, "USER_TOKEN").isEmpty());
        assertTrue(screen(main.getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone_et, "13800138000");
        click(a, R.id.getVerification_btn);
        idleUntil(() -> backend.store().code("13800138000", 2) != null);
        // Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // otherwise 000000.
        String wrong = backend.store().code("13800138000", 2).equals("000000") ? "111111" : "000000";
        type(a, R.id.verCode_et, wrong);
        click(a, R.id.login_btn);
        // Waits for any toast other than the sent notice, which is taken as the refusal.
        idleUntil(() -> toast() != null && !toast().equals("验证码已发送"));
        assertFalse(a.isFinishing());
        assertNull(started(a, MainActivity.class));
        assertTrue(SPUtils.getValue(RuntimeEnvironment.getApplication(), "USER_TOKEN").isEmpty());
    }

    @Test
    public void backTwiceExitsFromBothRootScreens() throws Exception {
        assertBackTwiceExits(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The main screen is reached through a real login, so the check runs on a logged-in
        // MainActivity.
        assertBackTwiceExits(next(login("13800138000"), MainActivity.class));
    }
}
