/*
 * Read-only open question row with the asker's name, picture and role beside the question itself,
 * plus the price and count of sitting on it.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the questionSitListOpen reply.
 */
public class QuestionSitListOpenBean implements BaseModel {

    private String contents;
    private String headImg;
    private int id;
    private String nickName;
    private String roleName;
    /**
     * Count and price are text, so the caller parses them before any arithmetic; a missing one
     * reads null.
     */
    private String sitOnNum;
    private String sitPrice;
    private String title;

    public String getContents() {
        return contents;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSitOnNum() {
        return sitOnNum;
    }

    public String getSitPrice() {
        return sitPrice;
    }

    public String getTitle() {
        return title;
    }
}
