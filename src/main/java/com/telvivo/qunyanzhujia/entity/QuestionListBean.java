/*
 * Read-only question row that holds two nested lists, answers and media, beside its own text
 * fields.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * One item of the questionList reply.
 */
public class QuestionListBean implements BaseModel {

    /**
     * Returned as stored; if never set, it stays null rather than empty, so check it before
     * iterating.
     */
    private List<MyQuizAnswerListBean> answerList;
    private int id;
    /**
     * Flags kept as text, like is_open in FastQuizBookingParamBean.
     */
    private String is_answer;
    private String is_open;
    private List<MyQuizMediaListBean> mediaList;
    /**
     * Money and counts are text, so parse them before any arithmetic.
     */
    private String pay_money;
    private String sit_on_num;
    private String status;
    private String title;

    public List<MyQuizAnswerListBean> getAnswerList() {
        return answerList;
    }

    public int getId() {
        return id;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public String getIs_open() {
        return is_open;
    }

    public List<MyQuizMediaListBean> getMediaList() {
        return mediaList;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getSit_on_num() {
        return sit_on_num;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
