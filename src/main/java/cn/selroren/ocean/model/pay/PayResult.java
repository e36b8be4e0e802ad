/*
 * Serializable reply to an order request: a result flag, the order number and the payment order
 * string.
 */
package cn.selroren.ocean.model.pay;

import java.io.Serializable;

/**
 * 支付宝下单结果。flag：1 调起支付，2 已支付，其他为失败。
 */
public class PayResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an absent flag reads as 0, which is neither 1 nor 2 and so falls among the
     * other codes.
     */
    private int flag;
    private String orderNum;
    /**
     * 支付宝订单串
     */
    private String orderInfo;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
