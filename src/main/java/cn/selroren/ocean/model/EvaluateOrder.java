/*
 * Serializable review entry for a product, holding the reviewer's phone number, the review time
 * and the text, all as strings from the server.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 商品的一条用户评价。
 */
public class EvaluateOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobilePhone;
    /**
     * Kept as a string, so any sorting or formatting by time must be done by the caller.
     */
    private String evaluateTime;
    private String contents;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
