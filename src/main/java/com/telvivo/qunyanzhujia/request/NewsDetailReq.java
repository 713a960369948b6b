/*
 * Request for one news item's details, identified by headlinenews_id (0 until set), alongside the
 * common fields captured at construction.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 资讯详情
 */
public class NewsDetailReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int headlinenews_id;

    public int getHeadlinenews_id() {
        return headlinenews_id;
    }

    public void setHeadlinenews_id(int headlinenews_id) {
        this.headlinenews_id = headlinenews_id;
    }
}
