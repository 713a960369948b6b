/*
 * Read-only saved-address entry: id, address text and the contact's name and phone.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the addressList reply.
 */
public class AddressListBean implements BaseModel {

    /**
     * address and addressPca are separate strings that this class never joins, so a full address
     * line needs both read by the caller.
     */
    private String address;
    private String addressPca;
    private int id;
    private String linkName;
    private String linkTel;

    public String getAddress() {
        return address;
    }

    public String getAddressPca() {
        return addressPca;
    }

    public int getId() {
        return id;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkTel() {
        return linkTel;
    }
}
