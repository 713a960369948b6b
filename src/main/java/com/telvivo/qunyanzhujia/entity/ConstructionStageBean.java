/*
 * Read-only construction stage: name, description, price, status, time and year, media,
 * evaluation, and ids. It nests itself through selfStage to form a tree of stages, so walking
 * every stage needs recursion through getSelfStage, which may be null at any level.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * A construction stage of a turnover (TurnoverDetailBean.getConstructionStage() and
 * getChangeConstructionStage()), with the stages added to it (selfStage).
 */
public class ConstructionStageBean implements BaseModel {

    private String description;
    private String evaluateCon;
    private String evaluateLevel;
    private int id;
    private String[] pics;
    private String price;
    /**
     * selfId and turnoverListId are ints that default to 0. This class links neither of them to id
     * or to a parent stage.
     */
    private int selfId;
    private List<ConstructionStageBean> selfStage;
    private String stageName;
    /**
     * status, price, evaluateLevel and year are strings, so compare them as text; none is parsed
     * here.
     */
    private String status;
    private String time;
    private int turnoverListId;
    private String[] videos;
    private String year;

    public String getDescription() {
        return description;
    }

    public String getEvaluateCon() {
        return evaluateCon;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public int getId() {
        return id;
    }

    public String[] getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public int getSelfId() {
        return selfId;
    }

    public List<ConstructionStageBean> getSelfStage() {
        return selfStage;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getTurnoverListId() {
        return turnoverListId;
    }

    public String[] getVideos() {
        return videos;
    }

    public String getYear() {
        return year;
    }
}
