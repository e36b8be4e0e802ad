/*
 * Reads and writes string values in one private SharedPreferences file; every method opens that
 * file through sp.
 */
package cn.selroren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，所有值以字符串保存在同一个文件中。
 */
public class SPUtils {

    private static final String FILE_NAME = "ocean_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * 未保存时返回 ""。
     */
    public static String getValue(Context context, String key) {
        return getValue(context, key, "");
    }

    /**
     * 清除所有保存的值（退出登录时使用）。
     */
    public static void clearValue(Context context) {
        // Removes every key in this file, not only the ones written through putValue.
        sp(context).edit().clear().apply();
    }
}
