/*
 * Carries the single string osn through one getter and setter; unlike the neighbouring beans, it
 * does not implement BaseModel.
 */
package com.telvivo.qunyanzhujia.entity;

public class SetVipBean {

    /**
     * osn : VIPSS9012201806160607285742
     */

    private String osn;

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }
}
