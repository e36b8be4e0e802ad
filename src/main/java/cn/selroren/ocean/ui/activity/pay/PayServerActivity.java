/*
 * Lets the user pay for a home-service order handed in through the intent, choosing WeChat or
 * Alipay, and then submits that order to the server. The chosen method is kept in two places that
 * the selection handlers update together: payType picks which request and callback path runs,
 * while the order's payment type travels in the request body. The flag in the server's reply
 * decides whether a client-side payment is launched through YYQPay, which on success is followed
 * by a coupon request. Success, failure and cancel outcomes all end in redirectGo, which opens the
 * order detail screen with orderNum and closes this one.
 */
package cn.selroren.ocean.ui.activity.pay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.pay.PayResult;
import cn.selroren.ocean.model.pay.WxPayResult;
import cn.selroren.ocean.model.pay.WxResponse;
import cn.selroren.ocean.model.server.HomeServerOrder;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;
import cn.selroren.yyqpay.YYQPay;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;

/**
 * 支付订单
 */
public class PayServerActivity extends BaseActivity {

    @Bind(R.id.iv_wx_sel)
    ImageView iv_wx_sel;

    @Bind(R.id.iv_alipay_sel)
    ImageView iv_alipay_sel;

    @Bind(R.id.tv_price)
    TextView tv_price;

    @Bind(R.id.btn_pay)
    Button btn_pay;

    /**
     * Read only by placeRepairOrder, where 1 takes httpAliPay and any other value takes httpWxPay;
     * it starts at 2 to match the payment type initView puts on the order.
     */
    private int payType = 2;//支付方式  : 1 : alipay  2：wechat  默认微信

    /**
     * Used only for the two price labels; it is not added to the submitted order.
     */
    private String totalFee = "";

    private HomeServerOrder homeServerOrder;//服务器上门下单

    /**
     * Set from the order-submission reply and read later by receiveCoupon and redirectGo; it stays
     * null until a submission succeeds.
     */
    private String orderNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("支付");

        // When serverOrder is absent the price labels keep their layout text and payClick refuses
        // to continue.
        totalFee = getIntent().getStringExtra("totalFee");
        homeServerOrder = (HomeServerOrder) getIntent().getSerializableExtra("serverOrder");

        if (homeServerOrder != null) {
            // Preselects WeChat on the order to match payType's default of 2, so the screen can be
            // paid without first tapping a method.
            homeServerOrder.setPaymentType(2);
            tv_price.setText("￥" + totalFee);
            btn_pay.setText("确认支付：¥" + totalFee);
        }

    }

    /**
     * 支付
     */
    @OnClick(R.id.btn_pay)
    public void payClick() {

        // The null check must come first, because the payment-type check below dereferences the
        // order.
        if (homeServerOrder == null) {
            MToast.makeTextShort(this, "订单信息异常,请重新下单").show();
            return;
        } else if (homeServerOrder.getPaymentType() == null) {
            MToast.makeTextShort(this, "请选择支付方式").show();
            return;
        }

        placeRepairOrder();//提交服务器上门订单
    }

    /**
     * 选择微信支付
     */
    @OnClick(R.id.ll_wx)
    public void selectWxClick() {
        // Swaps the two radio icons and records choice 2 on both the order and payType, so the
        // request body and the chosen callback path agree.
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        if (homeServerOrder != null) {
            homeServerOrder.setPaymentType(2);
        }
        payType = 2;
    }

    /**
     * 选择支付宝支付
     */
    @OnClick(R.id.ll_alipay)
    public void selectaliPayClick() {
        // Mirror of selectWxClick with value 1 and the icons reversed.
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        if (homeServerOrder != null) {
            homeServerOrder.setPaymentType(1);
        }
        payType = 1;
    }

    /**
     * 服务器上门提交订单
     */
    private void placeRepairOrder() {
        // Wraps the order in the common request envelope and serializes it with fastjson; both
        // methods post this same JSON to the same endpoint, and only the response type parsed
        // differs.
        OceanRequest<HomeServerOrder> repairOrderOceanRequest = new OceanRequest<>(homeServerOrder);
        String json = JSON.toJSONString(repairOrderOceanRequest);
        LogUtils.logd("======================" + json);
        // Example: after selectaliPayClick payType is 1 and the Alipay path runs; the default 2,
        // or any other value, goes to WeChat.
        if (payType == 1) {
            httpAliPay(json);
        } else {
            httpWxPay(json);
        }
    }

    private void httpWxPay(String json) {
        OkGo.<OceanResponse<WxPayResult>>post("http://203.0.113.1:8989/api/server/addOrder").tag(this).upJson(json)
                .execute(new DialogCallback<OceanResponse<WxPayResult>>(this, "正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<WxPayResult>> response) {
                        // orderNum is saved before the flag check so that every later branch,
                        // including the coupon call after an in-app payment, can refer to the
                        // order.
                        orderNum = response.body().data.getOrderNum();
                        // Flag example: 1 launches WeChat with the returned parameters, 2 means
                        // the server already settled the order and goes straight to the detail
                        // screen, and any other value, such as 0, is reported as a failure but
                        // still opens the detail screen.
                        if (response.body().data.getFlag() == 1) {//1：需要调起微信支付
                            WxPayResult wxParams = response.body().data;
                            WxPay(wxParams.getOrderInfo());
                        } else if (response.body().data.getFlag() == 2) {
                            MToast.makeTextShort(PayServerActivity.this, "支付成功").show();
                            redirectGo();
                        } else {
                            MToast.makeTextShort(PayServerActivity.this, "支付失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<WxPayResult>> response) {
                        // No redirect happens here, so the screen stays open and the user can tap
                        // pay again; a null exception shows nothing.
                        Throwable throwable = response.getException();
                        if (throwable != null) {
                            ToastUitl.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    private void httpAliPay(String json) {
        OkGo.<OceanResponse<PayResult>>post("http://203.0.113.1:8989/api/server/addOrder").tag(this).upJson(json)
                .execute(new DialogCallback<OceanResponse<PayResult>>(this, "正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<PayResult>> response) {
                        // Same flag handling as the WeChat path, except that flag 1 passes the
                        // returned orderInfo string to YYQPay in ALIPAY mode.
                        PayResult payInfo = response.body().data;

                        orderNum = payInfo.getOrderNum();

                        if (payInfo.getFlag() == 1) {//1：需要调起支付宝支付
                            Alipay(payInfo.getOrderInfo());
                        } else if (payInfo.getFlag() == 2) {
                            MToast.makeTextShort(PayServerActivity.this, "支付成功").show();
                            redirectGo();
                        } else {
                            MToast.makeTextShort(PayServerActivity.this, "支付失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<PayResult>> response) {
                        Throwable throwable = response.getException();
                        if (throwable != null) {
                            ToastUitl.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void Alipay(String alipayData) {
        // Only onPaySuccess goes on to the coupon request; errors and cancels show a message,
        // including the listener's code and text for errors, and go directly to the detail screen.
        YYQPay.getIntance(this).toPay(YYQPay.PayMode.ALIPAY, alipayData, new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                receiveCoupon(orderNum);
            }

            @Override
            public void onPayError(int error_code, String message) {
                MToast.makeTextShort(PayServerActivity.this, "支付失败>" + error_code + " " + message).show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayServerActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }

    /***
     * 微信支付
     */
    private void WxPay(WxResponse result) {
        // Passes the six fields of the server's WeChat parameters in the order toWxPay takes them;
        // the listener outcomes match the Alipay ones.
        YYQPay.getIntance(this).toWxPay(result.getAppId(), result.getPartnerId(), result.getPrepayId(), result.getNonceStr(),
                result.getTimeStamp(), result.getSign(), new YYQPay.JPayListener() {
                    @Override
                    public void onPaySuccess() {
                        receiveCoupon(orderNum);
                    }

                    @Override
                    public void onPayError(int error_code, String message) {
                        MToast.makeTextShort(PayServerActivity.this, "支付失败>" + error_code + " " + message).show();
                        redirectGo();
                    }

                    @Override
                    public void onPayCancel() {
                        MToast.makeTextShort(PayServerActivity.this, "取消支付").show();
                        redirectGo();
                    }
                });
    }

    /**
     * 领取优惠券
     */
    public void receiveCoupon(String orderNumber) {
        // Sends orderNum as a form parameter; the reply content is never read.
        OkGo.<OceanResponse<String>>post("http://203.0.113.1:8989/api/coupon/getCoupon/").tag(this)
                .params("orderNum", orderNumber)
                .execute(new JsonCallback<OceanResponse<String>>(this) {
                    // Both outcomes show the same success message and redirect, so coupon failure
                    // never changes what the user sees about the payment.
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        MToast.makeTextShort(PayServerActivity.this, "支付成功").show();
                        redirectGo();
                    }

                    @Override
                    public void onError(Response<OceanResponse<String>> response) {
                        // The payment went through; only the coupon was not received.
                        MToast.makeTextShort(PayServerActivity.this, "支付成功").show();
                        redirectGo();
                    }
                });
    }

    private void redirectGo() {
        Bundle bundle = new Bundle();
        // The detail screen receives whatever order number the submission reply stored.
        bundle.putString("orderNum", orderNum);
        startActivity(HomeServerOrderDetailActivity.class, bundle);
        // finish removes the payment screen, so going back from the details does not return to an
        // order that was already submitted.
        finish();
    }
}
