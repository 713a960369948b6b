/*
 * Holds one int role, which is 0 until filled; this class assigns its values no meaning.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of basicInfo.
 */
public class BasicInfoBean implements BaseModel {

    private int role;

    public int getRole() {
        return role;
    }
}
