/*
 * Read-only money record in which the fee and balance are strings while income is an int.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the moneyList, newCashOutList, newMoneyDetail, newMoneyList, newPayCostList, newShopAmountList, newYongjinList, preApplyMoneyDetail replies.
 */
public class MoneyListBean implements BaseModel {

    private String createTime;
    private String description;
    private String fee;
    /**
     * The only numeric field. Being an int, a missing value reads 0 and cannot be told apart from
     * a real 0, and it holds no fraction.
     */
    private int income;
    private String title;
    private String walletBalance;

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFee() {
        return fee;
    }

    public int getIncome() {
        return income;
    }

    public String getTitle() {
        return title;
    }

    public String getWalletBalance() {
        return walletBalance;
    }
}
