/*
 * Read-only user entry with avatar, nickname, phone and price. All four are strings, so the price
 * is not parsed here and stays null when not supplied.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of CaiPanListBean.getApponitUsers().
 */
public class AppointUsersBean implements BaseModel {

    private String head_img;
    private String nick_name;
    private String price;
    private String telphone;

    public String getHead_img() {
        return head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPrice() {
        return price;
    }

    public String getTelphone() {
        return telphone;
    }
}
