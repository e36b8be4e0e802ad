/*
 * Wraps one PopupWindow around a given view, sized to its content, which can be shown and
 * dismissed repeatedly.
 */
package cn.selroren.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以 view 为内容的浮层（如录音时的话筒提示）。浮层不获取焦点也不拦截触摸，按住的按钮能继续收到抬起事件。
 */
public class PopupWindowFactory {

    private final PopupWindow mPop;

    public PopupWindowFactory(Context context, View view) {
        // The final false makes the popup non-focusable.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A transparent background, so only the content view is visible.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.setTouchable(false);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Both show and dismiss check isShowing, so repeated calls do nothing.
        if (!mPop.isShowing()) {
            mPop.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (mPop.isShowing()) {
            mPop.dismiss();
        }
    }
}
