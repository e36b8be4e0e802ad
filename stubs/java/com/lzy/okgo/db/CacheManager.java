/* Stand-in for OkGo 3.x (com.lzy.okgo): response cache, one file per cache key under the app's cache dir. */
package com.lzy.okgo.db;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File dir() {
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "okgo_cache");
        dir.mkdirs();
        return dir;
    }

    private File file(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir(), String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored body for key, or null. */
    public synchronized byte[] get(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) return null;
                n += r;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(String key, byte[] data) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException ignored) {
            // not cached
        }
    }

    /** Drops every stored reply. */
    public synchronized boolean clear() {
        boolean ok = true;
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) ok &= f.delete();
        }
        return ok;
    }
}
