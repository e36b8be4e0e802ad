/*
 * Serializable id and name pair for one area entry.
 */
package cn.selroren.ocean.model.area;

import java.io.Serializable;

/**
 * assets/area.json 中的一个县（区）。
 */
public class Record implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string, so ids must be compared with equals, and values such as leading zeros
     * survive unchanged.
     */
    private String areaID;
    private String areaName;

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
