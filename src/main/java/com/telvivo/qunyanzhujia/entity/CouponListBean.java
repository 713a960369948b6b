/*
 * Read-only coupon entry: name, owner phone, add and end times, free appoint and question counts,
 * and an availability flag, isAble.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the couponList, payCouponList replies.
 */
public class CouponListBean implements BaseModel {

    private String add_time;
    private String end_time;
    /**
     * The free counts and isAble are strings, not numbers or booleans, so arithmetic or a yes/no
     * check needs parsing by the caller. end_time is text and is never compared with the current
     * time here.
     */
    private String free_appoint_num;
    private String free_question_num;
    private int id;
    private String isAble;
    private String name;
    private String telphone;

    public String getAdd_time() {
        return add_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFree_appoint_num() {
        return free_appoint_num;
    }

    public String getFree_question_num() {
        return free_question_num;
    }

    public int getId() {
        return id;
    }

    public String getIsAble() {
        return isAble;
    }

    public String getName() {
        return name;
    }

    public String getTelphone() {
        return telphone;
    }
}
