/*
 * Request for article labels, sending the common fields; it adds no token field of its own.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 文章标签
 */
public class LabelListReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
}
