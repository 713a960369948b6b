/*
 * Carries a request for share data about one item, given by an int id and an int type, with the
 * common values and the token from CommonReq.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 分享信息
 */
public class ShareInfoReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int id;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
