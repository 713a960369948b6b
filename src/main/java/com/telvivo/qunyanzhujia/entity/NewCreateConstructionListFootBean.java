/*
 * Mutable foot of the form. Each setter stores its text as given, with no check that startTime
 * comes before endTime or that duration matches them, so any such rule lives in the callers.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Foot of the new construction list form (dates, duration, pay type); copied into
 * CreateStageReqNew on submit.
 */
public class NewCreateConstructionListFootBean implements BaseModel {

    private String duration;
    private String endTime;
    private String startTime;
    /**
     * Pay type held as text; any allowed values are set outside this class.
     */
    private String ykPayType;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getYkPayType() {
        return ykPayType;
    }

    public void setYkPayType(String ykPayType) {
        this.ykPayType = ykPayType;
    }
}
