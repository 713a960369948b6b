/*
 * Mutable construction-list row with one getter and setter per field, all strings. Unlike
 * AddChangeListContentBean, it also carries a percent.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One stage row of the construction list being written. CreateConstructionListFragment refuses
 * to submit while any declared field is null or empty, so every field here is one the user fills.
 */
public class CreateConstructionListContentBean implements BaseModel {

    /**
     * days, percent, price and the two times are stored independently. Nothing here checks that
     * percent and price agree, that the percents of all rows add up, or that days matches the span
     * from time_start to time_end.
     */
    private String days;
    private String percent;
    private String price;
    private String stage_name;
    /**
     * The times are plain strings with no format rule here. Comparing them as text orders
     * correctly only if the caller uses one fixed, zero-padded layout.
     */
    private String time_end;
    private String time_start;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }
}
