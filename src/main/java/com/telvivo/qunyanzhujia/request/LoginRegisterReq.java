/*
 * Login or registration request holding mobile, password, mobile_verify and code strings beside
 * the common fields, with no token field of its own.
 */
package com.telvivo.qunyanzhujia.request;

public class LoginRegisterReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    /**
     * All four values are null until set, and the setters store them unchanged.
     */
    private String mobile;
    private String password;
    private String mobile_verify;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
