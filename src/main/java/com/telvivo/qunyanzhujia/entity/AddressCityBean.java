/*
 * City node of the address tree: id, name and the list of its areas.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of an AddressProvinceBean, with its areas.
 */
public class AddressCityBean implements BaseModel {

    /**
     * Starts as an empty ArrayList and has no setter. The getter returns this same instance, so
     * callers fill it by adding to the returned list, and code in this class never leaves it null.
     */
    private List<AddressAreaBean> areaList = new ArrayList<AddressAreaBean>();
    private String cid;
    private String cname;

    public List<AddressAreaBean> getAreaList() {
        return areaList;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
