/*
 * Serializable holder for one carousel item: picture address, link type and link target id, passed
 * through the accessors unchanged.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 轮播图。linkType：1 资讯，2 服务商品，3 材料商品，0 或 null 不跳转。
 */
public class SysBanner implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picUrl;
    /**
     * Boxed, so it may be null; unboxing it for an int comparison then throws
     * NullPointerException.
     */
    private Integer linkType;
    private String linkid;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }
}
