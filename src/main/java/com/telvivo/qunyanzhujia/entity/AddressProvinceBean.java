/*
 * Province node of the address tree: id, name and its cities, exposed through getters only.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * A province of the app_address reply, with its cities.
 */
public class AddressProvinceBean implements BaseModel {

    /**
     * Unlike AddressCityBean.areaList, this has no initial value, so it stays null until filled.
     * Check it before iterating.
     */
    private List<AddressCityBean> cityList;
    private String pid;
    private String pname;

    public List<AddressCityBean> getCityList() {
        return cityList;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }
}
