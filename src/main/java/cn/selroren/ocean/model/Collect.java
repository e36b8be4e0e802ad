/*
 * Serializable list record for a collected item or a message, with id, title, description, image,
 * creation time and a local select flag. fastjson fills the server fields through the setters. The
 * int flag reads 0 until something sets it.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 收藏或消息列表中的一条记录。
 */
public class Collect implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String description;
    private String img;
    /**
     * Kept exactly as the server's string; no date parsing happens here.
     */
    private String createtime;
    /**
     * 列表中是否勾选，1 为选中；只在本地设置。
     */
    private int select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
