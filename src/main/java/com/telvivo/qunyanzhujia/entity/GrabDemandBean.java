/*
 * Read-only answer to a grab: two flags and two amounts, all kept as strings, so callers compare
 * the flag text and parse the amounts themselves. Unset fields read null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of grabDemand.
 */
public class GrabDemandBean implements BaseModel {

    private String is_need_wechat_pay;
    private String is_vip;
    private String money;
    private String wechat_money;

    public String getIs_need_wechat_pay() {
        return is_need_wechat_pay;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getMoney() {
        return money;
    }

    public String getWechat_money() {
        return wechat_money;
    }
}
