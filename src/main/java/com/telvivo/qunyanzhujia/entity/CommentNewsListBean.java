/*
 * Read-only notice of a comment on an article: who commented (nickname and header picture), what
 * was said and when, plus the article's id and text.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the commentNewsList reply.
 */
public class CommentNewsListBean implements BaseModel {

    private String articleContent;
    /**
     * articleId points at the article and id is this entry's own; both default to 0 when unfilled.
     * time is a string, kept as sent.
     */
    private int articleId;
    private String commentContent;
    private String headerPic;
    private int id;
    private String nickName;
    private String time;

    public String getArticleContent() {
        return articleContent;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }
}
