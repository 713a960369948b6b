/*
 * Request for the banner list of a city, with the common fields read at construction and a city_id
 * that stays 0 until set.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * banner图
 */
public class BannerListReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int city_id;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
