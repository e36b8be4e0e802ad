/*
 * Read-only picture row for a multi-layout list.
 */
package cn.selroren.ocean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 多布局列表中的案例图片，itemType 为 1 或 2。
 */
public class TransFormCase implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No setter or constructor exists, so both fields keep 0 and null unless written directly.
     */
    private int itemType;
    private String img;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getImg() {
        return img;
    }
}
