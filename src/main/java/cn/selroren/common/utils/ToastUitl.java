/*
 * Shows short toasts using the Application object as the Context.
 */
package cn.selroren.common.utils;

import android.widget.Toast;

import cn.selroren.ocean.app.AppApplication;

/**
 * Toast 工具，使用 Application 的 Context，所以不依赖当前界面。需在主线程调用。
 */
public class ToastUitl {

    public static void showShort(CharSequence message) {
        // AppApplication.getContext is set in Application.onCreate, so this works from any screen
        // once the app has started.
        Toast.makeText(AppApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
