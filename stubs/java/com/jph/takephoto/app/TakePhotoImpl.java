// Stand-in for TakePhoto's TakePhotoImpl. Uses Android's own camera (ACTION_IMAGE_CAPTURE) and
// content picker (ACTION_GET_CONTENT image/*, EXTRA_ALLOW_MULTIPLE); onActivityResult copies the
// result into files under the cache dir and, with compression on, writes a JPEG scaled to the
// config's max pixel and max size, then calls the TakeResultListener.
// A file: output Uri may not be handed to the camera on Android 7+, so there the camera writes to a
// temporary MediaStore row that is copied and deleted afterwards.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_CAPTURE = 0x3F01;
    public static final int REQUEST_PICK = 0x3F02;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options = new TakePhotoOptions.Builder().create();
    private Uri captureUri;
    private boolean captureInMediaStore;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        captureUri = savedInstanceState.getParcelable("tp_uri");
        captureInMediaStore = savedInstanceState.getBoolean("tp_media");
        limit = savedInstanceState.getInt("tp_limit", 1);
        options = new TakePhotoOptions.Builder().setCorrectImage(savedInstanceState.getBoolean("tp_correct")).create();
        if (savedInstanceState.containsKey("tp_max_size")) {
            compressConfig = new CompressConfig.Builder().setMaxSize(savedInstanceState.getInt("tp_max_size"))
                    .setMaxPixel(savedInstanceState.getInt("tp_max_pixel"))
                    .enableReserveRaw(savedInstanceState.getBoolean("tp_raw")).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("tp_uri", captureUri);
        outState.putBoolean("tp_media", captureInMediaStore);
        outState.putInt("tp_limit", limit);
        outState.putBoolean("tp_correct", options.isCorrectImage());
        if (compressConfig != null) {
            outState.putInt("tp_max_size", compressConfig.getMaxSize());
            outState.putInt("tp_max_pixel", compressConfig.getMaxPixel());
            outState.putBoolean("tp_raw", compressConfig.isEnableReserveRaw());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored: compression runs inside onActivityResult and no progress
        // dialog appears, whereas TakePhoto shows a dialog while compressing when it is true.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        captureInMediaStore = false;
        if ("file".equals(outPutUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri row = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                if (row != null) {
                    captureUri = row;
                    captureInMediaStore = true;
                }
            } catch (RuntimeException ignored) {
                // no media store: the camera gets the file Uri
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, REQUEST_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            deleteCaptureRow(requestCode);
            listener.takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            if (captureUri != null) uris.add(captureUri);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The system picker does not limit how many images can be selected, so any beyond
                // limit are dropped here without a message, while TakePhoto's own multi-picker
                // stops the selection at the limit.
                for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (uris.isEmpty()) throw new IOException("没有获取到图片");
            for (int i = 0; i < uris.size(); i++) {
                images.add(toImage(uris.get(i), System.currentTimeMillis() + "_" + i));
            }
        } catch (IOException | RuntimeException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        } finally {
            deleteCaptureRow(requestCode);
        }
        listener.takeSuccess(new TResult(images));
    }

    private void deleteCaptureRow(int requestCode) {
        if (requestCode == REQUEST_CAPTURE && captureInMediaStore) {
            try {
                activity.getContentResolver().delete(captureUri, null, null);
            } catch (RuntimeException ignored) {
                // already gone
            }
            captureInMediaStore = false;
        }
    }

    private TImage toImage(Uri uri, String name) throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File raw = new File(dir, name + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("无法读取图片 " + uri);
        try {
            write(in, raw);
        } finally {
            in.close();
        }
        if (compressConfig == null) return new TImage(raw.getPath());
        File compressed = new File(dir, name + "_compress.jpg");
        compress(raw, compressed);
        if (!compressConfig.isEnableReserveRaw()) raw.delete();
        return new TImage(compressed.getPath());
    }

    private void compress(File raw, File target) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), o);
        int longest = Math.max(o.outWidth, o.outHeight);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (maxPixel > 0 && longest / (o.inSampleSize * 2) >= maxPixel) o.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath(), o);
        if (bitmap == null) throw new IOException("不是图片: " + raw.getName());
        Matrix m = new Matrix();
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && side > maxPixel) m.postScale((float) maxPixel / side, (float) maxPixel / side);
        if (options.isCorrectImage()) m.postRotate(exifDegrees(raw));
        if (!m.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > compressConfig.getMaxSize() && quality > 0);
        write(new java.io.ByteArrayInputStream(out.toByteArray()), target);
    }

    private static int exifDegrees(File file) {
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            out.close();
        }
    }
}
