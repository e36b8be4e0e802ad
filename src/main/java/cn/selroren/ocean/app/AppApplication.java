/*
 * Keeps the single Application object in a static field for context access elsewhere. It sets up
 * OkGo with an OkHttp client whose interceptor rewrites each request's host, and optionally its
 * port, to the server named by the ocean.backend system property. exitApp finishes each activity
 * tracked by AppManager.
 */
package cn.selroren.ocean.app;

import android.app.Application;
import android.content.Context;

import cn.selroren.common.app.AppManager;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 应用入口：保存全局Context并初始化网络请求
 */
public class AppApplication extends Application {

    /**
     * System property naming the backend every request goes to, as "host" or "host:port".
     * Without a port the URL's own port is kept.
     */
    public static final String BACKEND_PROPERTY = "ocean.backend";

    private static AppApplication instance;

    /**
     * All three getters return the same object, and each returns null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initOkGo, so code reached during setup already sees the instance.
        instance = this;
        initOkGo();
    }

    /**
     * 初始化OkGo：代码里写死的服务器地址在发送前换成ocean.backend所指的服务器
     */
    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        // Only the URL changes; newBuilder keeps the method, headers and body.
                        return chain.proceed(request.newBuilder().url(toBackend(request.url())).build());
                    }
                })
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    /**
     * 把url的主机（以及给出时的端口）换成ocean.backend的值，默认127.0.0.1
     */
    static HttpUrl toBackend(HttpUrl url) {
        // Read on every request, so a change to the property takes effect from the next call.
        String backend = System.getProperty(BACKEND_PROPERTY, "127.0.0.1").trim();
        HttpUrl.Builder builder = url.newBuilder();
        int colon = backend.lastIndexOf(':');
        if (colon > 0 && backend.indexOf(':') == colon) {
            builder.host(backend.substring(0, colon)).port(Integer.parseInt(backend.substring(colon + 1)));
        } else {
            builder.host(backend);
        }
        // The scheme, path and query come unchanged from the original url.
        return builder.build();
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void exitApp() {
        AppManager.getAppManager().finishAllActivity();
    }
}
