/*
 * Drives the profile screens under Robolectric against the test backend. Each test logs a user in
 * and walks from the me tab, or from a screen it opens directly, by clicks and typed text. It then
 * checks what the screens show and what the backend store and the saved preferences hold
 * afterwards. Tests that change data start from a user made by freshUser, so a new name, phone or
 * avatar touches only that user. The helpers meTab, back and pickFromAlbum share steps that
 * several tests repeat, and each one expects the screen the previous step left open.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.widget.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.me.ComplainAndAdviceActivity;
import cn.selroren.ocean.ui.activity.me.EditUserNameOrPhoneActivity;
import cn.selroren.ocean.ui.activity.me.PersonalInfoActivity;
import cn.selroren.ocean.ui.activity.me.RulesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile, avatar, name, phone, complaint / advice, rules, call. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {

    /** Logs the user in and opens the me tab; returns the tab's view. */
    private static View meTab(String phone) throws Exception {
        // Logging in leads to MainActivity, and tab index 3 is chosen. The tab's fragment is then
        // found by the tag "me", so its view can be searched directly.
        MainActivity main = next(login(phone), MainActivity.class);
        tab(main, 3);
        return main.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    /** The toolbar's back arrow. */
    private static void back(Activity a) {
        // The back arrow has no id to find it by, so every ImageButton child of the toolbar is
        // clicked. A toolbar with more than one image button would have each of them clicked.
        ViewGroup bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                click(bar.getChildAt(i));
            }
        }
    }

    @Test
    public void meTabOpensTheProfileAndTheRulesAndDials() throws Exception {
        View me = meTab("13800138000");
        MainActivity main = (MainActivity) me.getContext();
        // The seeded account for this phone shows its stored name on the me tab.
        assertEquals("张伟", text(me, R.id.tv_user_name));
        click(me.findViewById(R.id.personal_layout));
        // screen turns the new activity's view tree into one string, so each expected title, name,
        // phone and address is checked with contains. The whole string is the assertion message
        // when a check fails.
        String info = screen(next(main, PersonalInfoActivity.class).getWindow().getDecorView());
        for (String s : new String[]{"个人资料", "张伟", "13800138000", "北京市朝阳区望京花园3号楼2单元301"}) {
            assertTrue(info, info.contains(s));
        }
        click(me.findViewById(R.id.rule_ll));
        String rules = screen(next(main, RulesActivity.class).getWindow().getDecorView());
        assertTrue(rules, rules.contains("免责声明和协议") && rules.contains("用户协议"));
        click(me.findViewById(R.id.call_phone));
        // The call button starts an ACTION_DIAL intent rather than placing a call, so the test
        // reads it from the shadow's queue of started activities.
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void changeTheNameShownOnTheMeTab() throws Exception {
        // A fresh user keeps the rename away from the shared seeded account that other tests read.
        String phone = freshUser("李娜");
        View me = meTab(phone);
        click(me.findViewById(R.id.personal_layout));
        PersonalInfoActivity info = next((Activity) me.getContext(), PersonalInfoActivity.class);
        click(info, R.id.tv_userName);
        EditUserNameOrPhoneActivity edit = next(info, EditUserNameOrPhoneActivity.class);
        assertEquals("修改姓名", text(edit, R.id.tv_centerTitle));
        assertEquals("李娜", text(edit, R.id.et_user_name));
        // An empty name is refused with a toast at once, so the test reads the toast without
        // waiting.
        type(edit, R.id.et_user_name, "");
        click(edit, R.id.btn_save);
        assertEquals("请输入真实姓名", toast());
        type(edit, R.id.et_user_name, "李娜娜");
        click(edit, R.id.btn_save);
        // The save reaches the backend asynchronously, so the test waits for the success toast
        // before it reads the store.
        idleUntil(() -> "修改成功".equals(toast()));
        assertEquals("李娜娜", backend.store().user(phone).getString("username"));
        // Going back must refresh both earlier screens: the info screen and the me tab show the
        // new name without being reopened.
        back(edit);
        assertTrue(edit.isFinishing());
        assertEquals("李娜娜", text(info, R.id.tv_userName));
        assertEquals("李娜娜", text(me, R.id.tv_user_name));
    }

    @Test
    public void changeThePhone() throws Exception {
        // substring(3) drops the first three digits, so the new phone differs from the old one
        // only in its 137 prefix.
        String phone = freshUser("李娜"), newPhone = "137" + phone.substring(3);
        login(phone);
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        click(info, R.id.tv_phone);
        EditUserNameOrPhoneActivity edit = next(info, EditUserNameOrPhoneActivity.class);
        assertEquals(phone, text(edit, R.id.tv_old_phone));
        // The code button and the save button word their refusals differently. Each is tried on an
        // empty field and then on a seven-digit number, which covers all four messages.
        click(edit, R.id.getVerification_btn);
        assertEquals("新手机号不能为空", toast());
        click(edit, R.id.btn_save);
        assertEquals("请输入新手机号", toast());
        type(edit, R.id.et_new_phone, "1370000");
        click(edit, R.id.getVerification_btn);
        assertEquals("新手机号格式不正确", toast());
        click(edit, R.id.btn_save);
        assertEquals("手机号格式不正确", toast());
        type(edit, R.id.et_new_phone, newPhone);
        click(edit, R.id.btn_save);
        assertEquals("请输入验证码", toast());
        click(edit, R.id.getVerification_btn);
        // The test waits until the backend holds a code for the new number under kind 2; the
        // register tests read kind 1.
        idleUntil(() -> backend.store().code(newPhone, 2) != null);
        String code = backend.store().code(newPhone, 2);
        // The wrong code is whichever of two fixed codes differs from the real one, so it is wrong
        // even when the issued code is 000000.
        type(edit, R.id.verCode_et, code.equals("000000") ? "111111" : "000000");
        click(edit, R.id.btn_save);
        idleUntil(() -> "验证码错误".equals(toast()));
        // After a refused code, neither the stored account nor the saved USER_PHONE may have
        // changed.
        assertEquals(phone, backend.store().user(phone).getString("mobilephone"));
        assertEquals(phone, SPUtils.getValue(edit, "USER_PHONE"));
        type(edit, R.id.verCode_et, code);
        click(edit, R.id.btn_save);
        idleUntil(() -> "修改成功".equals(toast()));
        // On success the account is keyed by the new number. The old lookup returns null, the
        // saved phone follows, and the name carries over.
        assertNull(backend.store().user(phone));
        assertEquals(newPhone, SPUtils.getValue(edit, "USER_PHONE"));
        assertEquals("李娜", backend.store().user(newPhone).getString("username"));
    }

    /** Picks a 40x30 picture from the album as the avatar. */
    private static void pickFromAlbum(PersonalInfoActivity info) throws Exception {
        click(info, R.id.info_rl_head_pic);
        // The popup is a private field, so it is read by reflection to reach its album button;
        // renaming mPop breaks this helper.
        Field pop = PersonalInfoActivity.class.getDeclaredField("mPop");
        pop.setAccessible(true);
        PopupWindow window = (PopupWindow) pop.get(info);
        assertTrue(window.isShowing());
        click(window.getContentView().findViewById(R.id.take_round_photo_pop_window_albums));
        Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x30 PNG is written to the app cache and returned as the picked file's URI, so
        // the activity has an actual image to decode and upload.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is handed to the activity as if the album picker had returned it.
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void pickAnAvatarFromTheAlbum() throws Exception {
        String phone = freshUser("李娜");
        View me = meTab(phone);
        click(me.findViewById(R.id.personal_layout));
        PersonalInfoActivity info = next((Activity) me.getContext(), PersonalInfoActivity.class);
        pickFromAlbum(info);
        idleUntil(() -> "头像修改成功".equals(toast()));
        JSONObject user = backend.store().user(phone);
        // The store keeps an upload path for the avatar, and the path is printed if the prefix
        // check fails.
        assertTrue(user.getString("headimage"), user.getString("headimage").startsWith("/upload/"));
        back(info);
        // The avatar on the me tab is checked by the width of 40 taken from the picked picture.
        assertEquals(40, ((BitmapDrawable) ((ImageView) me.findViewById(R.id.iv_header_pic)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aRefusedAvatarUploadIsNotReportedDone() throws Exception {
        login(freshUser("李娜"));
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // An expiry of 0 makes the backend treat this token as expired, so the upload request is
        // refused.
        backend.store().tokens.get(SPUtils.getValue(info, "USER_TOKEN")).put("expiry", 0L); // the login has run out
        pickFromAlbum(info);
        settle();
        // The refusal must surface as the login-expired toast, not as the avatar success toast.
        assertEquals("登录已过期，请重新登录", toast());
    }

    @Test
    public void sendAnAdvice() throws Exception {
        String phone = freshUser("李娜");
        login(phone);
        ComplainAndAdviceActivity a = open(ComplainAndAdviceActivity.class);
        // Empty advice is refused with a toast before any request is made.
        click(a, R.id.btn_submit);
        assertEquals("请输入您的建议..", toast());
        type(a, R.id.et_ad_desc, "希望增加夜间上门服务");
        click(a, R.id.btn_submit);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertTrue(screen(dialog()).contains("感谢您的建议，我们将继续努力"));
        // The newest opinion in the store is the one just sent. It must carry the typed text and
        // this user's id.
        JSONObject opinion = backend.store().opinions.get(backend.store().opinions.size() - 1);
        assertEquals("希望增加夜间上门服务", opinion.getString("contents"));
        assertEquals(backend.store().user(phone).getString("id"), opinion.getString("userId"));
        // Confirming the thank-you dialog closes the advice screen.
        tap(dialog(), "确定");
        assertTrue(a.isFinishing());
    }
}
