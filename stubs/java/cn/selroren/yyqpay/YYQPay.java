// Stand-in for the YYQPay payment wrapper (WeChat Pay / Alipay SDKs), which cannot be had here.
// BILLING STAND-IN: no payment is ever made, so every toPay / toWxPay call answers UNPAID through
// JPayListener.onPayError(PAY_UNAVAILABLE, ...), posted to the main looper like an SDK callback.
// TESTS ONLY: the private static field `testPaid` makes it answer onPaySuccess() instead. Only test
// code may set it, by reflection:
//     Field f = YYQPay.class.getDeclaredField("testPaid"); f.setAccessible(true); f.setBoolean(null, true);
// Nothing in src/main or stubs sets it.
package cn.selroren.yyqpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YYQPay {
    public static final int PAY_UNAVAILABLE = -1;

    private static boolean testPaid;
    private static YYQPay instance;

    public enum PayMode {
        ALIPAY
    }

    public interface JPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();
    }

    public static synchronized YYQPay getIntance(Context context) {
        if (instance == null) instance = new YYQPay();
        return instance;
    }

    public void toPay(PayMode payMode, String payInfo, JPayListener listener) {
        answer(listener);
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, JPayListener listener) {
        answer(listener);
    }

    private static void answer(final JPayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testPaid) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayError(PAY_UNAVAILABLE, "支付服务不可用");
                }
            }
        });
    }
}
