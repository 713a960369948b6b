/*
 * Carries a home search request: the common values and the token come from CommonReq, paging, type
 * and city are ints, and search_type is a string.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 首页搜索
 */
public class HomeSearchReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    /**
     * An int whose setter is never called stays 0. For example, an unset city_id is 0, while an
     * unset search_type is null.
     */
    private int page;
    private int pageSize;
    private int type;
    private int city_id;
    private String search_type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
