/*
 * Holds only the liker's picture address, read-only; if unset, it reads null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of NewsDetailBean.getGoodList().
 */
public class NewsDetailGoodBean implements BaseModel {

    private String headerPic;

    public String getHeaderPic() {
        return headerPic;
    }
}
