/*
 * Holds one stage entry with its name, two address strings, an amount and three ids, exposed
 * through getters and setters that only store and return values.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class WorkerConstructionStageBean implements BaseModel {

    /**
     * stage_name : 非标
     * address :
     * address_detail : 其他地址
     * amount_sure : 22
     * stage_id : 13
     * stage_worker_id : 5
     * work_stage_id : 25
     */

    private String stageName;
    /**
     * address and addressDetail are separate strings. The sample above shows address empty while
     * addressDetail has text, so callers should not rely on address alone.
     */
    private String address;
    private String addressDetail;
    /**
     * An int, so the amount has no fractional part and an absent value reads 0.
     */
    private int amountSure;
    /**
     * stageId, stageWorkerId and workStageId are three separate int ids. None is derived from
     * another here, and each reads 0 when unset.
     */
    private int stageId;
    private int stageWorkerId;
    private int workStageId;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAmountSure() {
        return amountSure;
    }

    public void setAmountSure(int amountSure) {
        this.amountSure = amountSure;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getStageWorkerId() {
        return stageWorkerId;
    }

    public void setStageWorkerId(int stageWorkerId) {
        this.stageWorkerId = stageWorkerId;
    }

    public int getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(int workStageId) {
        this.workStageId = workStageId;
    }
}
