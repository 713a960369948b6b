/*
 * Holds a user's account data as fields with getters and setters: id, token, role, phone, ids, two
 * int flags and two name fields. toString renders all ten fields. The Gson annotation on appOpenId
 * lets either of two JSON key spellings fill that field.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class UserInfoBean implements BaseModel {

    private int id;
    private String token;
    /**
     * A boolean read through isNickName, separate from the text value kept in nick_name; the two
     * are never synchronized here.
     */
    private boolean nickName;
    private int role;
    private String telphone;
    private String openid;
    /**
     * An int rather than a boolean, so an absent value reads 0.
     */
    private int isSetPayPass;
    private String nick_name;

    /**
     * Gson fills this field from the key appOpenId or, failing that, appOpenid; when serializing
     * it writes appOpenId.
     */
    @SerializedName(value = "appOpenId", alternate = "appOpenid")
    private String appOpenId;
    private int isOpenSm;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public boolean isNickName() {
        return nickName;
    }

    public void setNickName(boolean nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getIsSetPayPass() {
        return isSetPayPass;
    }

    public void setIsSetPayPass(int isSetPayPass) {
        this.isSetPayPass = isSetPayPass;
    }

    public String getAppOpenId() {
        return appOpenId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }
    public int getIsOpenSm() {
        return isOpenSm;
    }

    public void setIsOpenSm(int isOpenSm) {
        this.isOpenSm = isOpenSm;
    }

    @Override
    public String toString() {
        // The output includes token and telphone, so these values appear wherever the string is
        // logged or shown.
        return "UserInfoBean{" +
                "id=" + id +
                ", nick_name='" + nick_name + '\'' +
                ", token='" + token + '\'' +
                ", nickName=" + nickName +
                ", role=" + role +
                ", telphone='" + telphone + '\'' +
                ", openid='" + openid + '\'' +
                ", isSetPayPass=" + isSetPayPass +
                ", appOpenId='" + appOpenId + '\'' +
                ", isOpenSm=" + isOpenSm +
                '}';
    }
}
