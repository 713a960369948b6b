/*
 * Read-only VIP package entry. Both prices arrive as strings, so callers must parse them before
 * doing any arithmetic.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of VipPackageListBean.getVipList().
 */
public class VipListBean implements BaseModel {

    private int id;
    /**
     * A string, not a boolean; nothing here checks which values it may hold.
     */
    private String isRecommand;
    private String money;
    private String name;
    private String realMoney;

    public int getId() {
        return id;
    }

    public String getIsRecommand() {
        return isRecommand;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRealMoney() {
        return realMoney;
    }
}
