/*
 * Request tied to publishing a demand, with the common fields captured at construction and a
 * b_recomend_phone string that stays null unless set.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 发布需求
 */
public class CheckDemandReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private String b_recomend_phone;

    public String getB_recomend_phone() {
        return b_recomend_phone;
    }

    public void setB_recomend_phone(String b_recomend_phone) {
        this.b_recomend_phone = b_recomend_phone;
    }
}
