/*
 * Wraps a payload of any type with a request code and the time the request object was built, as a
 * serializable envelope; the time is stamped by the constructors and can be overwritten through
 * the setter.
 */
package cn.selroren.common.basemodel;

import java.io.Serializable;

public class BaseRequest<T> implements Serializable {


    private static final long serialVersionUID = 7864230387175987834L;

    /**
     * reqTime is the wall-clock time in milliseconds since the epoch at the moment of
     * construction.
     */
    public BaseRequest(String reqCode, T data) {
        this.reqCode = reqCode;
        this.reqTime = System.currentTimeMillis();
        this.data = data;
    }

    /**
     * Leaves reqCode null, for requests that carry no code.
     */
    public BaseRequest(T data) {
        this.reqCode = null;
        this.reqTime = System.currentTimeMillis();
        this.data = data;
    }

    /**
     * 请求码
     */
    private String reqCode;
    /**
     * 请求时间
     */
    private long reqTime;
    /**
     * 泛型数据
     */
    private T data;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
