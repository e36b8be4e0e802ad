/*
 * A serializable value holder for the data submitted with a service order: contact person, phone,
 * address, buyer message, reservation time, coupon id, payment type, quantity and the service id.
 * Every field has a plain getter and setter with no checks or conversion, so an unset `String` or
 * `Integer` field reads back as null, not as an empty string or zero.
 */
package cn.selroren.ocean.model.server;

import java.io.Serializable;

/**
 * 服务提交订单实体类
 */
public class HomeServerOrder implements Serializable {
    private String contactuser;
    private String contactnumber;
    private String contactaddress;
    private String buyermessage;
    /**
     * Kept as free text; nothing here checks the date format or whether the time is valid.
     */
    private String reservationtime;
    private String couponid;//优惠券
    /**
     * Boxed so that "not chosen" can stay null; the meaning of each numeric code is not defined in
     * this class.
     */
    private Integer paymentType;//支付方式
    /**
     * No range check: zero, negative or null counts pass through unchanged.
     */
    private Integer num;//服务数量
    private String serverId;//服务单id

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getContactuser() {
        return contactuser;
    }

    public void setContactuser(String contactuser) {
        this.contactuser = contactuser;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public void setContactaddress(String contactaddress) {
        this.contactaddress = contactaddress;
    }

    public String getBuyermessage() {
        return buyermessage;
    }

    public void setBuyermessage(String buyermessage) {
        this.buyermessage = buyermessage;
    }

    public String getReservationtime() {
        return reservationtime;
    }

    public void setReservationtime(String reservationtime) {
        this.reservationtime = reservationtime;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
