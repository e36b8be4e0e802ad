/*
 * Exercises registration, starting from the login screen, under Robolectric. A user fills the
 * form, picks a region and an estate, and submits. The tests then check the new account, its saved
 * preferences and its house in the backend store. One test walks the form's checks in their fixed
 * order, filling one field after each refusal. Another searches for an estate and adds one by
 * hand. openRegister gives each test a new register screen, reached through the login screen's
 * link.
 */
package cn.selroren.ocean;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.login.RegisterActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.UserSelectDistrictActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register with a home address, back to login, find or hand-enter an estate. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends TestSupport {

    private RegisterActivity openRegister() {
        // Register is reached through the login screen's link, so that navigation is covered too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_now);
        return next(login, RegisterActivity.class);
    }

    @Test
    public void registerWithAHomeAddress() throws Exception {
        String phone = "13900000601";
        RegisterActivity a = openRegister();
        String tip = backend.store().app.getString("tip");
        // The tip text comes from the backend's app settings, so the test waits until the screen
        // shows the stored value.
        idleUntil(() -> text(a, R.id.tv_tip).equals(tip));
        type(a, R.id.et_register_phone, phone);
        click(a, R.id.btn_register_getVerification);
        // Registration codes are read under kind 1.
        idleUntil(() -> backend.store().code(phone, 1) != null);
        type(a, R.id.et_register_verCode, backend.store().code(phone, 1));
        type(a, R.id.et_username, "王芳");
        click(a, R.id.et_city);
        pickRegion("北京市", "北京市", "东城区");
        click(a, R.id.et_area);
        pickEstate(a, "望京");
        assertEquals("望京花园", text(a, R.id.et_area));
        // The estate's own county replaces the county picked earlier, so the city field changes
        // after the estate is chosen.
        assertEquals("北京市北京市朝阳区", text(a, R.id.et_city)); // the estate's county replaces 东城区
        type(a, R.id.et_floor, "2");
        type(a, R.id.et_unit, "1");
        type(a, R.id.et_room, "502");
        click(a, R.id.btn_register);
        idleUntil(a::isFinishing);
        assertEquals("注册成功", toast());
        assertNotNull(started(a, MainActivity.class));
        JSONObject user = backend.store().user(phone);
        assertEquals("王芳", user.getString("username"));
        assertEquals(phone, SPUtils.getValue(a, "USER_PHONE"));
        assertEquals("王芳", SPUtils.getValue(a, "USER_NAME"));
        JSONObject house = null;
        // The last house whose userId matches the new account is kept. The joined string checks
        // county id, estate name, estate id, floor, unit and room in one assertion.
        for (JSONObject h : backend.store().houses) if (user.getString("id").equals(h.getString("userId"))) house = h;
        assertEquals("110105 望京花园 e101 2 1 502", house.getString("countyid") + " " + house.getString("estateName")
                + " " + house.getString("estateid") + " " + house.getString("floor") + " " + house.getString("estateUnit")
                + " " + house.getString("roomNum"));
    }

    @Test
    public void checksInOrderAndRefusals() throws Exception {
        RegisterActivity a = openRegister();
        // The messages follow the order in which the register button checks its fields. Each pass
        // of the loop expects the next refusal, then fills just enough to get past that check.
        String[] expected = {"手机号不能为空", "手机号格式不正确", "请先获取验证码", "请输入姓名", "请选择省市区", "请选择小区",
                "请输入楼号", "请输入单元号", "请输房间号"};
        for (String msg : expected) {
            click(a, R.id.btn_register);
            assertEquals(msg, toast());
            switch (msg) {
                // A ten-digit number passes the empty check and fails the format check on the next
                // pass.
                case "手机号不能为空": type(a, R.id.et_register_phone, "1380013800"); break;
                case "手机号格式不正确": type(a, R.id.et_register_phone, "13800138000"); break;
                // Any six digits pass the local code check; this phone's code is never requested
                // from the backend.
                case "请先获取验证码": type(a, R.id.et_register_verCode, "123456"); break;
                case "请输入姓名": type(a, R.id.et_username, "张伟"); break;
                case "请选择省市区":
                    // Before a region is chosen, the estate field refuses with a toast of its own.
                    click(a, R.id.et_area);
                    assertEquals("请先选择省市区", toast());
                    click(a, R.id.et_city);
                    pickRegion("上海市", "上海市", "徐汇区");
                    assertEquals("上海市上海市徐汇区", text(a, R.id.et_city));
                    break;
                case "请选择小区":
                    click(a, R.id.et_area);
                    pickEstate(a, "徐汇");
                    break;
                case "请输入楼号": type(a, R.id.et_floor, "1"); break;
                case "请输入单元号": type(a, R.id.et_unit, "1"); break;
                default: type(a, R.id.et_room, "101");
            }
        }
        // With every field filled the request is sent. The backend refuses because this phone is
        // already registered, and the screen stays open.
        click(a, R.id.btn_register);
        idleUntil(() -> "该手机号已注册".equals(toast()));
        assertFalse(a.isFinishing());
        // The login link closes the register screen and starts the login screen.
        click(a, R.id.login_now);
        assertTrue(a.isFinishing());
        assertNotNull(started(a, LoginActivity.class));
    }

    @Test
    public void findOrHandEnterAnEstate() throws Exception {
        RegisterActivity a = openRegister();
        click(a, R.id.et_city);
        pickRegion("北京市", "北京市", "朝阳区");
        click(a, R.id.et_area);
        UserSelectDistrictActivity s = next(a, UserSelectDistrictActivity.class);
        click(s, R.id.tv_search);
        assertEquals("请输入要查询的小区", toast());
        type(s, R.id.et_search, "花园");
        click(s, R.id.tv_search);
        RecyclerView rv = s.findViewById(R.id.rv_district);
        idleUntil(() -> rv.getChildCount() > 0);
        // Only estates in the chosen region match the search.
        assertEquals("[望京花园]", rows(rv).toString()); // not 滨江花园 or 南山花园 of other cities
        type(s, R.id.et_search, "金茂");
        click(s, R.id.tv_search);
        idleUntil(() -> find(dialog(), "手动添加") != null);
        assertNotNull(find(dialog(), "没有找到您想要的结果，是否要手动添加小区？"));
        // Confirming a hand-added estate with no name is refused, and the picker stays open.
        tap(dialog(), "手动添加");
        tap(dialog(), "确定");
        assertEquals("请输入小区名称", toast());
        assertFalse(s.isFinishing());
        // The test searches again to bring back the add-by-hand dialog before typing a name.
        click(s, R.id.tv_search);
        idleUntil(() -> find(dialog(), "手动添加") != null);
        tap(dialog(), "手动添加");
        ((TextView) views(dialog(), EditText.class).get(0)).setText("金茂府");
        tap(dialog(), "确定");
        assertTrue(s.isFinishing());
        assertEquals("金茂府", text(a, R.id.et_area));
        click(a, R.id.et_city); // another region drops the estate chosen for the old one
        pickRegion("上海市", "上海市", "徐汇区");
        // The estate field is empty after the region changes.
        assertEquals("", text(a, R.id.et_area));
    }
}
