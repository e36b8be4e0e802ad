// Stand-in for GalleryFinal: keeps the callback and starts GalleryPickActivity, which asks
// Android's camera or content picker and reports the photos' file paths.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 0, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config.maxSize, callback);
    }

    /** max 0 means the camera, else a pick of at most max photos. */
    private static void open(int code, int max, OnHanlderResultCallback cb) {
        callback = cb;
        requestCode = code;
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            if (cb != null) cb.onHanlderFailure(code, e.toString());
            return;
        }
        app.startActivity(new Intent(app, GalleryPickActivity.class)
                .putExtra(GalleryPickActivity.EXTRA_MAX, max)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
