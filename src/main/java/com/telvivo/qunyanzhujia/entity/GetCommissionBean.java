/*
 * Holds one commission_price as text; unlike its sibling beans it does not implement BaseModel.
 */
package com.telvivo.qunyanzhujia.entity;

public class GetCommissionBean {

    private String commission_price;

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }
}
