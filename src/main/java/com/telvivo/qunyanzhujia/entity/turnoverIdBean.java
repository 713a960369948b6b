/*
 * Wraps a single int turnover_id, which reads 0 when no value was set.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class turnoverIdBean implements BaseModel {

    /**
     * turnover_id : 5
     */

    private int turnover_id;

    public int getTurnover_id() {
        return turnover_id;
    }

    public void setTurnover_id(int turnover_id) {
        this.turnover_id = turnover_id;
    }
}
