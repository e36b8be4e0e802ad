/*
 * Shows one home-service order: it fetches the order detail for the order number in the intent,
 * then fills the text views and a three-step progress display from it. The loaded status value,
 * kept in orderStatus, decides what the bottom button does: 0 leads to payment and any other value
 * to evaluation. The activity is registered with EventBus from initView until onDestroy. While
 * registered, any EventBusBundle carrying a non-empty orderNum, such as the one
 * OrderEvaluateActivity posts after an evaluation, triggers a fresh fetch.
 */
package cn.selroren.ocean.ui.activity.server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.app.AppManager;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.server.HomeServerOrderDetail;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：家政订单详情
 */
public class HomeServerOrderDetailActivity extends BaseActivity {
    @Bind(R.id.tv_re_1)
    TextView tv_re_1;
    @Bind(R.id.tv_re_2)
    TextView tv_re_2;
    @Bind(R.id.tv_re_3)
    TextView tv_re_3;
    @Bind(R.id.iv_re_1)
    ImageView iv_re_1;
    @Bind(R.id.iv_re_2)
    ImageView iv_re_2;
    @Bind(R.id.iv_re_3)
    ImageView iv_re_3;
    @Bind(R.id.tv_orderNum)
    TextView tv_orderNum;
    @Bind(R.id.tv_orderDate)
    TextView tv_orderDate;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.tv_server_name)
    TextView tv_server_name;
    @Bind(R.id.tv_contact_user)
    TextView tv_contact_user;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_shangjia)
    TextView tv_shangjia;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.ll_status_label)
    LinearLayout ll_status_label;
    @Bind(R.id.ll_status_img)
    LinearLayout ll_status_img;
    @Bind(R.id.ll_status_line)
    LinearLayout ll_status_line;
    @Bind(R.id.btn_operate)
    Button btn_operate;
    /**
     * Starts at 0, so until a load succeeds the operate button takes the payment branch; setValue
     * overwrites it with the loaded status.
     */
    private Integer orderStatus = 0;
    private String totalPrice;
    private String orderNum;
    HomeServerOrderDetail homeServerOrderDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_server_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initTitle2();
        setCenterTitle("订单详情");
        // This local copy only feeds the first request; the field orderNum used by the click
        // handlers is set from the response in setValue.
        String orderNum = getIntent().getStringExtra("orderNum");
        //加载数据
        httpServerDetail(orderNum);
    }

    protected void initTitle2() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.navigate_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation unwinds to MainActivity through AppManager rather than just
                // returning to the previous screen, then closes this one.
                AppManager.getAppManager().returnToActivity(MainActivity.class);
                finish();
            }
        });
        mTvCenterTitle = (TextView) findViewById(R.id.tv_centerTitle);
    }


    private void httpServerDetail(String orderNum) {

        OkGo.<OceanResponse<HomeServerOrderDetail>>get("http://203.0.113.1:8989/api/server/getOrderDetail/" + orderNum)
                .tag(this).execute(new DialogCallback<OceanResponse<HomeServerOrderDetail>>(this, "正在加载...") {
            @Override
            public void onSuccess(Response<OceanResponse<HomeServerOrderDetail>> response) {
                // The data is stored before display so goToinfo and the evaluate branch can read
                // it later; if data is null it is stored as null and setValue leaves the screen
                // unchanged.
                homeServerOrderDetail = response.body().data;
                setValue(homeServerOrderDetail);
            }
        });
    }


    @OnClick(R.id.btn_operate)
    public void setBtnOperateClick() {
        // Status 0 opens payment with orderType 2 and the loaded amount; any other status opens
        // the evaluation screen with type 2 and the detail's sid as goodsId.
        if (orderStatus == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 2);
            bundle.putString("totalPrice", totalPrice);
            bundle.putString("orderNum", orderNum);
            startActivity(PayCommonActivity.class, bundle);
            // Only the payment path closes this screen; on the evaluation path it stays open and
            // registered, so the event posted after evaluating reloads it.
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("orderNum", orderNum);
            bundle.putString("goodsId", homeServerOrderDetail.getSid());
            startActivity(OrderEvaluateActivity.class, bundle);
        }
    }

    /**
     * 根据订单状态值设置进度显示和操作按钮
     *
     * @param statusValuel
     */
    private void setType(Integer statusValuel) {

        // Status 0 hides the progress rows. Values 1, 2 or 3, and 4 each highlight one step with
        // the theme colour and icon, and 2 and 3 share step two. The button is hidden at 1 and 4
        // and relabelled at 0 and at 2 or 3. Any other value leaves the views unchanged.
        if (statusValuel == 0) {
            ll_status_label.setVisibility(View.GONE);
            ll_status_img.setVisibility(View.GONE);
            ll_status_line.setVisibility(View.GONE);
            btn_operate.setText("去支付");

        } else if (statusValuel == 1) {
            btn_operate.setVisibility(View.GONE);
            tv_re_1.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_1_1));
        } else if (statusValuel == 2 || statusValuel == 3) {
            tv_re_2.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_2_1));
            btn_operate.setText("去评价");
        } else if (statusValuel == 4) {
            tv_re_3.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_3.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_4_1));
            btn_operate.setVisibility(View.GONE);
        }
    }


    /**
     * 设置值
     *
     * @param h
     */
    private void setValue(HomeServerOrderDetail h) {
        if (h != null) {
            orderStatus = h.getStatusValue();

            //设置订单状态显示
            setType(h.getStatusValue());
            // Saved from the response so the button handlers send the order number the server
            // returned.
            orderNum = h.getOrderNum();
            /**
             *
             * 订单编号
             */
            tv_orderNum.setText("订单编号：" + h.getOrderNum());
            //下单时间
            tv_orderDate.setText("下单时间：" + h.getOrdertime());
            //订单状态
            tv_order_status.setText(h.getStatusLavel());
            //服务内容
            tv_server_name.setText(h.getServername());
            tv_contact_user.setText(h.getContactuser());
            tv_address.setText(h.getContactaddress());
            tv_phone.setText(h.getContactnumber());

            tv_shangjia.setText(h.getCompanyName());

            tv_price.setText(h.getGoodsPrice() + "");
            tv_num.setText(h.getNum() + "");
            tv_total_price.setText(h.getAmountpaid() + "");
            // Kept as a string because it is passed to the payment screen as a Bundle string
            // extra.
            totalPrice = h.getAmountpaid() + "";

        }
    }

    @OnClick(R.id.tv_shangjia)
    public void goToinfo() {
        // Taps before the detail has loaded are ignored.
        if (homeServerOrderDetail == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmdId", homeServerOrderDetail.getCmId());
        startActivity(ServiceCompanyInfoActivity.class, bundle);
    }

    /**
     * Ignores the event's key and reloads whenever the bundle's orderNum is non-empty, so after an
     * evaluation the status and button update.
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
