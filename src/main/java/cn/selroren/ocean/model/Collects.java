/*
 * Plain bean for the add-favorite request body, holding the target's id, title, image and a type
 * code.
 */
package cn.selroren.ocean.model;

/**
 * 添加收藏的请求体。
 */
public class Collects {

    /**
     * 被收藏对象的 id
     */
    private String fkid;
    private String title;
    private String img;
    /**
     * 1-新闻，2-服务，3-材料
     */
    private Integer type;

    public String getFkid() {
        return fkid;
    }

    public void setFkid(String fkid) {
        this.fkid = fkid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Integer rather than int, so an unset type stays null instead of reading as 0.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
