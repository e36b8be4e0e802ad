/*
 * Serializable cart line holding its own id, the goods id, name, image, unit price string,
 * quantity, type and description, plus a local selection flag. The two ids differ: id names the
 * cart row and gid names the product.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 购物车中的一行。type：1 服务，2 材料。
 */
public class ShopCart implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 购物车行 id
     */
    private String id;
    /**
     * 商品 id
     */
    private String gid;
    private String goodsname;
    private String img;
    /**
     * 单价，数字字符串
     */
    private String price;
    /**
     * Plain int. A line total is the parsed price times num; for example, price 8.5 and num 2 give
     * 17.0.
     */
    private int num;
    /**
     * A missing type reads as 0, which matches neither service nor material.
     */
    private int type;
    private String description;
    /**
     * 1 表示选中；只在本地设置
     */
    private int selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Per the field note, 1 marks the row selected; a new row starts at 0.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
