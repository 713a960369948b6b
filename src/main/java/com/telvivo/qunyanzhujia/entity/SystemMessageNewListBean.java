/*
 * Read-only message row. isRead is a text flag, so whether a row counts as read depends on how the
 * caller compares that text.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the systemMessageNewList reply.
 */
public class SystemMessageNewListBean implements BaseModel {

    private String addTime;
    private String isRead;
    private String pic;
    private String title;

    public String getAddTime() {
        return addTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
