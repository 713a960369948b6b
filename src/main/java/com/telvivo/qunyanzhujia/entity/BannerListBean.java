/*
 * One banner made of a pic and a path, both read-only strings that are neither checked nor
 * resolved here.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of BannerBean.getBannerList().
 */
public class BannerListBean implements BaseModel {

    private String path;
    private String pic;

    public String getPath() {
        return path;
    }

    public String getPic() {
        return pic;
    }
}
