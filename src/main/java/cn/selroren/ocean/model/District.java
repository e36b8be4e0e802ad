/*
 * Serializable community record holding name, county, city and province as plain strings, filled
 * through the setters by fastjson or by local code.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 小区搜索结果；手动添加时由本地填入省、市、县。
 */
public class District implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 小区名称
     */
    private String name;
    /**
     * 所在县（区）名称
     */
    private String district;
    private String city;
    private String province;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
