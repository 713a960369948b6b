/*
 * Read-only id and name pair; an unset id reads 0 and an unset name reads null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the labelList reply.
 */
public class LabelBean implements BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
