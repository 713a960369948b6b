/*
 * Carries a request for one page of a user's media: the other user's id and the paging as ints,
 * plus the common values and the token from CommonReq.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 用户媒体列表
 */
public class MediaListReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    /**
     * All three ints stay 0 when their setters are not called.
     */
    private int other_user_id;
    private int page;
    private int pageSize;

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
