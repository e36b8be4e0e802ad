/*
 * Serializable holder for a service merchant's company name, address and qualification picture
 * address, returned unchanged by the accessors.
 */
package cn.selroren.ocean.model.server;

import java.io.Serializable;

/**
 * 服务商家信息。
 */
public class ServiceMerchant implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Lower-case companyname, unlike companyName in HomeServerOrderDetail, so values are copied
     * between the two by hand.
     */
    private String companyname;
    private String address;
    /**
     * 资质图片
     */
    private String quaimg;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQuaimg() {
        return quaimg;
    }

    public void setQuaimg(String quaimg) {
        this.quaimg = quaimg;
    }
}
