// Stand-in for Getui's GTServiceManager: only its application `context` is used (for permission
// checks). It is found when the class loads and set again by PushManager.initialize.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
