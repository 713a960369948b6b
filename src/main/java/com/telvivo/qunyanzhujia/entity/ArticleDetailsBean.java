/*
 * Details of one article: the article itself, its comment and like lists, and their counts, all
 * read-only.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * Reply of articleDetails.
 */
public class ArticleDetailsBean implements BaseModel {

    private ArticleBean article;
    private List<CommentBean> commentList;
    /**
     * The counts are stored apart from the lists, and nothing here ties commentNum to
     * commentList.size() or goodNum to goodList.size().
     */
    private int commentNum;
    private List<GoodBean> goodList;
    private int goodNum;

    public ArticleBean getArticle() {
        return article;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<GoodBean> getGoodList() {
        return goodList;
    }

    public int getGoodNum() {
        return goodNum;
    }
}
