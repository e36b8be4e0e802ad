/*
 * Serializable building tree for choosing a room. Each building number holds its units, and each
 * unit holds its rooms, so a picker can walk from building to unit to room. The nested classes are
 * static and Serializable themselves, so the whole tree serializes together.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼号及其单元、房间，供房间号三级选择。
 */
public class FloorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String floorNum;
    /**
     * Null when the JSON has no units key; the bean does not default to an empty list.
     */
    private List<UnitsBean> units;

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }

    /**
     * 单元及其房间。
     */
    public static class UnitsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String unitname;
        private List<RoomsBean> rooms;

        public String getUnitname() {
            return unitname;
        }

        public void setUnitname(String unitname) {
            this.unitname = unitname;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public void setRooms(List<RoomsBean> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * 房间。
     */
    public static class RoomsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String roomNum;

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }
    }
}
