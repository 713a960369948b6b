/*
 * Pairs an id with one media address, both read-only; an unset id reads 0.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of DemandInfoBean.getMedia_url().
 */
public class MediaUrlBean implements BaseModel {

    private int id;
    private String mediaUrl;

    public int getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
