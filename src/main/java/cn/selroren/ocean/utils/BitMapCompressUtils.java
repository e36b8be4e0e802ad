/*
 * Shrinks an image file. It first finds the image's size without decoding pixels, then decodes at
 * a power-of-two sample size, re-encodes as JPEG at falling quality until the bytes fit, and
 * writes the result to a new cache file.
 */
package cn.selroren.ocean.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.selroren.ocean.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：先按尺寸采样，再降低JPEG质量直到不超过 maxSize 字节，结果写到缓存目录
 */
public class BitMapCompressUtils {

    /**
     * @return the compressed file, or the original file when it can't be decoded or written
     */
    public static File compress(String path, int reqWidth, int reqHeight, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: outWidth and outHeight are filled in and no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the halved image still reaches the requested size on
        // either side. For a 4000x3000 image and 480x480, sample 8 gives 500x375, and 16 would
        // give 250, so the loop stops at 8.
        while (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded is returned as it is.
        if (bitmap == null) {
            return new File(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 90, 80 and so on to 10, at most nine encodes in all. At quality 10
        // the result is kept even if it is still larger than maxSize.
        while (out.size() > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The encoded bytes are already in out, so the pixels can be freed here.
        bitmap.recycle();
        File file;
        try {
            // 同一毫秒内可能压缩多张，用临时文件保证文件名不重复
            file = File.createTempFile("compress_", ".jpg", AppApplication.getContext().getCacheDir());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(out.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the uncompressed original is returned.
            return new File(path);
        }
        return file;
    }
}
