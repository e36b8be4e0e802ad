/*
 * Implements update_app's HttpManager with OkGo. asyncGet passes the response body string or an
 * error text to the library's callback. download saves the file under the given directory and
 * name, and reports start, progress, the finished File or an error.
 */
package cn.selroren.ocean.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 版本更新（update_app）的网络请求，用OkGo实现
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // Adds all entries of the map as query parameters.
        OkGo.<String>get(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Keeps OkGo's default error handling before reporting the error.
                super.onError(response);
                // String.valueOf turns a missing exception into the text "null" instead of
                // throwing.
                callBack.onError(String.valueOf(response.getException()));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // OkGo's FileCallback writes the download to path/fileName, and the response body is that
        // File.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // The update library is told the download has begun once the request starts.
                callback.onBefore();
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(String.valueOf(response.getException()));
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // fraction runs from 0 to 1, and totalSize is the full length in bytes.
                callback.onProgress(progress.fraction, progress.totalSize);
            }
        });
    }
}
