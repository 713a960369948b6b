/*
 * Groups a user's money figures into two sets, six double amounts and five String amounts, each
 * with its own getter and setter. The class converts nothing between the two sets and does no
 * arithmetic, so any total or formatting is left to callers.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 我的model
 *
 */
public class MyMoneyBean implements BaseModel {

    /**
     * These six doubles start at 0.0, which cannot be told apart from a zero amount that was set
     * on purpose.
     */
    private double yjAmount;	// 待付款
    private double applyAmount;	// 待接单提现
    private double cashAmount;	// 未提现
    private double inviteAmount;	// 邀请收益
    private double walletAmount;	// 钱包余额
    private double  shopAmount;	// 商家收益

    /**
     * The *_money values below are Strings, so they keep whatever text they are given, including
     * null.
     */
    private String sr_money;   //累计收入

    private String money; //平台佣金

    private String  yq_money;     // 邀请用户获取佣金
    private String  yj_money;       //待签单佣金

    public String getSr_money() {
        return sr_money;
    }

    public void setSr_money(String sr_money) {
        this.sr_money = sr_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    /**
     * Declared after its accessors. Java lets a method use a field declared later in the class, so
     * moving this line changes nothing.
     */
    private String  pay_money;

    public String getYq_money() {
        return yq_money;
    }

    public void setYq_money(String yq_money) {
        this.yq_money = yq_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYj_money() {
        return yj_money;
    }

    public void setYj_money(String yj_money) {
        this.yj_money = yj_money;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getInviteAmount() {
        return inviteAmount;
    }

    public void setInviteAmount(double inviteAmount) {
        this.inviteAmount = inviteAmount;
    }

    public double getShopAmount() {
        return shopAmount;
    }

    public void setShopAmount(double shopAmount) {
        this.shopAmount = shopAmount;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    public double getYjAmount() {
        return yjAmount;
    }

    public void setYjAmount(double yjAmount) {
        this.yjAmount = yjAmount;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }
}
