/*
 * Article card: author, content, media, counts, comment and goods lists, and collect and like
 * flags. Only goodsNum, isCollect and isGood have setters, so they are the only values code can
 * change on an existing instance. For example, a flag can be flipped on a shown item without
 * rebuilding it.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * One item of the articleList, collectDynamicList replies.
 */
public class ArticleBean implements BaseModel {

    private List<CommentBean> commentList;
    /**
     * commentNum is a String while goodsNum is an int. ArticleDetailsBean keeps its own int
     * commentNum, so the two counts are separate values.
     */
    private String commentNum;
    private String content;
    private List<GoodsListBean> goodsList;
    private int goodsNum;
    private String headImg;
    private int id;
    /**
     * int flags that default to 0 when unfilled. This class gives no meaning to any value.
     */
    private int isCollect;
    private int isGood;
    private String nickName;
    /**
     * pictures and videos are arrays that stay null when unfilled. The getters return the array
     * itself, so changing an element changes this article.
     */
    private String[] pictures;
    private String refShopId;
    private String timeNow;
    private int userId;
    private String[] videos;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public String getNickName() {
        return nickName;
    }

    public String[] getPictures() {
        return pictures;
    }

    public String getRefShopId() {
        return refShopId;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public int getUserId() {
        return userId;
    }

    public String[] getVideos() {
        return videos;
    }
}
