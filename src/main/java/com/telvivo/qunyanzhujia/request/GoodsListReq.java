/*
 * Carries one page of a goods-list request: the common values come from CommonReq, and the caller
 * supplies page, pageSize and type.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 商品列表
 */
public class GoodsListReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    /**
     * An instance keeps the token CommonReq returned when it was built. If it is kept across a
     * login or logout, it still sends the old token.
     */
    private String token=super.getToken();
    /**
     * Paging is held as strings here, so the caller converts numbers before setting them.
     */
    private String page;
    private String pageSize;
    private String type;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
