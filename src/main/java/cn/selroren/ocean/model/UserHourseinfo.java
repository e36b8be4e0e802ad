/*
 * Serializable description of one house: region id and name pairs, the estate, building, unit and
 * room, plus a repair flag and how the estate was entered. UserInfoReg nests one instance as
 * houses, so it also travels inside registration requests. The accessors are plain pass-throughs
 * with no checks.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 用户的房屋。
 */
public class UserHourseinfo implements Serializable {

    /**
     * Kept at 1L; changing it makes previously serialized instances unreadable with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Like every field here, null until a setter or deserializer fills it, since there is no
     * constructor.
     */
    private String houseId;
    /**
     * Province, city and county each keep an id and a name independently; updating one does not
     * update the other.
     */
    private String provinceid;
    private String provinceName;
    private String cityid;
    private String cityName;
    private String countyid;
    private String countyName;
    /**
     * 小写 i，与 UserAddressInfo.estateId 不同
     */
    private String estateid;
    private String estateName;
    /**
     * 楼号
     */
    private String floor;
    /**
     * 单元号
     */
    private String estateUnit;
    /**
     * floor, estateUnit and roomNum are all strings, so values such as leading zeros are kept as
     * given and need parsing for arithmetic.
     */
    private String roomNum;
    /**
     * 1 表示可报修
     */
    private Integer isRepaire;
    /**
     * 0 从列表选择小区，1 手动输入
     */
    private Integer autoStatus;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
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

    public String getEstateid() {
        return estateid;
    }

    public void setEstateid(String estateid) {
        this.estateid = estateid;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getEstateUnit() {
        return estateUnit;
    }

    public void setEstateUnit(String estateUnit) {
        this.estateUnit = estateUnit;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Returns the boxed value; a caller testing it against 1 should use equals or check for null
     * first, since unboxing null throws.
     */
    public Integer getIsRepaire() {
        return isRepaire;
    }

    public void setIsRepaire(Integer isRepaire) {
        this.isRepaire = isRepaire;
    }

    public Integer getAutoStatus() {
        return autoStatus;
    }

    public void setAutoStatus(Integer autoStatus) {
        this.autoStatus = autoStatus;
    }
}
