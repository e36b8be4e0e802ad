/* Stand-in for OkGo 3.x (com.lzy.okgo): turns an okhttp response into the callback's type (runs on a background thread). */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
