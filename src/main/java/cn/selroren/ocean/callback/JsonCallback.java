/*
 * Base callback for JSON endpoints. onStart adds the saved login token as a request header.
 * convertResponse checks the HTTP status and the server's code, then parses the body into the type
 * argument the subclass declares. Any exception thrown during conversion reaches onError through
 * OkGo, and onError shows its message as a short toast.
 */
package cn.selroren.ocean.callback;

import android.app.Activity;
import android.text.TextUtils;

import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.exception.TokenIllegalStateException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Json回调：请求带上登录token，响应体用fastjson解析成子类声明的泛型类型。
 * 只接受code为1的结果，其他code以异常交给onError（-1为token缺失或失效）。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    protected Activity activity;

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // 登录或注册时保存的token
        String token = SPUtils.getValue(AppApplication.getContext(), "USER_TOKEN", "");
        // With no stored token the header is left off, rather than being sent with an empty value.
        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
        }
    }

    /**
     * 在子线程执行。泛型类型取自匿名子类的父类声明，例如new JsonCallback<OceanResponse<X>>(this){}。
     */
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("服务器错误：" + response.code());
        }
        // Reads the first type argument of the direct superclass, so a subclass must name a
        // concrete type or the cast to ParameterizedType fails. For an anonymous
        // DialogCallback<Foo> the superclass is DialogCallback<Foo>, so Foo is used, and nested
        // arguments such as X in OceanResponse<X> are kept.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // An OkHttp body can be read only once, so it is kept as a string and reused for both the
        // code check and the final parse.
        String body = response.body().string();
        // A String target returns the raw body before any code check, so String callbacks receive
        // error payloads as plain text.
        if (type == String.class) {
            return (T) body;
        }
        // 不论声明的类型（OceanResponse、OceanRequest…），服务器给出的code都要检查
        JSONObject json = JSON.parseObject(body);
        // Example: a body with code 0 and msg x throws IllegalStateException(x), code -1 throws
        // the token exception, code 1 passes, and a body with no code key is parsed without any
        // check.
        if (json.containsKey("code")) {
            if (json.getIntValue("code") == -1) {
                throw new TokenIllegalStateException(json.getString("msg"));
            } else if (json.getIntValue("code") != 1) {
                throw new IllegalStateException(json.getString("msg"));
            }
        }
        return JSON.parseObject(body, type);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // The toast text is the exception message. For a rejected code that is the server's msg,
        // and for an HTTP failure it is the server-error text with the status code.
        ToastUitl.showShort(response.getException().getMessage());
    }
}
