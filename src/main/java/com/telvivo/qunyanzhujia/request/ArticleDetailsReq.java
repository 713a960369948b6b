/*
 * Request body for an article's details: the common device, channel, version, signature and token
 * values, plus the article id set through setId.
 */
package com.telvivo.qunyanzhujia.request;

public class ArticleDetailsReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
