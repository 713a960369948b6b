/*
 * Holds one evaluation record: a star count with its explanation, text content, a pics string, two
 * long ids and a creation time. It also holds workerName and workStageId. All are reached through
 * plain getters and setters.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class evaluateWorkerBean implements BaseModel {

    /**
     * starExplain : starExplain123
     * content : sdfsdfsdfsdfsdf11
     * workerId : 4
     * pics : /admin/images/app_o_2.png
     * id : 9
     * createTime : 1970-01-01 08:00:00
     */

    private int star;
    private String starExplain;
    private String content;
    /**
     * workerId and id are long, while star and workStageId are int; each of these primitives reads
     * 0 when never set.
     */
    private long workerId;
    /**
     * A single string; the sample shows one path, and nothing here splits it into several.
     */
    private String pics;
    private long id;
    /**
     * Kept as text in the form of the sample; no date parsing happens here.
     */
    private String createTime;
    private String workerName;
    private int workStageId;

    public int getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(int workStageId) {
        this.workStageId = workStageId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getStarExplain() {
        return starExplain;
    }

    public void setStarExplain(String starExplain) {
        this.starExplain = starExplain;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(long workerId) {
        this.workerId = workerId;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
