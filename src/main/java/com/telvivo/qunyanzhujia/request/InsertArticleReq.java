/*
 * Carries the body of a new post: the text, the media, the linked goods and a type, all as
 * strings, alongside the common values read from CommonReq.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 发布动态
 * <p>
 * Posts a dynamic (insertArticle); picture, video and goodsIds are comma-joined lists.
 */
public class InsertArticleReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    /**
     * The token sent is the one CommonReq gave when this object was constructed. An instance built
     * before a login does not pick up the new token.
     */
    private String token=super.getToken();
    /**
     * A field whose setter is not called stays null, for example video on a post that has only
     * pictures.
     */
    private String content;
    private String picture;
    private String video;
    private String goodsIds;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setType(String type) {
        this.type = type;
    }
}
