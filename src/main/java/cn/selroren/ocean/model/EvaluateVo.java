/*
 * Request body for reviewing an order: the order number, the goods id, free text, and a list of
 * per-criterion entries of type EvaluateParameter.
 */
package cn.selroren.ocean.model;

import java.util.List;

/**
 * 维修或服务订单的评价请求体。
 */
public class EvaluateVo {

    private String orderNum;
    private String goodsId;
    private String contents;
    /**
     * Stays null if never set; the bean supplies no empty default.
     */
    private List<EvaluateParameter> evaluateParameter;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<EvaluateParameter> getEvaluateParameter() {
        return evaluateParameter;
    }

    public void setEvaluateParameter(List<EvaluateParameter> evaluateParameter) {
        this.evaluateParameter = evaluateParameter;
    }
}
