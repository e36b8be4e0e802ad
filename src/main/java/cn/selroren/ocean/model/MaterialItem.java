/*
 * One row of a list with several item types: getItemType, required by MultiItemEntity, returns the
 * value given at construction, and the row carries banner or homeCategories data to go with it.
 */
package cn.selroren.ocean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MaterialItem implements MultiItemEntity {

    public static final int BANNER = 1;
    public static final int CATEGORY = 2;
    public static final int LIST = 3;

    private int itemType;
    private List<SysBanner> banner;

    private List<HomeCategory> homeCategories;

    /**
     * Leaves itemType at 0, which matches none of BANNER, CATEGORY or LIST.
     */
    public MaterialItem() {

    }

    public MaterialItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<SysBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<SysBanner> banner) {
        this.banner = banner;
    }

    public List<HomeCategory> getHomeCategories() {
        return homeCategories;
    }

    public void setHomeCategories(List<HomeCategory> homeCategories) {
        this.homeCategories = homeCategories;
    }
}
