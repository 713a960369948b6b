/*
 * Read-only stage of a quoted list, with its price, dates and status all kept as text beside the
 * numeric id.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * A stage of the quoted list of a turnover (TurnoverDetailBean.getTurnoverLists() and
 * getChangeTurnoverLists()).
 */
public class TurnoverListsBean implements BaseModel {

    private int id;
    private String price;
    private String stageName;
    private String status;
    /**
     * Start and end are text and not parsed, so nothing here checks that timeStart comes before
     * timeEnd.
     */
    private String timeEnd;
    private String timeStart;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }
}
