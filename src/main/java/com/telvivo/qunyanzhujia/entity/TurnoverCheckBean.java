/*
 * Another payment-check holder, with the paid flag, amount, WeChat payment flag and WeChat amount,
 * all as strings. The accessors are plain pass-throughs, so an unset WeChat amount reads as null,
 * not "0". Writing comparisons as "0".equals(getIs_pay()) avoids a NullPointerException when the
 * flag is missing.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class TurnoverCheckBean implements BaseModel {

    /**
     * is_pay : 0
     * money : 0
     */

    private String is_pay;
    private String money;
    private String is_need_wechat_pay;
    private String wechat_money;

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

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }
}
