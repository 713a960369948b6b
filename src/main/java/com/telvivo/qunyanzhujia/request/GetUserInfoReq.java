/*
 * Request for a user's info, adding other_user_id to the common fields; the id stays 0 unless set.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 用户信息
 */
public class GetUserInfoReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int other_user_id;

    public int getOther_user_id() {
        return other_user_id;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }
}
