/*
 * Read-only stage entry. Unlike the other beans, its ids are long, its amount is a double and its
 * status is an int.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of NewDeliverOrderInfoBean.getStageList().
 */
public class Stage implements BaseModel {

    /**
     * A double, so sums can carry binary rounding error; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004. When unset, it reads 0.0.
     */
    private double amount;
    private String endTime;
    private long id;
    private long stageId;
    private String stageName;
    private String startTime;
    private int status;

    public double getAmount() {
        return amount;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }
}
