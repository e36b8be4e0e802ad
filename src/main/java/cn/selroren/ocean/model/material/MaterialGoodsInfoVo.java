/*
 * Serializable line of a material order: material id, name and number, quantity, unit price and
 * picture path, stored and returned unchanged.
 */
package cn.selroren.ocean.model.material;

import java.io.Serializable;

/**
 * 材料订单中的一种材料。
 */
public class MaterialGoodsInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 材料 id
     */
    private String mid;
    private String materialName;
    /**
     * 材料编号
     */
    private String materialNum;
    /**
     * Boxed; a quantity-times-price calculation unboxes both and throws NullPointerException if
     * either is null.
     */
    private Integer num;
    /**
     * A Double holds binary fractions, so sums of prices can drift; for example 0.1 + 0.2 gives
     * 0.30000000000000004. Round before display.
     */
    private Double price;
    private String picPath;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
