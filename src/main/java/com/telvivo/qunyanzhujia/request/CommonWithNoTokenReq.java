/*
 * Declares no token field of its own, though CommonReq still reads and stores a token at
 * construction.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 不用设置token
 */
public class CommonWithNoTokenReq extends CommonReq {
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
}
