/*
 * Read-only item of a stage-list reply, with getters only, so its values come from
 * deserialization; a numeric field the reply leaves out stays 0, and a text field stays null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the turnoverStageNewList reply.
 */
public class TurnoverStageNewListBean implements BaseModel {

    private long id;
    /**
     * A long like id; it reads 0 when the reply does not carry it.
     */
    private long jiaofuId;
    private int status;
    private String title;
    private String type;

    public long getId() {
        return id;
    }

    public long getJiaofuId() {
        return jiaofuId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
