/*
 * Formats a duration as minutes and seconds, and a millisecond timestamp string as a date.
 */
package cn.selroren.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长格式化。
 */
public class DateUtils {

    /**
     * 毫秒时长转成 "分:秒"，例如 65000 得到 "01:05"。
     */
    public static String long2String(long millis) {
        // Division truncates, so 65999 also gives "01:05". Minutes are not wrapped into hours, so
        // 3600000 gives "60:00".
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时间戳字符串按 format 格式化，例如 ("1514736000000", "yyyy-MM-dd HH:mm")。
     */
    public static String timeStamp2Date(String millis, String format) {
        if (StringUtil.isEmpty(millis)) {
            return "";
        }
        // Uses the default locale and time zone. A string that is not a whole number makes
        // parseLong throw NumberFormatException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
