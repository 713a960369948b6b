/*
 * Read-only name and card strings, with no setters and no checking or masking in this class.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of getAuthenticationInfo.
 */
public class AuthenticationBean implements BaseModel {

    private String card;
    private String name;

    public String getCard() {
        return card;
    }

    public String getName() {
        return name;
    }
}
