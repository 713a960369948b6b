/*
 * Read-only quoted list holding its title, content and totals.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * The quoted list of a turnover within TurnoverDetailBean (getTurnoverList()).
 */
public class TurnoverDetailTurnoverListBean implements BaseModel {

    /**
     * Total days and total price are text, so any check that they match the stages must parse them
     * first.
     */
    private String allDays;
    private String allPrice;
    private String content;
    private int id;
    private String title;

    public String getAllDays() {
        return allDays;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
