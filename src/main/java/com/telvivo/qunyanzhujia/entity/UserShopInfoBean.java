/*
 * Read-only id, name and picture of the user's shop, with getters only; absent fields stay 0 or
 * null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of userShopInfo.
 */
public class UserShopInfoBean implements BaseModel {

    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
