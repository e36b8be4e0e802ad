/*
 * Stores bitmaps as PNG files in one ACache directory under the app cache directory and reads them
 * back by key. get creates the directory and the single shared instance on its first call. put,
 * remove and getAsBitmap all map a key to the same file through file.
 */
package cn.selroren.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：每个 key 存为 context 缓存目录下 ACache/ 中的一个文件，应用重启后仍然保留。
 */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // Runs only once; later calls return the same instance whatever Context they pass.
            File dir = new File(context.getCacheDir(), "ACache");
            // A failure to create the directory is only logged; later writes then fail inside put,
            // which logs them too.
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtils.logd("ACache: 无法创建目录 " + dir);
            }
            instance = new ACache(dir);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key; for example, key "a" maps to file
        // "97".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 以 PNG 保存图片。
     */
    public void put(String key, Bitmap value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // PNG is lossless, so the quality argument 100 does not change the output.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.logd("ACache: 保存 " + key + " 失败：" + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除该 key 的缓存（退出登录时使用）。
     */
    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    /**
     * 没有缓存时返回 null。
     */
    public Bitmap getAsBitmap(String key) {
        File f = file(key);
        // decodeFile returns null for a file it cannot decode, so null means either no entry or an
        // unreadable one.
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }
}
