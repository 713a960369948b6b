/*
 * Holds one invitation list entry through plain getters and setters that return values unchanged;
 * only id is numeric.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class InvitationListBean implements BaseModel {

    /**
     * Primitive int, so an unset id reads 0 while every String field reads null.
     */
    private int id;
    private String nick_name;
    /**
     * Kept as text; no date parsing or formatting happens here.
     */
    private String add_time;
    /**
     * sign_num, ok_num and demand_num are counts stored as Strings, so sorting or summing them
     * needs parsing by the caller.
     */
    private String sign_num;
    private String ok_num;
    private String head_img;
    private String demand_num;
    /**
     * Phone number kept as text, which preserves any leading zeros.
     */
    private String telphone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getOk_num() {
        return ok_num;
    }

    public void setOk_num(String ok_num) {
        this.ok_num = ok_num;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getDemand_num() {
        return demand_num;
    }

    public void setDemand_num(String demand_num) {
        this.demand_num = demand_num;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
