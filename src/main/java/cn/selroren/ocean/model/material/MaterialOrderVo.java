/*
 * Serializable order payload holding contact details, a coupon id, a payment type and the list of
 * MaterialGoodsInfoVo lines. It is a plain bean with getters and setters; no field is validated or
 * defaulted, so every reference stays null until set.
 */
package cn.selroren.ocean.model.material;

import java.io.Serializable;
import java.util.List;

public class MaterialOrderVo implements Serializable {

    private String contactuser;

    private String contactnumber;

    private String contactaddress;

    /**
     * Boxed Integer, so it may be null where an int would read 0; unboxing it without a check
     * throws NullPointerException.
     */
    private Integer paymentttype;

    private String couponid;

    /**
     * Null until setMaterials is called; the setter keeps the caller's list itself, not a copy, so
     * the two share changes.
     */
    private List<MaterialGoodsInfoVo> materials;

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public Integer getPaymentttype() {
        return paymentttype;
    }

    public void setPaymentttype(Integer paymentttype) {
        this.paymentttype = paymentttype;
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

    public List<MaterialGoodsInfoVo> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialGoodsInfoVo> materials) {
        this.materials = materials;
    }
}
