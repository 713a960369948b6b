/*
 * Read-only broadcast holding text, media and a nested list of replies.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * One item of the repairBroadcastList reply.
 */
public class RepairBroadcastListBean implements BaseModel {

    /**
     * If never set, this stays null rather than empty.
     */
    private List<BroadcastReplyBean> broadcastReply;
    private String content;
    private int id;
    /**
     * The getters return the arrays themselves, not copies, so writing into a returned array
     * changes this object.
     */
    private String[] pics;
    private String time;
    private String title;
    private String[] videos;

    public List<BroadcastReplyBean> getBroadcastReply() {
        return broadcastReply;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String[] getPics() {
        return pics;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String[] getVideos() {
        return videos;
    }
}
