// Part of the GalleryFinal stand-in: an invisible activity that opens Android's camera (thumbnail
// result) or content picker, copies the result into the cache dir and hands the paths to
// GalleryFinal's callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike GalleryFinal, which shows its own photo grid and camera screens, this stub opens the
 * system camera or content picker through an activity with no layout. It copies the result into
 * the cache dir and passes the file paths to GalleryFinal's callback. For the camera it keeps only
 * the small thumbnail bitmap from the "data" extra and saves it as a JPEG.
 */
public class GalleryPickActivity extends Activity {
    static final String EXTRA_MAX = "galleryfinal_max";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        int max = getIntent().getIntExtra(EXTRA_MAX, 0);
        Intent intent;
        if (max == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (RuntimeException e) {
            fail(e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            fail("取消");
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 0);
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            File dir = new File(getCacheDir(), "galleryfinal");
            dir.mkdirs();
            String name = String.valueOf(System.currentTimeMillis());
            if (max == 0) {
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) throw new IllegalStateException("没有拍到照片");
                File file = new File(dir, name + ".jpg");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                photos.add(photo(file));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                if (clip == null && data.getData() != null) uris.add(data.getData());
                for (int i = 0; i < uris.size() && i < max; i++) {
                    File file = new File(dir, name + "_" + i + ".jpg");
                    InputStream in = getContentResolver().openInputStream(uris.get(i));
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    out.close();
                    photos.add(photo(file));
                }
            }
        } catch (Exception e) {
            fail(e.toString());
            return;
        }
        finish();
        if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
    }

    private static PhotoInfo photo(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getPath());
        return info;
    }

    private void fail(String msg) {
        finish();
        if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, msg);
    }
}
