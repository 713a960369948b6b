/*
 * Holds a payment-check result: a paid flag, a computed amount, and whether WeChat payment is
 * needed along with its amount. All four are strings passed through unchanged. Unlike
 * PayParamsBean, the WeChat getters apply no "0" default, so they return null when unset.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class SitAnswerBean implements BaseModel {
    /*is_pay:0:未支付 1.已付款两
    money:服务器计算出来的金额*/

    private String is_pay;
    private String money;
    private String is_need_wechat_pay;//	是否需要微信支付
    private String wechat_money;//	微信支付金额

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
