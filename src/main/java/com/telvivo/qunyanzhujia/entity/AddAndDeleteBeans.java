/*
 * Read-only record of one entry with amount, reason, stage, status, time and media. It has getters
 * only and no constructor, so the values are filled from outside by reflection, such as JSON
 * parsing, and nothing in the class changes them afterwards.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of NewDeliverOrderInfoBean.getZengjianList().
 */
public class AddAndDeleteBeans implements BaseModel {

    /**
     * Kept as a double, so an unfilled amount reads 0.0 and cannot be told apart from a real zero.
     */
    private double amount;
    private String createTime;
    private int id;
    private String pics;
    private String reson;
    private String stageName;
    private int status;
    private String videos;

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getPics() {
        return pics;
    }

    public String getReson() {
        return reson;
    }

    public String getStageName() {
        return stageName;
    }

    public int getStatus() {
        return status;
    }

    public String getVideos() {
        return videos;
    }
}
