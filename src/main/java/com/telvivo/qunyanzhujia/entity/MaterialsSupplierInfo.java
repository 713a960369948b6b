/*
 * Read-only record of one materials request: who asked, where, how much and of what kind, each
 * kept as text, plus an id and an isSure flag.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the getMaterialsNeedsList reply.
 */
public class MaterialsSupplierInfo implements BaseModel {

    private String address;
    private String addressDetail;
    /**
     * Kept as text rather than a number, so it is returned exactly as received.
     */
    private String amount;
    private String cailiaoType2Name;
    private String createTime;
    private int id;
    /**
     * An int flag rather than a boolean; the class does not limit it to 0 and 1, and an absent
     * value reads 0.
     */
    private int isSure;
    private String name;
    private String telPhone;

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAmount() {
        return amount;
    }

    public String getCailiaoType2Name() {
        return cailiaoType2Name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsSure() {
        return isSure;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
