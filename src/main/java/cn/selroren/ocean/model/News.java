/*
 * Serializable news, notice or case entry with an id, a title, an HTML body and an image.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 资讯、公告或案例。
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    /**
     * 正文 HTML
     */
    private String contents;
    /**
     * Image reference kept as a plain string; nothing here validates it.
     */
    private String img;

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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
