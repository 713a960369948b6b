/*
 * A single read-only amount, kept as a String so its text passes on without numeric parsing.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of getAmount.
 */
public class Amount implements BaseModel {

    private String amount;

    public String getAmount() {
        return amount;
    }
}
