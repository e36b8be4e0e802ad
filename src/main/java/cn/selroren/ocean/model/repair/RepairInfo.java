/*
 * Holds a repair's results: material strings with a price, another material with its own price, a
 * finished-images string, two time values and three double amounts. Material prices are boxed
 * Doubles that may be null, while labourFee, serviceTime and serviceDay are primitive and read 0.0
 * until set.
 */
package cn.selroren.ocean.model.repair;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RepairInfo implements Serializable {

    /**
     * The setter stores the caller's list itself, so later changes to that list show through.
     */
    private List<String> materialInfo;

    private Double materialPrice;

    private String finishedImgs;

    private String repairTime;

    private String otherMaterial;

    private Double otherMaterialPrice;

    /**
     * A java.util.Date, unlike repairTime which is a String; Date is mutable and the getter
     * returns the stored instance, so callers can change it in place.
     */
    private Date finishtime;

    private double labourFee;                 //工时费

    /**
     * serviceTime and serviceDay are doubles, so fractional values fit; this class attaches no
     * unit to them.
     */
    private double serviceTime;

    private double serviceDay;

    public List<String> getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(List<String> materialInfo) {
        this.materialInfo = materialInfo;
    }

    public Double getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(Double materialPrice) {
        this.materialPrice = materialPrice;
    }

    public String getFinishedImgs() {
        return finishedImgs;
    }

    public void setFinishedImgs(String finishedImgs) {
        this.finishedImgs = finishedImgs;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getOtherMaterial() {
        return otherMaterial;
    }

    public void setOtherMaterial(String otherMaterial) {
        this.otherMaterial = otherMaterial;
    }

    public Double getOtherMaterialPrice() {
        return otherMaterialPrice;
    }

    public void setOtherMaterialPrice(Double otherMaterialPrice) {
        this.otherMaterialPrice = otherMaterialPrice;
    }

    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }

    public double getLabourFee() {
        return labourFee;
    }

    public void setLabourFee(double labourFee) {
        this.labourFee = labourFee;
    }

    public double getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(double serviceTime) {
        this.serviceTime = serviceTime;
    }

    public double getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(double serviceDay) {
        this.serviceDay = serviceDay;
    }

    @Override
    public String toString() {
        // Stops after finishtime, so labourFee, serviceTime and serviceDay never appear in this
        // string.
        return "RepairInfo{" +
                "materialInfo=" + materialInfo +
                ", materialPrice=" + materialPrice +
                ", finishedImgs='" + finishedImgs + '\'' +
                ", repairTime='" + repairTime + '\'' +
                ", otherMaterial='" + otherMaterial + '\'' +
                ", otherMaterialPrice=" + otherMaterialPrice +
                ", finishtime=" + finishtime +
                '}';
    }
}
