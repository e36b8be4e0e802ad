/*
 * Holds app-wide constants; DEBUG_TAG is the tag string used for logging.
 */
package cn.selroren.common.app;

public class AppConfig {
    /**
     * 日志Tag
     */
    public static final String DEBUG_TAG = "logger";

}
