/*
 * Serializable material product from the server, extended with fields for quantity, total price
 * and amount. Server fields are strings except the boxed monthly sales count. The quantity and
 * amount are plain ints that start at 0. The total is a Float whose null has its own meaning.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 材料商品。num、totalPrice、amount 只在下单页本地使用。
 */
public class MaterialCommodity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String cid;
    private String materialname;
    private String materialdesc;
    /**
     * 材料编号
     */
    private String materialnumber;
    /**
     * 单价，数字字符串
     */
    private String price;
    private String img;
    /**
     * 详情 HTML
     */
    private String content;
    /**
     * Boxed, so an absent monthly sales count is null rather than 0.
     */
    private Integer saleMonthNum;
    /**
     * 销售范围，为空表示不限
     */
    private String provincename;
    /**
     * Like provincename, these are independent strings with no consistency check between the
     * levels.
     */
    private String cityname;
    private String countyname;
    private String estatename;
    /**
     * Plain int, so a fresh item has quantity 0 until it is set.
     */
    private int num;
    /**
     * null 表示尚未计算
     */
    private Float totalPrice;
    private int amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMaterialname() {
        return materialname;
    }

    public void setMaterialname(String materialname) {
        this.materialname = materialname;
    }

    public String getMaterialdesc() {
        return materialdesc;
    }

    public void setMaterialdesc(String materialdesc) {
        this.materialdesc = materialdesc;
    }

    public String getMaterialnumber() {
        return materialnumber;
    }

    public void setMaterialnumber(String materialnumber) {
        this.materialnumber = materialnumber;
    }

    /**
     * The price must be parsed from the string before any arithmetic; a non-numeric value fails at
     * that parse, not here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getSaleMonthNum() {
        return saleMonthNum;
    }

    public void setSaleMonthNum(Integer saleMonthNum) {
        this.saleMonthNum = saleMonthNum;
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

    public String getEstatename() {
        return estatename;
    }

    public void setEstatename(String estatename) {
        this.estatename = estatename;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * As a Float it can hold null. Values such as 0.1 cannot be stored exactly, so sums may show
     * rounding.
     */
    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
