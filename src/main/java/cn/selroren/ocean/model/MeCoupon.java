/*
 * Serializable user coupon with id, name, amount, validity window and usage notes, bound by
 * fastjson through its setters.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 用户的一张优惠券。
 */
public class MeCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String couponName;
    /**
     * A double, so an amount like 5.5 parses directly, and a missing amount reads as 0.0 rather
     * than null.
     */
    private double couponAmount;
    /**
     * Start and end are the server's strings; nothing here compares them or checks expiry.
     */
    private String timeStart;
    private String timeEnd;
    /**
     * 使用说明
     */
    private String couponDes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getCouponDes() {
        return couponDes;
    }

    public void setCouponDes(String couponDes) {
        this.couponDes = couponDes;
    }
}
