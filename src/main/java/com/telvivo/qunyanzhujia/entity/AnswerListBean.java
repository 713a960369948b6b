/*
 * Read-only answer entry: the answerer's avatar, nickname and role, the answer text or media link,
 * a pay flag and a price.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Part of QuestionInfoBean.getAnswer_list().
 */
public class AnswerListBean implements BaseModel {

    private String a_head_img;
    private String a_nick_name;
    private String a_role_name;
    private String contents;
    private int id;
    /**
     * is_pay and sit_price are strings, so any check on them compares text. This class gives their
     * values no meaning.
     */
    private String is_pay;
    private String media_url;
    private String sit_price;

    public String getA_head_img() {
        return a_head_img;
    }

    public String getA_nick_name() {
        return a_nick_name;
    }

    public String getA_role_name() {
        return a_role_name;
    }

    public String getContents() {
        return contents;
    }

    public int getId() {
        return id;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getSit_price() {
        return sit_price;
    }
}
