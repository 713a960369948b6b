/*
 * Holds a year as text, written through setYear; this class has no getter for it.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One row of the repair date lists (the year chosen).
 */
public class StageRepairTimeBean implements BaseModel {

    private String year;

    public void setYear(String year) {
        this.year = year;
    }
}
