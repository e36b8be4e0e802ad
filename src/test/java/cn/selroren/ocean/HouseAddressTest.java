/*
 * Exercises the house and delivery-address screens. A fresh user gets one house written into the
 * backend store and is logged in. Houses are then added, edited and deleted through
 * MyHouseInfoActivity and its editor, and an address is added and chosen for a material order.
 * Both editors are also checked for the order of their refusal toasts. Editors started for a
 * result are built from the started intent, and their result is passed back with receiveResult;
 * the field request carries that intent from editor to save.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.UserAddressInfo;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;
import cn.selroren.ocean.ui.activity.me.AddressManageActivity;
import cn.selroren.ocean.ui.activity.me.EditAddressActivity;
import cn.selroren.ocean.ui.activity.me.EditMyHouseActivity;
import cn.selroren.ocean.ui.activity.me.MyHouseInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My houses, add / edit a house, delivery addresses, add / edit an address. */
@RunWith(RobolectricTestRunner.class)
public class HouseAddressTest extends TestSupport {

    /** A user of their own, with one house in 翠湖小区, logged in; answers the phone. */
    private String logInNewUser() throws Exception {
        String phone = freshUser("李娜");
        // Locks the store while its houses list changes. The house id is h plus the phone and the
        // user id t plus the phone; later assertions rely on both forms.
        synchronized (backend.store()) {
            backend.store().houses.add(JSON.parseObject("{houseId:'h" + phone + "',userId:'t" + phone + "',provinceName:'北京市',"
                    + "cityName:'北京市',countyName:'海淀区',estateName:'翠湖小区',floor:'1',estateUnit:'1',roomNum:'101'}"));
        }
        login(phone);
        return phone;
    }

    /**
     * The intent of the editor started last. It is set by editor and read by save to match the
     * result to its request, so each save must follow the editor call it belongs to.
     */
    private Intent request;

    /** The house editor the list started for a result. */
    private EditMyHouseActivity editor(Activity list) {
        request = started(list, EditMyHouseActivity.class);
        return Robolectric.buildActivity(EditMyHouseActivity.class, request).setup().get();
    }

    /** Saves and hands the editor's result back to the list. */
    private void save(Activity list, EditMyHouseActivity e) throws Exception {
        click(e, R.id.btn_save);
        // Saving sends a request, so the test waits until the editor finishes before reading its
        // result code and intent.
        idleUntil(e::isFinishing);
        Shadows.shadowOf(list).receiveResult(request, Shadows.shadowOf(e).getResultCode(), Shadows.shadowOf(e).getResultIntent());
    }

    /**
     * Taps the button in every laid-out row whose text contains rowText. Several matches mean
     * several taps, and rows not laid out are not searched.
     */
    private static void tapInRow(RecyclerView rv, String rowText, String button) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (screen(rv.getChildAt(i)).contains(rowText)) tap(rv.getChildAt(i), button);
        }
    }

    @Test
    public void addEditAndDeleteAHouse() throws Exception {
        String phone = logInNewUser();
        MyHouseInfoActivity list = open(MyHouseInfoActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_my_hourse);
        idleUntil(() -> rv.getChildCount() == 1);
        // The seeded house shows as province, city, county, estate and floor-unit-room, followed
        // by the two row buttons.
        assertEquals("[北京市北京市海淀区翠湖小区1号楼1单元101 编辑 删除]", rows(rv).toString());
        click(list, R.id.btn_add_house);
        EditMyHouseActivity e = editor(list);
        assertEquals("添加房屋", text(e, R.id.tv_centerTitle));
        click(e, R.id.et_city);
        pickRegion("广东省", "深圳市", "福田区");
        click(e, R.id.et_xiaoqu);
        pickEstate(e, "南山");
        assertEquals("广东省深圳市南山区", text(e, R.id.et_city)); // the estate's county replaces 福田区
        type(e, R.id.et_floor, "3");
        type(e, R.id.et_unit, "2");
        type(e, R.id.et_room, "1501");
        save(list, e);
        idleUntil(() -> rv.getChildCount() == 2);
        assertEquals("广东省深圳市南山区南山花园3号楼2单元1501 编辑 删除", rows(rv).get(1));
        JSONObject added = backend.store().houses.get(backend.store().houses.size() - 1);
        // The new house is the store's last entry. Its user id has the t-plus-phone form, and its
        // estate and county ids are those of the picked estate, not of the region chosen first.
        assertEquals("t" + phone + " e401 440305", added.getString("userId") + " " + added.getString("estateid") + " " + added.getString("countyid"));

        tapInRow(rv, "南山花园", "编辑");
        e = editor(list);
        assertEquals("编辑房屋", text(e, R.id.tv_centerTitle));
        assertEquals("1501", text(e, R.id.et_room));
        type(e, R.id.et_room, "1502");
        save(list, e);
        // The edit changes the same store object, so the reference taken earlier already shows the
        // new room.
        idleUntil(() -> rows(rv).get(1).endsWith("1502 编辑 删除"));
        assertEquals("1502", added.getString("roomNum"));

        tapInRow(rv, "翠湖小区", "删除");
        // dialogTap returns the dialog's text, which must be the delete confirmation.
        assertTrue(dialogTap("删除").contains("确认要删除此房屋信息吗？"));
        idleUntil(() -> rv.getChildCount() == 1);
        assertTrue(rows(rv).get(0).contains("南山花园"));
        // The house removed is the seeded one, whose id was h plus the phone.
        assertTrue(backend.store().houses.stream().noneMatch(x -> ("h" + phone).equals(x.getString("houseId"))));
        tapInRow(rv, "南山花园", "删除"); // the last house: the list empties
        dialogTap("删除");
        idleUntil(() -> rv.getChildCount() == 0);
    }

    @Test
    public void addAnAddressAndPickItForAnOrder() throws Exception {
        String phone = logInNewUser();
        // The first material in the store, converted to the app's model, is passed as the order's
        // goods with type 2.
        MaterialCommodity goods = JSON.toJavaObject(backend.store().materials.get(0), MaterialCommodity.class);
        AddOrderActivity order = open(AddOrderActivity.class, "type", 2, "materialGoods", goods);
        click(order, R.id.ll_select_address);
        AddressManageActivity m = next(order, AddressManageActivity.class);
        assertEquals("选择收货地址", text(m, R.id.tv_centerTitle));
        click(m, R.id.btn_add_address);
        EditAddressActivity e = next(m, EditAddressActivity.class);
        assertEquals("新增地址", text(e, R.id.tv_centerTitle));
        type(e, R.id.et_person, "李娜");
        type(e, R.id.et_phone, phone);
        click(e, R.id.et_city);
        pickRegion("北京市", "北京市", "朝阳区");
        click(e, R.id.et_xiaoqu);
        pickEstate(e, "阳光");
        type(e, R.id.et_address, "1号楼1单元1102");
        click(e, R.id.btn_save);
        idleUntil(e::isFinishing);
        RecyclerView rv = m.findViewById(R.id.rv_my_address);
        idleUntil(() -> rv.getChildCount() == 1);
        assertEquals("[李娜 " + phone + " 北京市朝阳区阳光丽景1号楼1单元1102 编辑 删除]", rows(rv).toString());
        JSONObject stored = backend.store().addresses.get(backend.store().addresses.size() - 1);
        // The stored address keeps the id of the picked estate, not just its name.
        assertEquals("e102", stored.getString("estateId"));
        // A tap on the row in selection mode finishes the manager and fills the order's address
        // and receiver.
        rv.getChildAt(0).performClick();
        assertTrue(m.isFinishing());
        assertEquals("北京市朝阳区阳光丽景1号楼1单元1102", text(order, R.id.tv_s_address));
        assertEquals("李娜", text(order, R.id.tv_s_name));
    }

    @Test
    public void checksInOrderAndRefusals() throws Exception {
        // The house editor opens empty, and save is pressed after each fix. Each toast must
        // therefore name the first field still missing, in the listed order.
        EditMyHouseActivity h = open(EditMyHouseActivity.class);
        for (String msg : Arrays.asList("请先选择省市区", "请选择小区", "请输入楼号", "请输入单元号", "请输房间号")) {
            click(h, R.id.btn_save);
            assertEquals(msg, toast());
            // The estate field refuses to open before a region is chosen.
            if (msg.equals("请先选择省市区")) {
                click(h, R.id.et_xiaoqu);
                assertEquals("请先选择省市区", toast());
                click(h, R.id.et_city);
                pickRegion("上海市", "上海市", "徐汇区");
            } else if (msg.equals("请选择小区")) {
                click(h, R.id.et_xiaoqu);
                pickEstate(h, "徐汇");
            } else {
                // The three number fields are filled one per round, each with 1.
                type(h, msg.equals("请输入楼号") ? R.id.et_floor : msg.equals("请输入单元号") ? R.id.et_unit : R.id.et_room, "1");
            }
        }
        click(h, R.id.et_city); // another region drops the estate chosen for the old one
        pickRegion("北京市", "北京市", "东城区");
        click(h, R.id.btn_save);
        assertEquals("请选择小区", toast());
        EditAddressActivity a = open(EditAddressActivity.class);
        // The address editor follows the same scheme with its own five checks.
        for (String msg : Arrays.asList("请填写收货人", "请填写联系电话", "请选择地区", "请选择小区", "请填写具体地址")) {
            click(a, R.id.btn_save);
            assertEquals(msg, toast());
            if (msg.equals("请填写收货人")) type(a, R.id.et_person, "张伟");
            if (msg.equals("请填写联系电话")) type(a, R.id.et_phone, "13800138000");
            if (msg.equals("请选择地区")) {
                click(a, R.id.et_xiaoqu);
                assertEquals("请先选择省市区", toast());
                click(a, R.id.et_city);
                pickRegion("北京市", "北京市", "东城区");
            }
            if (msg.equals("请选择小区")) {
                click(a, R.id.et_xiaoqu);
                pickEstate(a, "和平里");
            }
        }
        click(a, R.id.et_city); // the same in the address editor
        pickRegion("上海市", "上海市", "徐汇区");
        click(a, R.id.btn_save);
        assertEquals("请选择小区", toast());
        // a house or address removed meanwhile (e.g. on another phone) is refused with the server's message
        login("13800138000");
        // One JSON text serves as both a house and an address. The server answers that neither
        // exists, and the test expects its messages as toasts.
        String gone = "{houseId:'h0',id:'a0',provinceid:'110000',cityid:'110100',countyid:'110101',provinceName:'北京市',"
                + "cityName:'北京市',countyName:'东城区',estateName:'和平里小区',floor:'1',estateUnit:'1',roomNum:'1',"
                + "contactUser:'张伟',contactPhone:'13800138000',address:'1号楼'}";
        // type 2 opens the editor on the passed record, so save sends that record's ids.
        h = open(EditMyHouseActivity.class, "type", 2, "userHourse", JSON.parseObject(gone, UserHourseinfo.class));
        click(h, R.id.btn_save);
        idleUntil(() -> "房屋信息不存在".equals(toast()));
        a = open(EditAddressActivity.class, "type", 2, "userAddressInfo", JSON.parseObject(gone, UserAddressInfo.class));
        click(a, R.id.btn_save);
        idleUntil(() -> "地址不存在".equals(toast()));
    }
}
