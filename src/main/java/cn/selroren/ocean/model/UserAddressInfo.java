/*
 * Serializable delivery-address record: contact person and phone, the street address, a
 * server-built full address, and id and name pairs for province, city, county and estate. The
 * accessors only store and return values, and nothing keeps an id consistent with its name, so a
 * caller changing a region must set both.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 收货地址。estateId 为 "" 表示小区是从列表选择或手动输入的。
 */
public class UserAddressInfo implements Serializable {

    /**
     * Fixed at 1L; Java deserialization rejects a stream whose stored UID differs, so changing it
     * breaks reading objects serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String contactUser;
    private String contactPhone;
    /**
     * 具体地址
     */
    private String address;
    /**
     * 服务端拼好的完整地址
     */
    private String detailAddress;
    /**
     * Each region is stored twice, as an id and as a name; setting one leaves the other unchanged.
     */
    private String provinceid;
    private String provinceName;
    private String cityid;
    private String cityName;
    private String countyid;
    private String countyName;
    private String estateId;
    private String estateName;
    /**
     * 0 从列表选择小区，1 手动输入
     */
    private Integer autoStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public Integer getAutoStatus() {
        return autoStatus;
    }

    public void setAutoStatus(Integer autoStatus) {
        this.autoStatus = autoStatus;
    }
}
