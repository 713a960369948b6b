/*
 * Mutable head of the form, all text, filled field by field through the setters and read back when
 * the request is built; a field never set reads null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Head of the new construction list form (community, address, area, contract); copied into
 * CreateStageReqNew on submit.
 */
public class NewCreateConstructionListHeadBean implements BaseModel {

    private String address;
    private String addressDetail;
    /**
     * Area is text, so a number typed by the user is stored unparsed and not range-checked.
     */
    private String area;
    private String contract;
    /**
     * The community name; the address parts are kept separately in address and addressDetail.
     */
    private String xiaoquName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getXiaoquName() {
        return xiaoquName;
    }

    public void setXiaoquName(String xiaoquName) {
        this.xiaoquName = xiaoquName;
    }
}
