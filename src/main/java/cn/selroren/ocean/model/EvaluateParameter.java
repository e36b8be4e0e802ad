/*
 * Plain holder pairing a parameter id with an int flag; isSatisfaction is an int rather than a
 * boolean and reads 0 until set.
 */
package cn.selroren.ocean.model;

public class EvaluateParameter {

    private String parameterId;

    private int isSatisfaction;

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public int getIsSatisfaction() {
        return isSatisfaction;
    }

    public void setIsSatisfaction(int isSatisfaction) {
        this.isSatisfaction = isSatisfaction;
    }
}
