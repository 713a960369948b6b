/*
 * Carries the login form. Unlike the other requests, every field here starts null and gets a value
 * only through its own setter, the common values included.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 登录
 * <p>
 * Login and password reset (login, findPassword). The common fields are set by the caller, and no
 * token is sent.
 */
public class LoginReq extends CommonReq {

    /**
     * The caller must set these four itself. Any that are skipped stay null, because no
     * initializer reads CommonReq here.
     */
    private String device_id;
    private String channel;
    private String version;
    private String signature;
    private String phone;
    private String password;
    /**
     * type is passed through as the caller gives it; this class checks none of the values it
     * holds.
     */
    private String type;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
