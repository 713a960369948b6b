/*
 * Keeps only the liker's picture address; with no setter, it reads null unless it was filled when
 * the object was built.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * A user who liked an article (ArticleDetailsBean.getGoodList()).
 */
public class GoodBean implements BaseModel {

    private String headerPic;

    public String getHeaderPic() {
        return headerPic;
    }
}
