/*
 * Shows the amount for a material order handed in by the calling screen and lets the user pick
 * WeChat or Alipay. It then submits the order to the server and passes the returned payment data
 * to YYQPay. The two selection handlers keep payType and the order's payment type in step, and
 * placeMaterialOrder branches on payType to choose how the response is typed. orderNum is filled
 * from the order response and later read by receiveCoupon and redirectGo, so those only make sense
 * after an order call has returned. Every path that ends the flow goes through redirectGo, which
 * opens the order detail screen and closes this one.
 */
package cn.selroren.ocean.ui.activity.material;

import android.content.Intent;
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
import cn.selroren.ocean.model.material.MaterialOrderVo;
import cn.selroren.ocean.model.pay.PayResult;
import cn.selroren.ocean.model.pay.WxPayResult;
import cn.selroren.ocean.model.pay.WxResponse;
import cn.selroren.yyqpay.YYQPay;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;

public class PayMaterialActivity extends BaseActivity {
    @Bind(R.id.iv_wx_sel)
    ImageView iv_wx_sel;
    @Bind(R.id.iv_alipay_sel)
    ImageView iv_alipay_sel;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.btn_pay)
    Button btn_pay;

    //下单后返回的订单号
    private String orderNum;

    /**
     * Order received from the intent; it stays null when the caller passed none, and payClick then
     * refuses to submit.
     */
    private MaterialOrderVo materialOrder;

    // 支付方式 支付宝1，微信2
    private int payType = 2;

    /**
     * Amount string from the intent, shown unchanged in both price labels; it is null if the extra
     * is missing.
     */
    private String totalFee = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {}

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("支付");
        Intent extras = getIntent();
        totalFee = extras.getStringExtra("totalFee");
        materialOrder = (MaterialOrderVo) extras.getSerializableExtra("materialOrder");
        if (materialOrder != null) {
            // Defaults to 2 (WeChat) to match the initial payType, so pressing pay without
            // touching either row pays by WeChat.
            materialOrder.setPaymentttype(2);
            // Labels are filled only when an order exists; for example, totalFee "12.50" shows as
            // "￥12.50" in the price view and after the prefix on the button.
            tv_price.setText("￥" + totalFee);
            btn_pay.setText("确认支付：¥" + totalFee);
        }
    }

    @OnClick(R.id.btn_pay)
    public void payClick() {
        if(materialOrder == null) {
            MToast.makeTextShort(this, "订单信息异常,请重新下单").show();
        } else if(materialOrder.getPaymentttype() == null) {
            MToast.makeTextShort(this, "请选择支付方式").show();
        } else {
            placeMaterialOrder();
        }
    }

    @OnClick(R.id.ll_wx)
    public void selectWxClick() {
        // The two icons act as a radio pair: the chosen row gets the selected icon and the other
        // row is reset to the plain one.
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        if (materialOrder != null) {
            // The order's payment type travels to the server in the JSON body, while payType only
            // picks the client-side branch, so both must change together.
            materialOrder.setPaymentttype(2);
        }
        payType = 2;
    }

    @OnClick(R.id.ll_alipay)
    public void selectaliPayClick() {
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        if (materialOrder != null) {
            materialOrder.setPaymentttype(1);
        }
        payType = 1;
    }

    /* 提交订单 */
    private void placeMaterialOrder() {
        // Wraps the order in the shared request envelope and serializes it once. Both branches
        // post this same body to the same endpoint and differ only in how the response data is
        // typed and handled.
        OceanRequest<MaterialOrderVo> materialOrderOceanRequest = new OceanRequest<>(materialOrder);
        String json = JSON.toJSONString(materialOrderOceanRequest);
        LogUtils.logd("==========材料JSON数据============" + json);

        // Any payType other than 1 takes the WeChat branch.
        if(payType == 1){
            httpAliPay(json);
        }else{
            httpWxPay(json);
        }
    }

    /**
     * 微信支付
     * @param json
     */
    private void httpWxPay(String json) {
        OkGo.<OceanResponse<WxPayResult>>post("http://203.0.113.10:8989/api/material/addOrder")
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<OceanResponse<WxPayResult>>(this, "正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<WxPayResult>> response) {
                        // orderNum is stored before the flag is checked, so the coupon call and
                        // the detail screen both receive whatever number the server returned.
                        orderNum = response.body().data.getOrderNum();
                        // Flag 1 carries WeChat payment parameters, flag 2 is treated as already
                        // paid, and every other value is reported as a failed order; all but flag
                        // 1 go straight to the detail screen.
                        if(response.body().data.getFlag() == 1){ //微信支付
                            WxPayResult wxParams = response.body().data;
                            WxPay(wxParams.getOrderInfo());
                        }else if(response.body().data.getFlag() == 2){
                            MToast.makeTextShort(PayMaterialActivity.this, "支付成功").show();
                            redirectGo();
                        }else{ //下单失败
                            MToast.makeTextShort(PayMaterialActivity.this, "下单失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<WxPayResult>> response) {
                        // On a network or parse error, only the exception message is shown and the
                        // user stays on this screen, where pay can be pressed again.
                        Throwable throwable = response.getException();
                        if (throwable != null) ToastUitl.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 支付宝支付
     * @param json
     */
    private void httpAliPay(String json) {
        OkGo.<OceanResponse<PayResult>>post("http://203.0.113.10:8989/api/material/addOrder")
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback<OceanResponse<PayResult>>(this, "正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<PayResult>> response) {
                        // Unlike the WeChat branch, only flags -1 and -2 count as failure here;
                        // any other unexpected flag shows nothing and leaves the user on this
                        // screen.
                        PayResult payInfo = response.body().data;
                        orderNum = response.body().data.getOrderNum();
                        if(payInfo.getFlag() == 1){ //支付宝
                            Alipay(payInfo.getOrderInfo());
                        }else if(payInfo.getFlag() == 2){
                            MToast.makeTextShort(PayMaterialActivity.this, "支付成功").show();
                            redirectGo();
                        }else if(payInfo.getFlag() == -1 || payInfo.getFlag() == -2){ //下单失败
                            MToast.makeTextShort(PayMaterialActivity.this, "下单失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<PayResult>> response) {
                        Throwable throwable = response.getException();
                        if (throwable != null) ToastUitl.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void Alipay(String orderInfo) {
        // The payment result comes back through the listener: success first requests the coupon,
        // then redirects; an error or a cancel shows a message and redirects at once.
        YYQPay.getIntance(PayMaterialActivity.this).toPay(YYQPay.PayMode.ALIPAY, orderInfo, new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                // 领取优惠券
                receiveCoupon(orderNum);
            }

            @Override
            public void onPayError(int error_code, String message) {
                MToast.makeTextShort(PayMaterialActivity.this, "支付失败" + message).show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayMaterialActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }

    /**
     * 微信支付
     */
    private void WxPay(WxResponse data) {
        // The six signed fields from the server's WxResponse are passed through unchanged to the
        // WeChat payment call.
        YYQPay.getIntance(PayMaterialActivity.this).toWxPay(data.getAppId(), data.getPartnerId(),data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(), data.getSign(), new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                // 领取优惠券
                receiveCoupon(orderNum);
            }

            @Override
            public void onPayError(int error_code, String message) {
                MToast.makeTextShort(PayMaterialActivity.this, "支付失败").show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayMaterialActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }

    /*
     * 领取优惠券
     */
    public void receiveCoupon(String orderNum) {
        // Sends the order number as a form parameter. Both outcomes show the success toast and
        // call redirectGo, so a failed coupon request never keeps the user on this screen.
        OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/coupon/getCoupon/")
                .tag(this)
                .params("orderNum", orderNum)
                .execute(new JsonCallback<OceanResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        MToast.makeTextShort(PayMaterialActivity.this, "支付成功").show();
                        redirectGo();
                    }

                    @Override
                    public void onError(Response<OceanResponse<String>> response) {
                        // The payment went through; only the coupon was not received.
                        MToast.makeTextShort(PayMaterialActivity.this, "支付成功").show();
                        redirectGo();
                    }
                });
    }

    /**
     * Passes orderNum to the detail screen; it may be null if the order call returned no number.
     */
    private void redirectGo() {
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNum);
        // 跳转
        startActivity(Material_OrderDetailActivity.class, bundle);
        // Finishing after the new screen starts means pressing back does not return to this
        // payment page.
        finish();
    }
}
