/*
 * Single-field reply that holds the withdrawal total as a string, not as a number.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of withdrawTotalMoney.
 */
public class WithdrawTotalMoney implements BaseModel {

    private String total;

    public String getTotal() {
        return total;
    }
}
