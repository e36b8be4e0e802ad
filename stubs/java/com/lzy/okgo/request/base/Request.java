/* Stand-in for OkGo 3.x (com.lzy.okgo): self-typed request builder shared by GET and POST. execute() calls
   onStart on the caller's thread, runs the call on okhttp's threads, converts there, and posts the
   result and onFinish to the main looper. Cache modes as in CacheMode, stored through CacheManager. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public Request(String url) {
        this.url = url;
    }

    /** URL, method and body; headers and tag are added by the base class. */
    protected abstract okhttp3.Request.Builder newRequest();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** A null value drops the parameter. */
    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, Integer value) {
        return params(key, value == null ? null : value.toString());
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        }
        return self();
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    /** Raw parameter so that chains whose T was inferred as Object still take a typed callback. */
    @SuppressWarnings("unchecked")
    public void execute(Callback callback) {
        final Callback<T> cb = callback;
        cb.onStart(this);
        final okhttp3.Request request;
        try {
            okhttp3.Request.Builder b = newRequest().tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
            request = b.build();
        } catch (RuntimeException e) {
            deliver(cb, new Response<T>(null, e, false), true);
            return;
        }
        final String key = cacheKey != null ? cacheKey : url + params;
        final CacheMode mode = cacheMode;
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final Call call = client.newCall(request);
        final okhttp3.Callback http = new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    okhttp3.Response resp = raw;
                    byte[] bytes = null;
                    if (mode != CacheMode.NO_CACHE && raw.isSuccessful()) {
                        bytes = raw.body().bytes();
                        resp = raw.newBuilder().body(ResponseBody.create(raw.body().contentType(), bytes)).build();
                    }
                    T body = cb.convertResponse(resp);
                    if (bytes != null) CacheManager.getInstance().put(key, bytes);
                    if (!c.isCanceled()) deliver(cb, new Response<>(body, null, false), true);
                } catch (Throwable t) {
                    fail(c, t);
                } finally {
                    raw.close();
                }
            }

            private void fail(Call c, Throwable t) {
                if (c.isCanceled()) return;
                if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && deliverCache(cb, request, key, true)) return;
                deliver(cb, new Response<T>(null, t, false), true);
            }
        };
        if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    deliverCache(cb, request, key, false);
                    call.enqueue(http);
                }
            });
        } else {
            call.enqueue(http);
        }
    }

    /** Converts the stored reply (background thread) and posts onCacheSuccess; false if none is usable. */
    private boolean deliverCache(Callback<T> cb, okhttp3.Request request, String key, boolean finish) {
        byte[] bytes = CacheManager.getInstance().get(key);
        if (bytes == null) return false;
        okhttp3.Response cached = new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(null, bytes)).build();
        T body;
        try {
            body = cb.convertResponse(cached);
        } catch (Throwable t) {
            return false;
        }
        deliver(cb, new Response<>(body, null, true), finish);
        return true;
    }

    private void deliver(final Callback<T> cb, final Response<T> response, final boolean finish) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() != null) {
                    cb.onError(response);
                } else if (response.isFromCache()) {
                    cb.onCacheSuccess(response);
                } else {
                    cb.onSuccess(response);
                }
                if (finish) cb.onFinish();
            }
        });
    }
}
