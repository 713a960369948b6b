/*
 * Request to change the nickname, sending nick_name with the common fields, token included, read
 * when the object is built.
 */
package com.telvivo.qunyanzhujia.request;

public class ModifyNickNameReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
