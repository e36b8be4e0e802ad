/*
 * Shows a single home-repair order. initView takes the order number from the launching intent and
 * requests the order detail over HTTP with OkGo. On success, bindOrderData copies the response
 * into fields and views, and setType turns the numeric status into highlighted progress steps and
 * the state of the action button. The stored status, order number and total fee are read again by
 * payOrder, which opens payment for status 0 or 7 and evaluation for status 4. One MediaPlayer
 * plays the order's voice note and is reset after each playback so it can take a data source
 * again. EventBus registration in initView lets an EventBusBundle with an order number trigger a
 * reload, and onDestroy unregisters it and releases the player.
 */
package cn.selroren.ocean.ui.activity.repair;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.app.AppManager;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.ImageAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.repair.HomeServerOrderDetail;
import cn.selroren.ocean.model.repair.RepairInfo;
import cn.selroren.ocean.model.repair.WorkerInfo;
import cn.selroren.ocean.ui.activity.main.ImageBrowseActivity;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;
import cn.selroren.ocean.ui.activity.server.OrderEvaluateActivity;
import cn.selroren.ocean.ui.view.HorizontalListView;
import cn.selroren.ocean.utils.AudioAnimation;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * @描述 维修订单
 *
 */
public class HomeRepairDetailActivityHome extends BaseActivity {

    /**
     * Starts as an empty instance and is replaced by the data of each successful detail response.
     */
    private HomeServerOrderDetail homeServerOrderDetail = new HomeServerOrderDetail();
    // 我的语音播放器
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Drives the playing indicator on iv_playing_placeorder while the voice note plays.
     */
    private AudioAnimation audioAnimation = new AudioAnimation();
    /**
     * Set from the response in bindOrderData. Until then it stays 0, which payOrder handles like
     * an unpaid order.
     */
    private int orderStaus = 0;
    // 实际支付金额
    private String orderTotalPrice;
    /**
     * Holds the service fee for status 0 and is overwritten with the material price when repair
     * info is present.
     */
    private String totalPrice;
    /**
     * Order number taken from the response, which is separate from the local of the same name in
     * initView.
     */
    private String orderNum;
    /**
     * Voice note URL, given to the player in startPlay. It is not updated when the order reports
     * "-1".
     */
    private String path;
    int duratime;

    @Bind(R.id.tv_re_0)
    TextView tv_re_0;
    @Bind(R.id.tv_re_1)
    TextView tv_re_1;
    @Bind(R.id.tv_re_2)
    TextView tv_re_2;
    @Bind(R.id.tv_re_3)
    TextView tv_re_3;
    @Bind(R.id.tv_re_4)
    TextView tv_re_4;
    @Bind(R.id.tv_play_placeorder)
    TextView tv_play_placeorder;
    @Bind(R.id.iv_playing_placeorder)
    ImageView iv_playing_placeorder;
    @Bind(R.id.pay_order)
    Button pay_order;

    @Bind(R.id.iv_re_0)
    ImageView iv_re_0;
    @Bind(R.id.iv_re_1)
    ImageView iv_re_1;
    @Bind(R.id.iv_re_2)
    ImageView iv_re_2;
    @Bind(R.id.iv_re_3)
    ImageView iv_re_3;
    @Bind(R.id.iv_re_4)
    ImageView iv_re_4;
    @Bind(R.id.service)
    TextView service;
    @Bind(R.id.tv_orderNum)
    TextView tv_orderNum;
    @Bind(R.id.tv_orderDate)
    TextView tv_orderDate;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;

    @Bind(R.id.tv_server_name)
    TextView tv_server_name;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_dess)
    TextView tv_dess;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.hlv_descimg_orderdetail)
    HorizontalListView hlv_descimg_orderdetail;
    @Bind(R.id.ll_voice)
    LinearLayout ll_voice;
    /**
     * Field names and ids differ here: type is bound to ll_status_label, and typei (next) to
     * ll_status_img.
     */
    @Bind(R.id.ll_status_label)
    LinearLayout type;
    @Bind(R.id.ll_status_img)
    LinearLayout typei;
    @Bind(R.id.mart)
    LinearLayout mart;
    @Bind(R.id.ll_status_line)
    LinearLayout ll_status_line;
    @Bind(R.id.ll_worker_info)
    LinearLayout ll_worker_info;
    @Bind(R.id.ll_repair_info)
    LinearLayout ll_repair_info;
    @Bind(R.id.tv_worker)
    TextView tv_worker;
    @Bind(R.id.tv_worker_phone)
    TextView tv_worker_phone;
    @Bind(R.id.hlv_descimg_finish)
    HorizontalListView hlv_descimg_finish;
    @Bind(R.id.tv_wtime)
    TextView tv_wtime;
    @Bind(R.id.tv_vcailiao)
    TextView tv_vcailiao;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_repair_detail_home;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Registered before any event can matter and unregistered in onDestroy. The two calls must
        // stay paired or the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        Bundle bundle = new Bundle();
        // The launching intent must carry extras with "orderNum". This local shadows the field,
        // which is filled later from the response.
        String orderNum = getIntent().getExtras().getString("orderNum");
        // The request is asynchronous, so the views below are still empty until onSuccess calls
        // bindOrderData.
        httpServerDetail(orderNum);
        initTitle2();
        setCenterTitle("订单详情");
        /** 设置播放监听事件 **/
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting returns the player to the idle state, which startPlay needs because
                // setDataSource is only allowed there.
                mp.reset();
            }
        });
    }

    /**
     * 设置Title
     */
    protected void initTitle2() {
        // The toolbar's own title is blanked and the text is shown in the centred TextView
        // instead.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.navigate_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回首页
                AppManager.getAppManager().returnToActivity(MainActivity.class);
                // Back navigation first brings MainActivity to the front through AppManager, then
                // closes this screen.
                finish();
            }
        });
        mTvCenterTitle = (TextView) findViewById(R.id.tv_centerTitle);
    }

    @OnClick(R.id.pay_order)
    public void payOrder() {
        // Statuses 0 and 7 are the two cases where setType labels the button for payment. The
        // total fee string and order number are passed on, and this screen is finished so it does
        // not stay on the back stack.
        if (orderStaus == 0 || orderStaus == 7) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 1);
            bundle.putString("totalPrice", orderTotalPrice);
            bundle.putString("orderNum", orderNum);
            startActivity(PayCommonActivity.class, bundle);
            finish();
        } else if (orderStaus == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("orderNum", orderNum);
            bundle.putString("goodsId", orderNum);
            startActivity(OrderEvaluateActivity.class, bundle);
        }
    }

    @OnClick(R.id.tv_play_placeorder)
    public void playVoiceClick() {
        // Stopping is followed by reset so the next click can set a data source again. Playback
        // that ends on its own is reset by the completion listener.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
        } else {
            // The indicator animation is started before playback begins.
            audioAnimation.playAudioAnimation(iv_playing_placeorder, mPlayer);
            startPlay();

        }
    }

    /**
     * Sets the source and prepares synchronously before starting. Any exception, for example one
     * from setDataSource or prepare, resets the player to idle so a later click can retry. The
     * result is false in every case.
     */
    public boolean startPlay() {
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();

        } catch (Exception e) {
            mPlayer.reset();
        }
        return false;
    }

    /**
     * 根据服务器状态拆分对应状态事件
     */
    private void setType(Integer statusValuel) {
        // Unboxing the Integer means a null status throws NullPointerException. Worker info is
        // only ever made visible here, never hidden.
        if (statusValuel >= 2) {
            ll_worker_info.setVisibility(View.VISIBLE);
        }
        // Each case highlights only the step for the current status, and other steps keep their
        // layout look. Status 3 colours step 2 and also shows worker info. Status 7 highlights the
        // same step but adds a "去支付" button. Status 5 highlights step 4 and puts step 3 back to
        // its plain colour and icon. Status 6 and any other value fall to default, so only the
        // worker rule above applies.
        switch (statusValuel) {
            case 0:
                type.setVisibility(View.GONE);
                typei.setVisibility(View.GONE);
                pay_order.setVisibility(View.VISIBLE);
                ll_status_line.setVisibility(View.GONE);
                break;
            case 1:
                tv_re_0.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_0.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_0_1));
                break;
            case 2:
                tv_re_1.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_1_1));
                break;
            case 3:
                tv_re_2.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_2_1));
                break;
            case 4:
                pay_order.setVisibility(View.VISIBLE);
                pay_order.setText("去评价");
                tv_re_3.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_3.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_3_1));
                pay_order.setVisibility(View.VISIBLE);
                break;
            case 5:
                pay_order.setVisibility(View.GONE);
                tv_re_4.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_4.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_4_1));
                tv_re_3.setTextColor(getResources().getColor(R.color.mbtn));
                iv_re_3.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_3_0));
                break;
            case 7:
                pay_order.setVisibility(View.VISIBLE);
                pay_order.setText("去支付");
                tv_re_2.setTextColor(getResources().getColor(R.color.themeColor));
                iv_re_2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_2_1));
                break;
            default:
                break;
        }
    }

    //请求订单详情
    private void httpServerDetail(String orderNum) {
        // A GET request with the order number appended to the path. It is tagged with this
        // activity.
        OkGo.<OceanResponse<HomeServerOrderDetail>>get("http://203.0.113.10:8989/api/repair/getRepairOrderDetail/" + orderNum)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<HomeServerOrderDetail>>(this, "正在加载...") {

                    @Override
                    public void onSuccess(Response<OceanResponse<HomeServerOrderDetail>> response) {
                        // OkGo delivers onSuccess on the main thread, which lets bindOrderData
                        // update views directly.
                        homeServerOrderDetail = response.body().data;
                        // 绑定数据
                        bindOrderData();
                    }
                });
    }

    private void bindOrderData() {
        LogUtils.logd("订单中的数据" + homeServerOrderDetail.toString());
        // 1.首先获取当前订单的状态并设置
        orderStaus = homeServerOrderDetail.getStatusValuel();
        orderNum = homeServerOrderDetail.getOrderNum();
        // Appending "" turns the fee into its text form for the payment screen.
        orderTotalPrice = homeServerOrderDetail.getTotalFee() + "";
        if (orderStaus == 0) {
            totalPrice = homeServerOrderDetail.getServiceFee() + "";
        }
        setType(homeServerOrderDetail.getStatusValuel());

        // 2.根据订单是否有语音设置播放
        if (homeServerOrderDetail.getVoiceurl().equals("-1")) {
            ll_voice.setVisibility(View.GONE);
        } else {
            path = homeServerOrderDetail.getVoiceurl();
        }

        // 3.根据订单信息绑定数据
        tv_orderNum.setText("订单编号：" + homeServerOrderDetail.getOrderNum());
        tv_orderDate.setText("下单时间：" + homeServerOrderDetail.getOrderTime());
        tv_order_status.setText(homeServerOrderDetail.getStatusLabel());
        // Never reassigned, which lets the anonymous listener below capture it without a final
        // modifier.
        ArrayList<String> imgList = new ArrayList<String>();


        // TextUtils.isEmpty covers both null and "". "a.jpg,b.jpg" gives two entries, and "a.jpg,"
        // gives one because split drops trailing empty strings.
        if (!TextUtils.isEmpty(homeServerOrderDetail.getImgs())) {
            String[] arrImg = homeServerOrderDetail.getImgs().split(",");
            for (String img : arrImg) {
                imgList.add(img);
            }
        }

        hlv_descimg_orderdetail.setAdapter(new ImageAdapter(this, imgList));
        // Any tapped item opens the browser with the whole list, and the tapped position is not
        // passed.
        hlv_descimg_orderdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeRepairDetailActivityHome.this, ImageBrowseActivity.class);
                intent.putStringArrayListExtra("imagelist", imgList);
                startActivity(intent);
            }
        });
        tv_server_name.setText(homeServerOrderDetail.getQuestionDes());
        tv_name.setText(homeServerOrderDetail.getContactUser());
        tv_phone.setText(homeServerOrderDetail.getContactPhone());
        tv_start_time.setText(String.valueOf(homeServerOrderDetail.getServeTime()));
        tv_dess.setText(homeServerOrderDetail.getAddress());
        tv_total_price.setText(String.valueOf(homeServerOrderDetail.getTotalFee()));

        // Worker name and phone are filled only from status 2 upward and only when the response
        // includes worker info.
        if (homeServerOrderDetail.getStatusValuel() >= 2) {
            WorkerInfo workerInfo = homeServerOrderDetail.getWorkerInfo();
            if (workerInfo != null) {
                tv_worker.setText(workerInfo.getWorkerName());
                tv_worker_phone.setText(workerInfo.getPhone());
            }
        }

        // This covers statuses 3, 4, 5 and 7, and only when repair info is present.
        if (homeServerOrderDetail.getStatusValuel() >= 3) {
            RepairInfo repairInfo = homeServerOrderDetail.getRepairInfo();
            if (repairInfo != null) {
                ll_repair_info.setVisibility(View.VISIBLE);
                mart.setVisibility(View.VISIBLE);
                // getFinishedImgs must be non-null here. An empty string splits into one empty
                // entry, so the list would show one item.
                String[] finishImgs = repairInfo.getFinishedImgs().split(",");
                // Declared final so the click listener below can capture it.
                final ArrayList<String> lst = new ArrayList<String>();
                for (String img : finishImgs) {
                    lst.add(img);
                }

                hlv_descimg_finish.setAdapter(new ImageAdapter(HomeRepairDetailActivityHome.this, lst));
                hlv_descimg_finish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(HomeRepairDetailActivityHome.this, ImageBrowseActivity.class);
                        intent.putStringArrayListExtra("imagelist", lst);
                        startActivity(intent);
                    }
                });

                tv_wtime.setText("维修时间：" + repairInfo.getRepairTime());
                List<String> mlst = repairInfo.getMaterialInfo();
                tv_price.setText("￥" + repairInfo.getMaterialPrice());
                totalPrice = repairInfo.getMaterialPrice() + "";
                String mStr = "";
                // The materials are joined only when the list is non-null and non-empty. Otherwise
                // the label is shown with an empty value.
                if (mlst != null) {
                    if (mlst.size() > 0) {
                        mStr = listToString(mlst, ',');
                    }
                }
                tv_vcailiao.setText("维修材料：" + mStr);
                // The labour fee is shown in tv_num.
                tv_num.setText(String.valueOf(repairInfo.getLabourFee()));
            }
        }


    }

    /**
     * A separator is added only between items. For example ["pipe","tap"] with ',' gives
     * "pipe,tap", one item gives just that item, and an empty list gives "".
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            // 最后一项后不加分隔符
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Receives every EventBusBundle posted to the default bus. getBundle must be non-null, and
     * only a non-empty order number triggers a reload, which can load a different order than the
     * one currently shown.
     */
    @Subscribe
    public void refrshView(EventBusBundle eventBusBundle) {
        String orderNum = eventBusBundle.getBundle().getString("orderNum");
        if (!TextUtils.isEmpty(orderNum)) {
            httpServerDetail(orderNum);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the registration made in initView. The player is released before
        // super.onDestroy, and after that it must not be used again.
        EventBus.getDefault().unregister(this);
        mPlayer.release();
        super.onDestroy();
    }
}
