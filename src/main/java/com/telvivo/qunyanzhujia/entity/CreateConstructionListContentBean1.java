/*
 * Mutable stage row with camelCase field names. stageId has a setter but no getter, so it is
 * write-only from code.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One stage row of the new construction list; the rows go out as JSON in
 * CreateStageReqNew.jiaofuWorkStageList. NewCreateConstructionListFragment refuses to submit while any
 * declared field is null or empty, so every field here is one the user fills.
 */
public class CreateConstructionListContentBean1 implements BaseModel {

    /**
     * duration is text and is not computed from startTime and endTime, so the three can disagree
     * unless the caller keeps them in step.
     */
    private String duration;
    private String endTime;
    private String stageName;
    private String startTime;
    /**
     * A String here, while AddWorkersReqNew keeps its stageId as a long. With no getter, its value
     * is seen only by whatever reads fields directly, such as the JSON conversion of the rows.
     */
    private String stageId;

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

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
