/*
 * Request for liking an article, with the common fields captured at construction plus an article
 * id and an is_good flag.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 文章点赞
 */
public class ArticleGoodReq extends CommonReq {
    /**
     * These shadow the CommonReq fields of the same names and are filled once, when the object is
     * built.
     */
    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int article_id;
    private int is_good;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }
}
