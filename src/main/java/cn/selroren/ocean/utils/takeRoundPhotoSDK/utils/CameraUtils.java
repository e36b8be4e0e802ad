/*
 * Gets a new avatar image from the camera or the gallery for PersonalInfoActivity. The launch
 * methods record the request code and, for the camera, the target file in static fields.
 * onActivityResult uses these to tell the two results apart, resolves the result to a local file,
 * compresses it, shows it, closes the popup and uploads it.
 */
package cn.selroren.ocean.utils.takeRoundPhotoSDK.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.selroren.ocean.ui.activity.me.PersonalInfoActivity;
import cn.selroren.ocean.utils.BitMapCompressUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像：拍照或从相册选一张图片，压缩后显示在头像上并交给 PersonalInfoActivity.sendhttp 上传。
 * PersonalInfoActivity 的 onActivityResult 把结果转到这里（拍照、相册各用一个请求码）
 */
public class CameraUtils {

    /** 拍照时图片写入的文件，在 onActivityResult 里读取 */
    private static File sCameraFile;
    /**
     * -1 until the matching launcher runs, so a result arriving before any launch matches neither
     * branch.
     */
    private static int sCameraRequest = -1;
    private static int sAlbumRequest = -1;

    /**
     * 打开相机拍照，照片写入缓存目录，地址经 FileProvider 交给相机（file:// 地址从 Android 7.0 起不能给别的应用）
     *
     * @return 照片的Uri
     */
    public static Uri takePhoto(Activity activity, int requestCode) {
        // A timestamped name in the cache directory, so each shot gets its own file.
        sCameraFile = new File(activity.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        sCameraRequest = requestCode;
        // The authority must equal the one declared by the app's FileProvider, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", sCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // ClipData 让授权在 Android 5.0 以下也对 EXTRA_OUTPUT 生效
        intent.setClipData(ClipData.newRawUri("output", uri));
        // Lets the camera app write the photo to the Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 打开相册选一张图片
     */
    public static void openAlbums(Activity activity, int requestCode) {
        sAlbumRequest = requestCode;
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks a single image from the MediaStore images collection.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 处理拍照/相册的结果：得到图片文件，压缩，显示到 headView，关闭弹窗，再上传。其它请求码不处理
     */
    public static void onActivityResult(PersonalInfoActivity activity, int requestCode, int resultCode, Intent data,
                                        ImageView headView, PopupWindow pop) {
        // A cancelled or failed pick leaves the avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        // With EXTRA_OUTPUT the photo is in sCameraFile rather than in data, so a non-empty file
        // marks a successful shot.
        if (requestCode == sCameraRequest && sCameraFile != null && sCameraFile.length() > 0) {
            file = sCameraFile;
        } else if (requestCode == sAlbumRequest && data != null && data.getData() != null) {
            // Gallery results are content Uris, which are copied to a file first.
            file = copyToCache(activity, data.getData());
        }
        if (file == null) {
            return;
        }
        // Samples toward 480x480 and tries to fit 200 * 1024 = 204800 bytes. If compression fails,
        // the original path comes back and is both shown and uploaded.
        String path = BitMapCompressUtils.compress(file.getPath(), 480, 480, 200 * 1024).getPath();
        headView.setImageBitmap(BitmapFactory.decodeFile(path));
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        // Uploads only after the avatar has been updated and the popup closed.
        activity.sendhttp(path);
    }

    /**
     * 相册返回的是 content:// 地址，复制成缓存目录里的文件才能上传
     */
    private static File copyToCache(Activity activity, Uri uri) {
        // Same naming scheme as the camera file, in the cache directory.
        File file = new File(activity.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns null, and onActivityResult then stops without showing or
            // uploading anything.
            return null;
        }
        return file;
    }
}
