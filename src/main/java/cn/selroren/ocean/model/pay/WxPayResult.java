/*
 * Bundles one payment call's outcome: an int flag, a WxResponse holding order info, and the order
 * number as a String.
 */
package cn.selroren.ocean.model.pay;

import java.io.Serializable;

public class WxPayResult implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int flag;


    private WxResponse orderInfo;

    private String orderNum;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public WxResponse getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(WxResponse orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
