/*
 * Carries the int turnover_id that a successful creatTurnover request passes to the view through
 * creatTurnData.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class CreateTurnoverBean implements BaseModel {

    private int turnover_id;

    public int getTurnover_id() {
        return turnover_id;
    }

    public void setTurnover_id(int turnover_id) {
        this.turnover_id = turnover_id;
    }
}
