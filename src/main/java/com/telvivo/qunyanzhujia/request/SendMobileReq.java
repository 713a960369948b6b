/*
 * Carries a request for a verification code: the phone and type come from the setters, and the
 * four common values from CommonReq's getters as the object is built.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 发送验证码
 * <p>
 * Asks for an SMS code for a phone (sendMobile); type tells what the code is for.
 */
public class SendMobileReq extends CommonReq {

    /**
     * No token field is redeclared, since this request is built before a token exists.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String phone;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
