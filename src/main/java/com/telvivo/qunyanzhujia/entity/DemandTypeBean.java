/*
 * Pairs a numeric id with a display name and has no setters, so an unset id reads 0 and an unset
 * name reads null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the demandTypeList reply.
 */
public class DemandTypeBean implements BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
