/*
 * One headline with its counts and the viewer's like and collect state. Only four values have
 * setters: isGood with goodNum, and isCollect with collectNum. A holder can therefore change the
 * like or collect state in place, while everything else stays fixed once filled.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the collectHeadLineList, headlinenewsList replies.
 */
public class HeadLineNewsBean implements BaseModel {

    /**
     * Counts are strings, so bumping one means parsing it, changing it and setting it back; a null
     * or non-numeric value makes that parse fail.
     */
    private String collectNum;
    private String commentNum;
    private String content;
    private String goodNum;
    private int id;
    private String isCollect;
    private String isGood;
    /**
     * Held beside content; each getter returns its field as stored, with no derivation between the
     * two.
     */
    private String showContent;
    private String time;
    private String timeNow;
    private String title;
    private String viewNum;

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public int getId() {
        return id;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getTime() {
        return time;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public String getTitle() {
        return title;
    }

    public String getViewNum() {
        return viewNum;
    }
}
