/*
 * Read-only key-value pair from a reply list; either string is null when the reply omits it.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the newTurnoverStageName reply.
 */
public class TurnoverStapBean implements BaseModel {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
