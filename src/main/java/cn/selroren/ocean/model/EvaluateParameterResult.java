/*
 * Serializable review criterion with an id and display text, which fastjson binds through the
 * getters and setters.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 评价项（如“是否准时”），由 getEvaluateParameter 返回。
 */
public class EvaluateParameterResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String contents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
