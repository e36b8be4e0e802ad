/*
 * Assorted string helpers: phone number checks and masking, today's date, the app version name,
 * assets text, and extraction of image URLs from HTML.
 */
package cn.selroren.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具。
 */
public class StringUtil {

    /**
     * Eleven characters in all, a leading 1 followed by ten digits; matches() requires the whole
     * string to fit.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Captures the quoted src value of an img tag in single or double quotes. src must be preceded
     * by whitespace, and an unquoted src does not match. Example: <IMG class="a" src='x.png'>
     * yields x.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 大陆手机号：1 开头的 11 位数字。
     */
    public static boolean phoneNumVerification(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 隐藏手机号中间四位，例如 13812345678 显示为 138****5678；不是 11 位时原样返回。
     */
    public static String splitPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four characters; whether the characters are digits is not
        // checked.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 今天的日期，例如 "2018年01月05日"。
     */
    public static String getNowDate() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * 应用的 versionName，取不到时返回 ""。
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 读取 assets 下的文本文件（city.json、area.json）。
     */
    public static String readText(Context context, String fileName) {
        return AssetsUtils.loadText(context, fileName);
    }

    /**
     * HTML 中所有 img 标签的 src，按出现顺序。
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        // A null html gives an empty array rather than null.
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls.toArray(new String[urls.size()]);
    }
}
