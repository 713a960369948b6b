/*
 * Read-only item of a repair-list reply: two text fields with getters and no setters, so their
 * values come only from reflective deserialization.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the turnoverRepairNewList reply.
 */
public class TurnoverRepairNewListBean implements BaseModel {

    private String con;
    private String stage_name;

    public String getCon() {
        return con;
    }

    public String getStage_name() {
        return stage_name;
    }
}
