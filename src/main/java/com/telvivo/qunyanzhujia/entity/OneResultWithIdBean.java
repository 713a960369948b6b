/*
 * Holds only an id, as an int, so a reply without one reads 0 rather than null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of the calls that create a record (address, goods order, question): the new id.
 */
public class OneResultWithIdBean implements BaseModel {

    private int id;

    public int getId() {
        return id;
    }
}
