/*
 * Carries a single string flag, is_vip, through one getter and setter; it stays null until set.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class OperateDemandBean implements BaseModel {


    /**
     * is_vip : 1
     */

    private String is_vip;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
