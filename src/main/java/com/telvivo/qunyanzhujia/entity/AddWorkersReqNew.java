/*
 * Write-only request object with setters and no getters, so its values are read out through the
 * fields themselves rather than through accessors.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Request of AddWorkerInfoAndStageInfo: the stage and its workers (a JSON string). Sent through
 * Datas.getObjectToMap, so the field names are the keys sent.
 */
public class AddWorkersReqNew implements BaseModel {

    private String jiaodi;
    private String pics;
    /**
     * stageId and workStageId are longs, so an id whose setter is never called holds 0, not null.
     * An unset id therefore cannot be told apart from id 0.
     */
    private long stageId;
    private String stageName;
    private String videos;
    private long workStageId;
    private String workers;

    public void setJiaodi(String jiaodi) {
        this.jiaodi = jiaodi;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setWorkStageId(long workStageId) {
        this.workStageId = workStageId;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }
}
