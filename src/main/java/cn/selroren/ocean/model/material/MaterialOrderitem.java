/*
 * Serializable line of an order detail: material name and number, price and quantity.
 */
package cn.selroren.ocean.model.material;

import java.io.Serializable;

/**
 * 材料订单详情中的一种材料。
 */
public class MaterialOrderitem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String materialname;
    private String materialnumber;
    /**
     * Price is a string here, unlike the Double in MaterialGoodsInfoVo, so arithmetic needs
     * parsing, and a blank or malformed value makes Double.parseDouble throw
     * NumberFormatException.
     */
    private String price;
    /**
     * Boxed; may be null.
     */
    private Integer num;

    public String getMaterialname() {
        return materialname;
    }

    public void setMaterialname(String materialname) {
        this.materialname = materialname;
    }

    public String getMaterialnumber() {
        return materialnumber;
    }

    public void setMaterialnumber(String materialnumber) {
        this.materialnumber = materialnumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
