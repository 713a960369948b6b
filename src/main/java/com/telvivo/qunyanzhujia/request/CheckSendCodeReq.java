/*
 * Carries the body of a code-check request: device_id, channel, version and signature are filled
 * from CommonReq's getters when the object is built, and the caller supplies the phone and the
 * received code.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 校验验证码
 * <p>
 * Checks an SMS code for a phone (checkSendCode). Same keys as LoginRegisterReq's mobile and
 * mobile_verify, but a class of its own: Datas.getObjectToMap reads only the declared fields of the
 * request's own class.
 */
public class CheckSendCodeReq extends CommonReq {

    /**
     * No token field is redeclared, since this request is built before a token exists.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    /**
     * Both stay null until their setters run, since nothing else in the class assigns them.
     */
    private String mobile;
    private String mobile_verify;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }
}
