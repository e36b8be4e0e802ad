/*
 * Tests the repair-order flow under Robolectric: placing an order with a category, photos, a voice
 * note, a contact, a time and a house, paying for it, and viewing its detail. It also covers a
 * zero fee, a long category grid and the release of media players. Tests that create orders start
 * from userWithHouse, whose ids are built from the phone, so myOrders finds a user's orders by the
 * userId "t" plus phone. Seeded orders are copied to the user with copy, which changes only the
 * number, the owner and the status. Private fields of the activities are read by reflection where
 * the screen offers no other way in.
 */
package cn.selroren.ocean;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.selroren.ocean.model.repair.RepairOrder;
import cn.selroren.ocean.ui.activity.login.LoginActivity;
import cn.selroren.ocean.ui.activity.main.ImageBrowseActivity;
import cn.selroren.ocean.ui.activity.main.PayActivity;
import cn.selroren.ocean.ui.activity.me.MyHouseInfoActivity;
import cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome;
import cn.selroren.ocean.ui.activity.repair.PlaceRepairOrderActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Place a repair order, pay it, track it (paying the balance and evaluating: OrdersTest). */
@RunWith(RobolectricTestRunner.class)
public class RepairTest extends TestSupport {

    @Test
    public void placeAndPayAnOrderWithPhotosAndAVoiceNote() throws Exception {
        // A fresh user with exactly one house, so the house list later holds a single row.
        String phone = userWithHouse();
        LoginActivity login = login(phone);
        // The last argument, 30.0, is the amount the pay screen later shows.
        PlaceRepairOrderActivity.startAction(login, "r01", "水电维修", 1, 30.0);
        PlaceRepairOrderActivity a = next(login, PlaceRepairOrderActivity.class);
        RecyclerView types = a.findViewById(R.id.rv_repair_type);
        // The category grid loads asynchronously; three child categories are expected for r01.
        idleUntil(() -> types.getAdapter().getItemCount() == 3);
        // submit checks each refusal in the order the form validates, and one field is filled
        // after each.
        submit(a, "请选择维修类别");
        row(types, 1).performClick();
        submit(a, "请填写问题描述或语音");
        type(a, R.id.et_qes_desc, "插座没电");
        submit(a, "请选择图片");

        click(a, R.id.btn_imgplus);
        tap(dialog(), "从相册中选择");
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // Two photos come back as ClipData, red first and then blue, the way a multi-select picker
        // returns them.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(png(0xff0000)));
        photos.addItem(new ClipData.Item(Uri.fromFile(png(0x0000ff))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        settle();
        LinearLayout thumbs = a.findViewById(R.id.ll_descimg_placeorder);
        assertEquals(2, thumbs.getChildCount());
        ((ViewGroup) thumbs.getChildAt(0)).getChildAt(1).performClick();
        // Child 1 of the first thumbnail removes the red photo and leaves only the blue one, which
        // the upload check below relies on.
        assertEquals(1, thumbs.getChildCount());

        // hold to record; Robolectric's MediaRecorder writes nothing, so the test puts the sound
        // into the file the recorder handed back
        View voice = a.findViewById(R.id.it_voice);
        // Down at time 0 and up at 3000 ms make a hold of three seconds.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开保存", text(a, R.id.tv_voice_tip));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_record_placeorder).getVisibility());
        // path is private. Writing three known bytes to it gives the upload a content to compare
        // against the served voice file.
        Field path = PlaceRepairOrderActivity.class.getDeclaredField("path");
        path.setAccessible(true);
        Files.write(new File((String) path.get(a)).toPath(), new byte[]{1, 2, 3});

        submit(a, "请填写联系人");
        type(a, R.id.et_contact_name, "王五");
        submit(a, "请填写联系电话");
        type(a, R.id.et_contact_phone, "1390000");
        submit(a, "手机号格式不正确");
        type(a, R.id.et_contact_phone, phone);
        submit(a, "请选择上门时间");
        click(a, R.id.et_server_time);
        // Confirming the time picker unchanged accepts its default time.
        tap(dialog(), "确定");
        submit(a, "请选择房屋");
        click(a, R.id.et_hourse);
        MyHouseInfoActivity houses = next(a, MyHouseInfoActivity.class);
        RecyclerView rows = houses.findViewById(R.id.rv_my_hourse);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        assertTrue(houses.isFinishing());
        // The house text joins province, city, county, estate and floor-unit-room from the house
        // set up in userWithHouse.
        assertEquals("北京市北京市朝阳区望京花园5-1-502", text(a, R.id.et_hourse));

        click(a, R.id.btn_submit);
        // The order screen starts the pay screen asynchronously, so the test waits for that start.
        idleUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        PayActivity pay = next(a, PayActivity.class);
        // No order is stored yet at this point; it appears only after paying is tried.
        assertTrue(myOrders(phone).isEmpty());
        assertEquals("￥30.0", text(pay, R.id.tv_price));
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        // Payment fails in this environment, yet the order is still stored with status 0.
        assertTrue(toast().startsWith("支付失败"));

        JSONObject order = myOrders(phone).get(0);
        // Row 1 of the grid is the child category r0102.
        assertEquals("r0102", order.getString("categoryid"));
        String[] imgs = order.getString("imgs").split(",");
        assertEquals(1, imgs.length);
        // The uploaded image is fetched by its URL and sampled at pixel (2,2). A blue channel
        // above 200 and a red channel below 50 show that the kept photo is the blue one.
        int rgb = ImageIO.read(new URL(imgs[0])).getRGB(2, 2);
        assertTrue("the blue photo is kept", (rgb & 0xff) > 200 && (rgb >> 16 & 0xff) < 50);
        // The served voice file must hold exactly the three bytes written earlier.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(order.getString("voiceurl")).openStream().readAllBytes());
        assertEquals(0, order.getIntValue("status"));
        // After the failed payment the detail screen opens, with the voice row and the pay button
        // visible for the unpaid order.
        HomeRepairDetailActivityHome detail = next(pay, HomeRepairDetailActivityHome.class);
        TextView status = detail.findViewById(R.id.tv_order_status);
        idleUntil(() -> status.getText().length() > 0);
        assertEquals("待支付", status.getText().toString());
        assertEquals("订单编号：" + order.getString("orderNum"), text(detail, R.id.tv_orderNum));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_voice).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_order).getVisibility());
    }

    @Test
    public void nothingOwedIsPaidAtOnce() throws Exception {
        String phone = userWithHouse();
        login(phone);
        PayActivity none = open(PayActivity.class); // no order: picking a way to pay is harmless
        click(none, R.id.ll_wx);
        click(none, R.id.ll_alipay);
        click(none, R.id.btn_pay);
        // With no order in the intent, paying stops with the order-error toast.
        assertEquals("订单信息异常,请重新下单", toast());
        RepairOrder ro = new RepairOrder();
        ro.setCategoryid("11b4c7e77a7d4ff7ba75280d903af0b5");
        ro.setQuestionDes("厨房翻新");
        ro.setContactUser("王五");
        ro.setContactPhone(phone);
        ro.setServeTime("2030-01-01 10:00");
        ro.setHouseId("ht" + phone);
        ro.setImgs("/upload/x.jpg");
        // With a fee of 0, paying reports success rather than the failure seen in the first test.
        ro.setServiceFee(0);
        PayActivity pay = open(PayActivity.class, "orderType", 1, "repairOrder", ro);
        click(pay, R.id.ll_alipay);
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        JSONObject order = myOrders(phone).get(0);
        assertEquals(1, order.getIntValue("status"));
        // Choosing Alipay stores payType 1, and the order moves to status 1.
        assertEquals(1, order.getIntValue("payType"));
        assertEquals(order.getString("orderNum"), started(pay, HomeRepairDetailActivityHome.class).getStringExtra("orderNum"));
    }

    @Test
    public void trackARepairedOrder() throws Exception {
        String phone = userWithHouse();
        login(phone);
        // Status 3 shows as repaired, with the worker, the repair time and the materials from the
        // seeded order.
        HomeRepairDetailActivityHome d = detail(copy(phone, "202404200830100002", 3));
        String s = screen(d.getWindow().getDecorView());
        assertTrue(s, s.contains("\"已维修\"") && s.contains("\"王海\"") && s.contains("\"13922223333\"")
                && s.contains("\"维修时间：2024-04-20 15:10\"") && s.contains("\"维修材料：空气开关 1个,五孔插座 2个\""));
        // A repaired order shows neither the voice row nor the pay button.
        assertEquals(View.GONE, d.findViewById(R.id.ll_voice).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.pay_order).getVisibility());
        ViewGroup pics = d.findViewById(R.id.hlv_descimg_orderdetail);
        ((ViewGroup) pics.getChildAt(0)).getChildAt(1).performClick();
        // Tapping a picture opens the image browser with all of the order's pictures, two in this
        // copy.
        assertEquals(2, started(d, ImageBrowseActivity.class).getStringArrayListExtra("imagelist").size());
    }

    @Test
    public void aChildCategoryScrolledOutOfTheGridStaysPickable() throws Exception {
        // A parent category rt with 30 children is added for this test and removed in finally, so
        // other tests see the seeded categories.
        List<JSONObject> added = new ArrayList<>();
        added.add(new JSONObject().fluentPut("id", "rt").fluentPut("type", 1).fluentPut("parentId", "").fluentPut("name", "杂项维修").fluentPut("sort", 99));
        for (int k = 0; k < 30; k++) {
            added.add(new JSONObject().fluentPut("id", "rt" + k).fluentPut("type", 1).fluentPut("parentId", "rt").fluentPut("name", "杂项" + k).fluentPut("sort", k));
        }
        backend.store().categories.addAll(added);
        try {
            PlaceRepairOrderActivity a = open(PlaceRepairOrderActivity.class, "cid", "rt", "title", "杂项维修", "isChildren", 1);
            RecyclerView types = a.findViewById(R.id.rv_repair_type);
            idleUntil(() -> types.getAdapter().getItemCount() == 30);
            row(types, 29).performClick(); // the first rows have left the grid
            // Selecting row 0 after row 29 must still paint row 0 in the selected colour, even
            // though that row had left the grid.
            row(types, 0).performClick();
            TextView first = row(types, 0).findViewById(R.id.tv_type_name);
            assertEquals(a.getResources().getColor(R.color.repairtypeColor), first.getCurrentTextColor());
        } finally {
            backend.store().categories.removeAll(added);
        }
    }

    @Test
    public void voicePlayersAreReleasedWithTheirScreens() throws Exception {
        login("13800138000");
        released(Robolectric.buildActivity(PlaceRepairOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlaceRepairOrderActivity.class).putExtra("cid", "r01").putExtra("title", "水电维修")));
        released(Robolectric.buildActivity(HomeRepairDetailActivityHome.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeRepairDetailActivityHome.class).putExtra("orderNum", "202404200830100002")));
    }

    /** Opens the screen, closes it, and checks that its voice player went with it. */
    private static void released(ActivityController<? extends Activity> c) throws Exception {
        // setup runs the activity up to resume, and settle lets pending work finish before the
        // player is read.
        Activity a = c.setup().get();
        settle();
        // mPlayer is read from the concrete activity class, so both screens must declare a field
        // by that name.
        Field f = a.getClass().getDeclaredField("mPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(a);
        c.pause().stop().destroy();
        // After destroy the player must be in END, the state a released MediaPlayer reaches.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
    }

    /**
     * Each refused submit shows the given toast and starts no pay screen.
     */
    private static void submit(Activity a, String refusal) {
        click(a, R.id.btn_submit);
        assertEquals(refusal, toast());
        assertNull(started(a, PayActivity.class));
    }

    /** A fresh user with one house (setup, not a job under test), so that its orders touch no one else's. */
    private String userWithHouse() throws Exception {
        String phone = freshUser("王五");
        // The house id is "ht" plus phone and its userId is "t" plus phone; myOrders and the
        // zero-fee order's houseId depend on both forms.
        backend.store().houses.add(new JSONObject().fluentPut("houseId", "ht" + phone).fluentPut("userId", "t" + phone)
                .fluentPut("provinceName", "北京市").fluentPut("cityName", "北京市").fluentPut("countyName", "朝阳区")
                .fluentPut("estateName", "望京花园").fluentPut("floor", "5").fluentPut("estateUnit", "1")
                .fluentPut("roomNum", "502").fluentPut("isRepaire", 0).fluentPut("autoStatus", 0));
        return phone;
    }

    /** A copy for the user of a seeded repair order (staff moved it on), in the given status. */
    private String copy(String phone, String seeded, int status) {
        // The seeded order is cloned, so the seed stays unchanged. The copy's number is the phone
        // followed by the status digit, so status 3 appends "3".
        JSONObject o = (JSONObject) backend.store().order(seeded).clone();
        o.fluentPut("orderNum", phone + status).fluentPut("userId", "t" + phone).put("status", status);
        backend.store().orders.add(o);
        return phone + status;
    }

    private List<JSONObject> myOrders(String phone) {
        List<JSONObject> out = new ArrayList<>();
        // Orders are matched on the userId "t" plus phone, the form that userWithHouse and copy
        // also use.
        for (JSONObject o : backend.store().orders) if (("t" + phone).equals(o.getString("userId"))) out.add(o);
        return out;
    }

    private static HomeRepairDetailActivityHome detail(String orderNum) throws Exception {
        HomeRepairDetailActivityHome d = open(HomeRepairDetailActivityHome.class, "orderNum", orderNum);
        TextView status = d.findViewById(R.id.tv_order_status);
        // A filled status text is taken as the sign that the detail has loaded.
        idleUntil(() -> status.getText().length() > 0);
        return d;
    }

    private static File png(int rgb) throws Exception {
        // A solid 40x30 image in one colour, written as a temp PNG, so any sampled pixel reports
        // that colour.
        File f = File.createTempFile("repair", ".png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", f);
        return f;
    }
}
