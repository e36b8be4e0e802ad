/* Stand-in for OkGo 3.x (com.lzy.okgo): callback that saves the response body to destDir/destName,
   reporting downloadProgress on the main thread; the result is the saved File. */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public void downloadProgress(Progress progress) {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        String name = destName;
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name);
        long total = response.body().contentLength();
        long done = 0;
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                report(main, total, done);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (total <= 0) report(main, done, done);
        return file;
    }

    private void report(Handler main, long total, long done) {
        final Progress p = new Progress();
        p.totalSize = total;
        p.fraction = total > 0 ? (float) done / total : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(p);
            }
        });
    }
}
