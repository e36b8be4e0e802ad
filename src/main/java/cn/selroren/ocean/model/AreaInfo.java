/*
 * Serializable estate list item with an id and a name, which fastjson reads and writes through the
 * plain getters and setters.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 小区（楼盘）信息，getEstateInfo 返回的列表项。
 */
public class AreaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String areaname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
