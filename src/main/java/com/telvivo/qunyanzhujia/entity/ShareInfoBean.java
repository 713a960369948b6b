/*
 * Holds only a share address, read-only; it reads null if unset.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of shareInfo.
 */
public class ShareInfoBean implements BaseModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
