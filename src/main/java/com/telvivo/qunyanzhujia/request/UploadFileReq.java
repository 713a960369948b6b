/*
 * Request for a file upload token, sending the common fields with no token field of its own.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 获取上传文件的token
 */
public class UploadFileReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();

}
