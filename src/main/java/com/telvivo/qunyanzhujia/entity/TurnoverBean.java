/*
 * Read-only id and status of a turnover; status is text, and an unset id reads 0.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * The turnover itself within TurnoverDetailBean (getTurnover()).
 */
public class TurnoverBean implements BaseModel {

    private int id;
    private String status;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
