/*
 * Read-only id and name of one city entry; id reads 0 and name null when the reply omits them.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of CityBean.getUserCityList().
 */
public class UserCityListBean implements BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
