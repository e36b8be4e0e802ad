/*
 * Serializable order list item. Its type and status each come as a numeric value plus a display
 * label, alongside the order number, date, title, description, total and picture. Keeping both
 * value and label lets code branch on the number while showing the server's text.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * “我的订单”列表项。ordertypevalue：1 维修，2 服务，3 材料。
 */
public class MyOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ordernum;
    /**
     * Plain int, so a missing type reads as 0, which is none of the listed order types.
     */
    private int ordertypevalue;
    private String ordertypelabel;
    /**
     * The status numbers are not defined here; only statusLabel gives their meaning for display.
     */
    private int statusValue;
    private String statusLabel;
    /**
     * Kept as the server's date string, with no parsing.
     */
    private String orderdate;
    private String title;
    private String description;
    /**
     * The total is a string, so sums or comparisons need parsing; as text, 12.50 and 12.5 are not
     * equal.
     */
    private String totalprices;
    private String pic;

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public int getOrdertypevalue() {
        return ordertypevalue;
    }

    public void setOrdertypevalue(int ordertypevalue) {
        this.ordertypevalue = ordertypevalue;
    }

    public String getOrdertypelabel() {
        return ordertypelabel;
    }

    public void setOrdertypelabel(String ordertypelabel) {
        this.ordertypelabel = ordertypelabel;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalprices() {
        return totalprices;
    }

    public void setTotalprices(String totalprices) {
        this.totalprices = totalprices;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
