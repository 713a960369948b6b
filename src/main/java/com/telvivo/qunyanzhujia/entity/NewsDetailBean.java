/*
 * Groups one headline item with its list of likes, its list of comments, and the two counts, which
 * are kept as strings. Both list getters create and store an empty ArrayList when the field is
 * null. Callers can therefore iterate or add without null checks, and anything they add to the
 * returned list stays in the bean.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailBean implements BaseModel {

    /**
     * The counts are strings, not numbers, so nothing here parses or range-checks them; a caller
     * doing arithmetic must parse them first.
     */
    private String commentNum;
    private HeadLineNewsBean headlinenews;
    private List<NewsDetailGoodBean> goodList;
    private List<NewsDetailComment> commentList;
    private String goodNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public HeadLineNewsBean getHeadlinenews() {
        return headlinenews;
    }

    public void setHeadlinenews(HeadLineNewsBean headlinenews) {
        this.headlinenews = headlinenews;
    }

    public List<NewsDetailGoodBean> getGoodList() {
        // A null list, whether never set or set to null, is replaced once by an empty list; every
        // later call returns that same instance, so changes to it persist.
        if(goodList==null){
            goodList=new ArrayList<>();
        }
        return goodList;
    }

    public void setGoodList(List<NewsDetailGoodBean> goodList) {
        this.goodList = goodList;
    }

    public List<NewsDetailComment> getCommentList() {
        if(commentList==null){
            commentList =new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<NewsDetailComment> commentList) {
        this.commentList = commentList;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }
}
