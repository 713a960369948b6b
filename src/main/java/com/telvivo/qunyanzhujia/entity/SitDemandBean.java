/*
 * Holds the same four payment-check strings as SitAnswerBean and TurnoverCheckBean: paid flag,
 * amount, WeChat payment flag and WeChat amount. The getters return the fields as set, with no
 * defaulting. Callers must therefore handle null before comparing the flag, for example with
 * "1".equals(getIs_need_wechat_pay()).
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class SitDemandBean implements BaseModel {

    /**
     * is_pay : 0
     * money : 20
     */

    private String is_pay;
    private String money;
    private String is_need_wechat_pay;//微信验款  0是不需要微信支付 1  首付  2尾款  3代抢保证金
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
