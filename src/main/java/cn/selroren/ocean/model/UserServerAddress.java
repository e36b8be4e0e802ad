/*
 * Serializable holder for one service estate: an id plus province, city, county and estate names,
 * with no region ids. Field names are all lower case, unlike provinceName in UserAddressInfo, so
 * mapping between the two must be written field by field.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 用户的服务小区。
 */
public class UserServerAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only id stored; the four name fields are plain strings with no ids behind them.
     */
    private String id;
    private String provincename;
    private String cityname;
    private String countyname;
    /**
     * 小区名称
     */
    private String areaname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
