/*
 * Serializable material home page payload holding only the banner list, which stays null when the
 * JSON has none.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;
import java.util.List;

/**
 * 材料首页数据。
 */
public class MaterialResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SysBanner> banner;

    public List<SysBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<SysBanner> banner) {
        this.banner = banner;
    }
}
