/*
 * JSON callback that wraps each request in a spinner dialog. onStart runs the parent's
 * token-header step and then shows the dialog. onFinish runs the parent's finish and then
 * dismisses the dialog. The Activity is stored in the parent's activity field, which the destroyed
 * check here reads.
 */
package cn.selroren.ocean.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * 请求期间显示进度对话框的Json回调
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private ProgressDialog dialog;

    public DialogCallback(Activity activity, String message) {
        super(activity);
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The parent step attaches the token header, so the header is in place before the dialog
        // appears.
        super.onStart(request);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 页面已销毁时窗口已随之移除，不再关闭对话框
        if (dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
