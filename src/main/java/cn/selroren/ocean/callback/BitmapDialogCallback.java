/*
 * Bitmap request callback that shows a spinner dialog from onStart until onFinish. Touching
 * outside the dialog does not close it. The class stays abstract, so subclasses supply the
 * handling of the loaded image.
 */
package cn.selroren.ocean.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 请求图片期间显示进度对话框的回调
 */
public abstract class BitmapDialogCallback extends BitmapCallback {

    private Activity activity;
    private ProgressDialog dialog;

    /**
     * The dialog is built once here and bound to the given Activity, so one callback object always
     * drives the same dialog.
     */
    public BitmapDialogCallback(Activity activity, String message) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        // Shows the dialog only when it is not already visible, so a repeated onStart leaves a
        // single dialog on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // 页面已销毁时窗口已随之移除，不再关闭对话框
        if (dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
