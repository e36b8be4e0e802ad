/*
 * Pays for an order that already exists, of the repair, service or material kind, given its
 * number, price and type in the intent. Tapping pay fetches payment data for that number and the
 * chosen method with a GET request; flag 1 in the reply launches the WeChat or Alipay SDK through
 * YYQPay, 2 means already paid and -1 means failure. A successful SDK payment first claims a
 * coupon for the order and only then reports success. redirectGo ends each finished flow by
 * opening the detail page that matches orderType and closing this one.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.pay.PayResult;
import cn.selroren.ocean.model.pay.WxPayResult;
import cn.selroren.ocean.model.pay.WxResponse;
import cn.selroren.ocean.ui.activity.material.Material_OrderDetailActivity;
import cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;
import cn.selroren.yyqpay.YYQPay;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

public class PayCommonActivity extends BaseActivity {
    @Bind(R.id.iv_wx_sel)
    ImageView iv_wx_sel;
    @Bind(R.id.iv_alipay_sel)
    ImageView iv_alipay_sel;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.btn_pay)
    Button btn_pay;


    /**
     * Holds the "totalPrice" extra, which is only displayed; the pay-info request never sends it
     * to the server.
     */
    private String totalPrice = "0";
    /**
     * payClick refuses to proceed while this is null or empty; it is both a path segment of the
     * pay-info request and the value passed on by redirectGo.
     */
    private String orderNum;

    /**
     * 2 selects WeChat Pay and 1 Alipay; the value is also sent as the last path segment, so the
     * server learns the method from the URL.
     */
    private int payType=2;
    /**
     * Defaults to 1 when the extra is absent, which sends redirectGo to the repair detail page.
     */
    private int orderType = 1;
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
        /**
         * 订单类型：1==维修  2==服务  3==材料
         */
        orderType = getIntent().getIntExtra("orderType",1);
        totalPrice = getIntent().getStringExtra("totalPrice");
        orderNum = getIntent().getStringExtra("orderNum");
        tv_price.setText("￥"+totalPrice);
        btn_pay.setText("确认支付：¥"+totalPrice);
    }

    @OnClick(R.id.btn_pay)
    public void payClick() {
        if (TextUtils.isEmpty(orderNum)) {
            MToast.makeTextShort(this, "订单信息异常,请重新下单").show();
        }else{
            placeOrder();
        }
    }

    @OnClick(R.id.ll_wx)
    public void selectWxClick() {
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        payType=2;
    }

    @OnClick(R.id.ll_alipay)
    public void selectaliPayClick() {
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        payType=1;
    }


    /**
     * 获取支付信息
     */
    private void placeOrder(){
        // Any payType other than 1 takes the WeChat route.
        if(payType==1){
            //支付宝支付
            httpAliPay();
        }else{
            //微信支付
            httpWxPay();
        }
    }

    /**
     * 微信支付
     */
    private void httpWxPay(){

        // For orderNum "A1" with WeChat selected, the request path ends in "/A1/2"; the reply is
        // parsed as WeChat parameters.
        OkGo.get("http://203.0.113.10:8989/api/order/getOrderPayInfo/"+orderNum+"/"+payType).tag(this).execute(new DialogCallback<OceanResponse<WxPayResult>>(this,"正在处理...") {
            @Override
            public void onSuccess(Response<OceanResponse<WxPayResult>> response) {

                // Flags other than 1, -1 and 2 match no branch, so nothing is shown and the page
                // stays open.
                if(response.body().data.getFlag()==1){
                    //调起微信支付
                    WxPayResult wxParams = response.body().data;
                    WxPay(wxParams.getOrderInfo());
                }else if(response.body().data.getFlag()==-1){
                    MToast.makeTextShort(PayCommonActivity.this, "支付失败").show();
                    redirectGo();
                }else if(response.body().data.getFlag()==2){
                    MToast.makeTextShort(PayCommonActivity.this, "支付成功").show();
                    redirectGo();
                }
            }

            @Override
            public void onError(Response<OceanResponse<WxPayResult>> response) {
                // On this route a request error also leaves the page through redirectGo, but only
                // when the response carries an exception.
                Throwable throwable = response.getException();
                if (throwable!=null) {
                    ToastUitl.showShort(throwable.getMessage());
                    redirectGo();
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void httpAliPay(){
        OkGo.get("http://203.0.113.10:8989/api/order/getOrderPayInfo/"+orderNum+"/"+payType).tag(this).execute(new DialogCallback<OceanResponse<PayResult>>(this,"正在处理...") {
            @Override
            public void onSuccess(Response<OceanResponse<PayResult>> response) {
                // Same three flags as the WeChat route; for flag 1, orderInfo is the Alipay order
                // string passed to the SDK.
                PayResult payInfo = response.body().data;
                if(payInfo.getFlag()==1){
                    //调起支付宝支付
                    Alipay(payInfo.getOrderInfo());
                }else if(response.body().data.getFlag()==-1){
                    MToast.makeTextShort(PayCommonActivity.this, "支付失败").show();
                    redirectGo();
                }else if(payInfo.getFlag()==2){
                    MToast.makeTextShort(PayCommonActivity.this, "支付成功").show();
                    redirectGo();
                }
            }

            @Override
            public void onError(Response<OceanResponse<PayResult>> response) {
                // On this route an error only shows its message, and the user stays on the page.
                Throwable throwable = response.getException();
                if (throwable!=null) {
                    ToastUitl.showShort(throwable.getMessage());
                }
            }
        });

    }

    private void Alipay(String orderInfo){
        // Success does not redirect directly: receiveCoupon shows the success toast and redirects
        // once the coupon request finishes, whatever its outcome, while error and cancel redirect
        // at once.
        YYQPay.getIntance(this).toPay(YYQPay.PayMode.ALIPAY,orderInfo,new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                //调用领取优惠券接口
                receiveCoupon(orderNum);
            }

            @Override
            public void onPayError(int error_code, String message) {
                // This Alipay error toast leaves out the SDK's error code and message, which the
                // WeChat route includes.
                MToast.makeTextShort(PayCommonActivity.this, "支付失败").show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayCommonActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }
    private void WxPay(WxResponse data){
        // The six WeChat fields from the pay-info reply go to the SDK in the order toWxPay takes
        // them; success goes through receiveCoupon as on the Alipay route.
        YYQPay.getIntance(this).toWxPay(data.getAppId(),
                data.getPartnerId(), data.getPrepayId()
                , data.getNonceStr(), data.getTimeStamp(), data.getSign(),
                new YYQPay.JPayListener() {
                    @Override
                    public void onPaySuccess() {
                        //调用领取优惠券接口
                        receiveCoupon(orderNum);

                    }

                    @Override
                    public void onPayError(int error_code, String message) {
                        MToast.makeTextShort(PayCommonActivity.this, "支付失败>" + error_code + " " + message).show();
                        redirectGo();
                    }

                    @Override
                    public void onPayCancel() {
                        MToast.makeTextShort(PayCommonActivity.this, "取消支付").show();
                        redirectGo();
                    }
                });
    }

    /**
     * Posts orderNum as a form parameter; both outcomes show the success toast and call
     * redirectGo, so the coupon result never changes where the user ends up.
     */
    public void receiveCoupon(String orderNum) {
        OkGo.post("http://203.0.113.10:8989/api/coupon/getCoupon/").tag(this)
                .params("orderNum", orderNum)
                .execute(new JsonCallback<OceanResponse<String>>(this) {

                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        //领取优惠券后提示支付成功
                        MToast.makeTextShort(PayCommonActivity.this, "支付成功").show();
                        redirectGo();

                    }

                    @Override
                    public void onError(Response<OceanResponse<String>> response) {
                        // The payment went through; only the coupon was not received.
                        MToast.makeTextShort(PayCommonActivity.this, "支付成功").show();
                        redirectGo();
                    }
                });
    }

    /**
     * 支付完成页面跳转
     */
    private void redirectGo(){
        Bundle bundle = new Bundle();
        bundle.putString("orderNum",orderNum);
        // With an orderType outside 1 to 3, no page is started and the activity just finishes.
        if(orderType==1){
            startActivity(HomeRepairDetailActivityHome.class,bundle);
        }else if(orderType==2){
            startActivity(HomeServerOrderDetailActivity.class,bundle);
        }else if(orderType==3){
            startActivity(Material_OrderDetailActivity.class,bundle);
        }
        finish();
    }
}
