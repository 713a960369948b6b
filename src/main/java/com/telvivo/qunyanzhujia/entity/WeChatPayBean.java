/*
 * Holds three payment-related strings with plain getters and setters and no logic.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class WeChatPayBean implements BaseModel {

    /**
     * is_need_wechat_pay : 1
     * wechat_money : 29800
     * money : 29000
     */

    private String is_need_wechat_pay;
    /**
     * Amounts are strings, as in the sample above; nothing here converts them to numbers, so
     * callers must parse them and handle null.
     */
    private String wechat_money;
    private String money;

    public String getIs_need_wechat_pay() {
        return is_need_wechat_pay;
    }

    public void setIs_need_wechat_pay(String is_need_wechat_pay) {
        this.is_need_wechat_pay = is_need_wechat_pay;
    }

    public String getWechat_money() {
        return wechat_money;
    }

    public void setWechat_money(String wechat_money) {
        this.wechat_money = wechat_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
