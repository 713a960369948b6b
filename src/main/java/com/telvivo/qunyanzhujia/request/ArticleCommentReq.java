/*
 * Holds the fields for a comment-posting request, filled through setters only. The class has no
 * getters, and its common fields are copied once from CommonReq's getters.
 */
package com.telvivo.qunyanzhujia.request;

/**
 * 发表评论
 * <p>
 * Comment on an article (articleComment); commentId, toUserId and toNickName name the comment
 * answered, if any.
 */
public class ArticleCommentReq extends CommonReq {

    /**
     * Common fields, including the token, are captured at construction.
     */
    private String device_id=super.getDevice_id();
    /**
     * These initializers run after the CommonReq constructor returns, so each field keeps the
     * value that getter gave then.
     */
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private int userId;
    private String commentContent;
    private String nickName;
    /**
     * Unless set, the int fields stay 0 and the String fields stay null.
     */
    private int toUserId;
    private String toNickName;
    /**
     * commentId is a String, unlike the int articleId and userId.
     */
    private String commentId;
    private int articleId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
