/*
 * Serializable holder for a user's name, mobile phone, address and avatar address; the accessors
 * pass the strings through unchanged.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 用户基本信息。
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No constructor, so every field starts null.
     */
    private String username;
    private String mobilephone;
    /**
     * A single free-text string, unlike UserAddressInfo, which splits region ids, names and street
     * address into separate fields.
     */
    private String address;
    /**
     * 头像地址，可能为空
     */
    private String headimage;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
