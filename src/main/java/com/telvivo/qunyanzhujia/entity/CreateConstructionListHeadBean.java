/*
 * Mutable form header with a getter and setter for each of its six strings.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Head of the construction list form (title, remark, total price and time); copied into
 * CreateStageReq on submit.
 */
public class CreateConstructionListHeadBean implements BaseModel {

    private String endTime;
    /**
     * projectTotalTime and totalPrice are stored as entered, not derived. Nothing here recomputes
     * the total time from startTime and endTime, or the total price from the stage rows.
     */
    private String projectTotalTime;
    /**
     * None of the setters check their input, so an empty or null title or remark stays that way
     * until it is copied into the request.
     */
    private String remark;
    private String startTime;
    private String title;
    private String totalPrice;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProjectTotalTime() {
        return projectTotalTime;
    }

    public void setProjectTotalTime(String projectTotalTime) {
        this.projectTotalTime = projectTotalTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
