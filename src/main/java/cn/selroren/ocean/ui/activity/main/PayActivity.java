/*
 * Pays for a repair order passed in through the intent: the page shows its service fee, lets the
 * user pick WeChat Pay or Alipay, then posts the whole order as JSON to the server, which creates
 * it and returns payment data. A flag in the reply decides the next step: 1 hands the data to the
 * YYQPay SDK, 2 means the order is already settled, and any other value counts as failure. Every
 * branch of the reply and every SDK callback ends in redirectGo, which opens the repair detail
 * page for the returned order number and closes this one; only a request error keeps the user
 * here.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.pay.PayResult;
import cn.selroren.ocean.model.pay.WxPayResult;
import cn.selroren.ocean.model.pay.WxResponse;
import cn.selroren.ocean.model.repair.RepairOrder;
import cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome;
import cn.selroren.yyqpay.YYQPay;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

public class PayActivity extends BaseActivity {
    @Bind(R.id.iv_wx_sel)
    ImageView iv_wx_sel;
    @Bind(R.id.iv_alipay_sel)
    ImageView iv_alipay_sel;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.btn_pay)
    Button btn_pay;

    /**
     * Read from the "repairOrder" extra in initView; its own payType is what the server receives,
     * while the payType field below picks the request route.
     */
    private RepairOrder repairOrder;
    /**
     * Filled from the server reply before any SDK call, so redirectGo, which runs from later SDK
     * callbacks, has the number to pass on.
     */
    private String orderNum;

    /**
     * 2 stands for WeChat Pay and 1 for Alipay, the same values written into repairOrder; the
     * default 2 sends the request down the WeChat route unless Alipay is tapped.
     */
    private int payType=2;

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
        repairOrder = (RepairOrder) getIntent().getSerializableExtra("repairOrder");
        /**
         * 订单类型：1==维修  2==服务  3==材料
         */
        getIntent().getIntExtra("orderType",1);
        if(repairOrder!=null){
            //维修订单
            repairOrder.setPayType(2);
            tv_price.setText("￥"+repairOrder.getServiceFee());
            btn_pay.setText("确认支付：¥"+repairOrder.getServiceFee());
        }
    }

    @OnClick(R.id.btn_pay)
    public void payClick() {
        // Nothing is sent when the order is missing or has no pay method; both cases only show a
        // toast.
        if (repairOrder==null) {
            MToast.makeTextShort(this, "订单信息异常,请重新下单").show();
        }else if(repairOrder.getPayType()==null){
            MToast.makeTextShort(this, "请选择支付方式").show();
        }else{
            placeRepairOrder();
        }
    }

    @OnClick(R.id.ll_wx)
    public void selectWxClick() {
        // The two icons act as a radio pair: the chosen one gets icon_pay_sel and the other
        // icon_radio.
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        // The order is updated only when present, but the field is always set, so route and
        // request body stay in step whenever an order exists.
        if(repairOrder!=null){
            repairOrder.setPayType(2);
        }
        payType=2;
    }

    @OnClick(R.id.ll_alipay)
    public void selectaliPayClick() {
        iv_wx_sel.setBackground(getResources().getDrawable(R.drawable.icon_radio));
        iv_alipay_sel.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
        if(repairOrder!=null){
            repairOrder.setPayType(1);
        }
        payType=1;
    }


    /**
     * 下单
     */
    private void placeRepairOrder(){
        // The order is wrapped in OceanRequest and serialized with fastjson; both routes post this
        // same body to the same endpoint and differ only in the reply type they parse.
        OceanRequest<RepairOrder> repairOrderOceanRequest = new OceanRequest<>(repairOrder);
        String json = JSON.toJSONString(repairOrderOceanRequest);
        if(payType==1){
            //支付宝支付
            httpAliPay(json);
        }else{
            //微信支付
            httpWxPay(json);
        }
    }

    /**
     * 微信支付
     * @param json
     */
    private void httpWxPay(String json){
        // tag(this) groups the request under this activity so OkGo can cancel it by that tag.
        OkGo.post("http://203.0.113.10:8989/api/repair/addRepairOrder").tag(this)
                .upJson(json)
                .execute(new DialogCallback<OceanResponse<WxPayResult>>(this,"正在处理...") {

                    @Override
                    public void onSuccess(Response<OceanResponse<WxPayResult>> response) {
                        // For a reply with flag 1, the order number is stored first and the WeChat
                        // parameters in orderInfo are then passed to WxPay.
                        orderNum=response.body().data.getOrderNum();
                        if(response.body().data.getFlag()==1){
                            //调起微信支付
                            WxPayResult wxParams = response.body().data;
                            WxPay(wxParams.getOrderInfo());
                        }else if(response.body().data.getFlag()==2){
                            MToast.makeTextShort(PayActivity.this, "支付成功").show();
                            redirectGo();
                        }else{
                            MToast.makeTextShort(PayActivity.this, "支付失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<WxPayResult>> response) {
                        // A failed request only shows the exception text when there is one; the
                        // page stays open so the user can try again.
                        Throwable throwable = response.getException();
                        if (throwable!=null) {
                            ToastUitl.showShort(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     * @param json
     */
    private void httpAliPay(String json){
        OkGo.post("http://203.0.113.10:8989/api/repair/addRepairOrder").tag(this)
                .upJson(json)
                .execute(new DialogCallback<OceanResponse<PayResult>>(this,"正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<PayResult>> response) {
                        // Same flag handling as the WeChat route, but orderInfo here is the Alipay
                        // order string passed straight to the SDK.
                        PayResult payInfo = response.body().data;
                        orderNum=response.body().data.getOrderNum();
                        if(payInfo.getFlag()==1){
                            //调起支付宝支付
                            Alipay(payInfo.getOrderInfo());
                        }else if(payInfo.getFlag()==2){
                            MToast.makeTextShort(PayActivity.this, "支付成功").show();
                            redirectGo();
                        }else{
                            MToast.makeTextShort(PayActivity.this, "支付失败").show();
                            redirectGo();
                        }
                    }

                    @Override
                    public void onError(Response<OceanResponse<PayResult>> response) {
                        Throwable throwable = response.getException();
                        if (throwable!=null) {
                            ToastUitl.showShort(throwable.getMessage());
                        }
                    }
                });

    }

    private void Alipay(String orderInfo){
        // Each of the three listener methods shows its own toast and then leaves through
        // redirectGo, so a cancelled payment also lands on the detail page.
        YYQPay.getIntance(this).toPay(YYQPay.PayMode.ALIPAY,orderInfo,new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                MToast.makeTextShort(PayActivity.this, "支付成功").show();
                redirectGo();
            }

            @Override
            public void onPayError(int error_code, String message) {
                MToast.makeTextShort(PayActivity.this, "支付失败>" + error_code + " " + message).show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }
    private void WxPay(WxResponse data){
        // The six WeChat fields from the server reply are handed to the SDK in the order toWxPay
        // takes them; the callbacks end the same way as the Alipay ones.
        YYQPay.getIntance(this).toWxPay(data.getAppId(),
                data.getPartnerId(), data.getPrepayId()
                , data.getNonceStr(), data.getTimeStamp(), data.getSign(),
                new YYQPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                MToast.makeTextShort(PayActivity.this, "支付成功").show();
                redirectGo();
            }

            @Override
            public void onPayError(int error_code, String message) {
                MToast.makeTextShort(PayActivity.this, "支付失败>" + error_code + " " + message).show();
                redirectGo();
            }

            @Override
            public void onPayCancel() {
                MToast.makeTextShort(PayActivity.this, "取消支付").show();
                redirectGo();
            }
        });
    }

    /**
     * 支付完成页面跳转
     */
    private void redirectGo(){
        // The detail page receives the order number under the key "orderNum"; finish() removes
        // this page so going back does not return to the payment screen.
        Bundle bundle = new Bundle();
        bundle.putString("orderNum",orderNum);
        startActivity(HomeRepairDetailActivityHome.class,bundle);
        finish();
    }
}
