/*
 * One repair record that nests further records of its own type in repairSelf, so a list can be two
 * or more levels deep. Most fields are fixed once filled; only isService and the turnover stage
 * name and title have setters, so a holder can change those in place.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * One item of the repairList reply, with the repairs added to it (repairSelf).
 */
public class RepairListBean implements BaseModel {

    private String con;
    private int id;
    private String isService;
    /**
     * Arrays are returned as they are, not copied, so changes made through a getter show in this
     * object.
     */
    private String[] pics;
    /**
     * Recursive: each child is a full RepairListBean and may hold its own repairSelf; if unset,
     * the list is null.
     */
    private List<RepairListBean> repairSelf;
    /**
     * A second id beside id; the class does not relate the two.
     */
    private int selfId;
    private String status;
    private String time;
    private int turnoverListId;
    private String turnoverStageName;
    private String turnoverTitle;
    private String[] videos;

    public String getCon() {
        return con;
    }

    public int getId() {
        return id;
    }

    public String getIsService() {
        return isService;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public String[] getPics() {
        return pics;
    }

    public List<RepairListBean> getRepairSelf() {
        return repairSelf;
    }

    public int getSelfId() {
        return selfId;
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

    public String getTurnoverStageName() {
        return turnoverStageName;
    }

    public void setTurnoverStageName(String turnoverStageName) {
        this.turnoverStageName = turnoverStageName;
    }

    public String getTurnoverTitle() {
        return turnoverTitle;
    }

    public void setTurnoverTitle(String turnoverTitle) {
        this.turnoverTitle = turnoverTitle;
    }

    public String[] getVideos() {
        return videos;
    }
}
