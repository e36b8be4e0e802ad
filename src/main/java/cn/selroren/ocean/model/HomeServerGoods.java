/*
 * Serializable home-service product as sent by the server, plus a purchase quantity. Price,
 * duration and the region names all stay strings, so any arithmetic or comparison needs parsing
 * first. The boxed numbers can be null when absent.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 家服务商品。
 */
public class HomeServerGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * 所属分类 id
     */
    private String cid;
    /**
     * Display name and short description; the longer detail lives in content.
     */
    private String servername;
    private String serverdesc;
    /**
     * 单价，数字字符串
     */
    private String serverprice;
    /**
     * 计价时长，与 unit 组成“/2小时”
     */
    private String serverlong;
    private String unit;
    private String img;
    /**
     * 详情 HTML
     */
    private String content;
    /**
     * Integer rather than int, so a missing monthly sales count stays null instead of 0, and
     * unboxing it without a null check throws.
     */
    private Integer saleMonthNum;
    /**
     * 购买数量，从购物车带入
     */
    private Integer num;
    /**
     * 服务范围，为空表示不限
     */
    private String provincename;
    /**
     * The region fields are separate strings, and nothing here checks that a city belongs to its
     * province.
     */
    private String cityname;
    private String countyname;
    private String estatename;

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

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getServerdesc() {
        return serverdesc;
    }

    public void setServerdesc(String serverdesc) {
        this.serverdesc = serverdesc;
    }

    /**
     * Returns the raw string, so a value like 99.00 must be parsed before it is used in totals.
     */
    public String getServerprice() {
        return serverprice;
    }

    public void setServerprice(String serverprice) {
        this.serverprice = serverprice;
    }

    public String getServerlong() {
        return serverlong;
    }

    public void setServerlong(String serverlong) {
        this.serverlong = serverlong;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    /**
     * Boxed, so it is null until set. A total such as price 50 times num 3 = 150 needs the price
     * string parsed and the null case handled.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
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
}
