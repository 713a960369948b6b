/*
 * Id and name pair for one area, both strings with plain getters and setters. Because the id is
 * text, matching it against other ids compares strings, not numbers.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * An area (district) of an AddressCityBean.
 */
public class AddressAreaBean implements BaseModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
