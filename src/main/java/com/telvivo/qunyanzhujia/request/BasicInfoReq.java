/*
 * Request for current basic info; it adds nothing beyond the common fields, token included,
 * captured at construction.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 获取当前基本信息
 */
public class BasicInfoReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
}
