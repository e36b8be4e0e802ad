/*
 * Holds a decoded server reply: a status code, a message and a typed payload, with a success check
 * and a multi-line text dump.
 */
package cn.selroren.common.basemodel;

import java.io.Serializable;

public class BaseRespose<T> implements Serializable {


    private static final long serialVersionUID = 5213230387175987834L;
    public String code;
    public String msg;
    public T data;

    /**
     * True only when code is exactly "1"; a null code yields false rather than an exception.
     */
    public boolean success() {
        return "1".equals(code);
    }

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
