/*
 * Bean holding one service order in full: order fields, fees, contact and address, a numeric
 * status with its label, and nested WorkerInfo and RepairInfo objects. Fees are boxed Doubles, so
 * a missing fee is null rather than 0.0 and must be checked before any arithmetic. Only plain
 * getters and setters are present, plus a toString that prints every field in declaration order.
 */
package cn.selroren.ocean.model.repair;

import java.io.Serializable;

public class HomeServerOrderDetail implements Serializable {

    private String orderNum;
    private String questionDes;
    private String voiceurl;
    private String serveTime;
    /**
     * serviceFee and totalFee are set separately; nothing here derives one from the other or
     * checks that they agree.
     */
    private Double serviceFee;
    /**
     * A single String rather than a list; this bean never splits or parses it.
     */
    private String imgs;
    private String contactUser;
    private String contactPhone;
    private Double totalFee;
    private String categoryName;
    /**
     * Like serveTime, kept as an unparsed String; no date format is checked here.
     */
    private String orderTime;
    private String address;
    /**
     * Boxed and possibly null; the accessors are getStatusValuel and setStatusValuel, unlike
     * getStatusValue in Material_Order_Detail, so code shared across both beans cannot use one
     * name for the status number.
     */
    private Integer statusValuel;
    private String statusLabel;

    /**
     * workerInfo and repairInfo stay null until set; the setters keep the given instances, not
     * copies.
     */
    private WorkerInfo workerInfo;

    private RepairInfo repairInfo;


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getQuestionDes() {
        return questionDes;
    }

    public void setQuestionDes(String questionDes) {
        this.questionDes = questionDes;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getStatusValuel() {
        return statusValuel;
    }

    public void setStatusValuel(Integer statusValuel) {
        this.statusValuel = statusValuel;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public WorkerInfo getWorkerInfo() {
        return workerInfo;
    }

    public void setWorkerInfo(WorkerInfo workerInfo) {
        this.workerInfo = workerInfo;
    }

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
    }

    public String getServeTime() {
        return serveTime;
    }

    public void setServeTime(String serveTime) {
        this.serveTime = serveTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null and uses WorkerInfo's and RepairInfo's own
        // toString for the nested objects, so the nested parts of the output change with those
        // classes.
        return "HomeServerOrderDetail{" +
                "orderNum='" + orderNum + '\'' +
                ", questionDes='" + questionDes + '\'' +
                ", voiceurl='" + voiceurl + '\'' +
                ", serveTime='" + serveTime + '\'' +
                ", serviceFee=" + serviceFee +
                ", imgs='" + imgs + '\'' +
                ", contactUser='" + contactUser + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", totalFee=" + totalFee +
                ", categoryName='" + categoryName + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", address='" + address + '\'' +
                ", statusValuel=" + statusValuel +
                ", statusLabel='" + statusLabel + '\'' +
                ", workerInfo=" + workerInfo +
                ", repairInfo=" + repairInfo +
                '}';
    }
}
