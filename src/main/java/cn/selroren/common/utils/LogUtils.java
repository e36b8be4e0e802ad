/*
 * Thin wrappers over android.util.Log at debug and info level.
 */
package cn.selroren.common.utils;

import android.util.Log;

import cn.selroren.common.app.AppConfig;

/**
 * 日志工具。logd 使用统一的 AppConfig.DEBUG_TAG。
 */
public class LogUtils {

    public static void logd(String message) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(AppConfig.DEBUG_TAG, String.valueOf(message));
    }

    public static void logi(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
