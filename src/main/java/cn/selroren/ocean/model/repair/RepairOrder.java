/*
 * Collects the inputs of one repair order: ids for category and house, description, voiceurl and
 * imgs strings, a serve time, a fee, brand, contact details and a pay type, with plain getters and
 * setters and no validation.
 */
package cn.selroren.ocean.model.repair;

import java.io.Serializable;

public class RepairOrder implements Serializable {

    /**
     * Explicit version id, so Java serialization does not derive one from the class shape;
     * changing it stops older serialized objects from being read.
     */
    private static final long serialVersionUID = 1L;

    private String categoryid;

    private String houseId;

    private String questionDes;

    private String voiceurl;

    private String serveTime;

    /**
     * Primitive double, unlike the boxed serviceFee in HomeServerOrderDetail, so an unset fee
     * reads 0.0 and cannot be told from a real zero.
     */
    private double serviceFee;

    private String imgs;

    private String brand;

    private String contactUser;

    private String contactPhone;

    /**
     * Boxed Integer, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Integer payType;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getQuestionDes() {
        return questionDes;
    }

    public void setQuestionDes(String questionDes) {
        this.questionDes = questionDes;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public String getServeTime() {
        return serveTime;
    }

    public void setServeTime(String serveTime) {
        this.serveTime = serveTime;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
