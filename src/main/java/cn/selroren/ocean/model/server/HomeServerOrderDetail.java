/*
 * Serializable detail of one service order: order number and time, a status code and its text,
 * service and company names, contact person, address and number, price, quantity and amount paid,
 * plus the service goods and merchant ids. The accessors store and return values unchanged, with
 * no checks.
 */
package cn.selroren.ocean.model.server;

import java.io.Serializable;

/**
 * 家服务订单详情。statusValue：0 待支付，1 已支付，2/3 待评价，4 已完成。
 */
public class HomeServerOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNum;
    /**
     * The order time is kept as the received string; nothing here parses or formats it.
     */
    private String ordertime;
    /**
     * Boxed, so null is possible; a switch on it or an == against an int unboxes it and throws
     * NullPointerException when null.
     */
    private Integer statusValue;
    /**
     * 状态文字（字段名如此）
     */
    private String statusLavel;
    private String servername;
    private String contactuser;
    private String contactaddress;
    private String contactnumber;
    private String companyName;
    /**
     * goodsPrice and amountpaid are strings, while num is an Integer, so computing a total means
     * parsing the strings and null-checking num.
     */
    private String goodsPrice;
    private Integer num;
    /**
     * Not derived from goodsPrice and num in this class; it is stored as given.
     */
    private String amountpaid;
    /**
     * 服务商品 id，评价时使用
     */
    private String sid;
    /**
     * 商家 id
     */
    private String cmId;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public Integer getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(Integer statusValue) {
        this.statusValue = statusValue;
    }

    public String getStatusLavel() {
        return statusLavel;
    }

    public void setStatusLavel(String statusLavel) {
        this.statusLavel = statusLavel;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getContactuser() {
        return contactuser;
    }

    public void setContactuser(String contactuser) {
        this.contactuser = contactuser;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public void setContactaddress(String contactaddress) {
        this.contactaddress = contactaddress;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getAmountpaid() {
        return amountpaid;
    }

    public void setAmountpaid(String amountpaid) {
        this.amountpaid = amountpaid;
    }

    /**
     * Set as given; nothing here links sid to the servername held in the same object.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCmId() {
        return cmId;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }
}
