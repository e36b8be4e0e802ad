/*
 * Serializable pair of a worker's name and phone number, passed through the accessors unchanged.
 */
package cn.selroren.ocean.model.repair;

import java.io.Serializable;

/**
 * 维修订单的维修工。
 */
public class WorkerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String workerName;
    /**
     * Plain string with no format check; it may be null.
     */
    private String phone;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
