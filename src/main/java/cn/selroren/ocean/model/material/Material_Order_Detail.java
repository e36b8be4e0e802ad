/*
 * Bean for one order's detail: numbers, paid values, times, express and contact data, a status as
 * both number and label, and the list of MaterialOrderitem lines. Every field except statusValue
 * and materials is a String, so callers must parse any value they compute with. Each getter
 * returns exactly what was last set, or null; nothing is validated.
 */
package cn.selroren.ocean.model.material;

import java.io.Serializable;
import java.util.List;

public class Material_Order_Detail implements Serializable {

    private String ordernum;
    private String orderaccount;
    private String couponpaid;
    private String amountpaid;
    private String ordertime;
    private String expressnum;
    private String expressname;
    /**
     * Boxed Integer, so it may be null; unbox only after a null check, and compare with equals,
     * since == on Integers only works reliably inside the small cached range.
     */
    private Integer statusValue;
    private String contactUser;
    private String contactPhone;
    private String address;
    /**
     * statusValue and statusLabel are set independently; nothing here keeps them in agreement.
     */
    private String statusLabel;

    /**
     * Null until set; setMaterials stores the caller's list itself, not a copy.
     */
    private List<MaterialOrderitem> materials;

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getOrderaccount() {
        return orderaccount;
    }

    public void setOrderaccount(String orderaccount) {
        this.orderaccount = orderaccount;
    }

    public String getCouponpaid() {
        return couponpaid;
    }

    public void setCouponpaid(String couponpaid) {
        this.couponpaid = couponpaid;
    }

    public String getAmountpaid() {
        return amountpaid;
    }

    public void setAmountpaid(String amountpaid) {
        this.amountpaid = amountpaid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
    public String getExpressnum() {
        return expressnum;
    }

    public void setExpressnum(String expressnum) {
        this.expressnum = expressnum;
    }

    public String getExpressname() {
        return expressname;
    }

    public void setExpressname(String expressname) {
        this.expressname = expressname;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public Integer getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(Integer statusValue) {
        this.statusValue = statusValue;
    }

    public List<MaterialOrderitem> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialOrderitem> materials) {
        this.materials = materials;
    }
}
