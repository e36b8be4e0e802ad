// Stand-in for update-app's UpdateAppManager: update() GETs the update URL through the HttpManager
// (param version), and when the JSON says "update":"Yes" shows an AlertDialog with the new
// version, size and update log; "立即更新" downloads apk_file_url through HttpManager.download into
// the app's external (or internal) cache dir, showing the progress. The APK is not installed.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        updateUrl = b.updateUrl;
        httpManager = b.httpManager;
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }

    public void update() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
            // own package is always there
        }
        httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("Yes".equalsIgnoreCase(json.optString("update")) && !activity.isFinishing()) {
                        showDialog(json);
                    }
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.w("UpdateAppManager", "update check failed: " + error);
            }
        });
    }

    private void showDialog(final JSONObject json) {
        String message = "新版本：" + json.optString("new_version")
                + (json.optString("target_size").isEmpty() ? "" : "\n新版本大小：" + json.optString("target_size"))
                + "\n\n" + json.optString("update_log");
        boolean constraint = json.optBoolean("constraint", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + json.optString("new_version") + "版本？")
                .setMessage(message)
                .setCancelable(!constraint)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(json.optString("apk_file_url"));
                    }
                });
        if (!constraint) builder.setNegativeButton("暂不更新", null);
        builder.show();
    }

    /**
     * The download runs straight from this class with a ProgressDialog, whereas update-app hands
     * it to its DownloadService, which also reports the progress in a notification.
     */
    private void download(String url) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = activity.getPackageName() + ".apk";
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载");
        progress.setMax(100);
        progress.setCancelable(false);
        httpManager.download(url, dir.getPath(), name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                progress.show();
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress((int) (fraction * 100));
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                Toast.makeText(activity, "下载完成：" + file.getPath(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
