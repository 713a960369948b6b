/*
 * Holds one media item of a list: its id, title, URL and int type, two further int ids, an avatar
 * and nickname string, a count kept as text, and a marker for a no-data entry. All members are
 * plain getters and setters whose names keep the fields' snake_case spelling.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 媒体集合对象
 *
 */
public class MediaListBean implements BaseModel {
    private int question_userid;
    private int id;
    private String q_head_img;
    private String title;
    private String media_url;
    //媒体类型
    private int type;
    private int answer_id;
    private String q_nick_name;
    /**
     * Held as a String, so callers show or compare it as text, not as a number.
     */
    private String sit_on_num;
    /**
     * Set explicitly to false, so an ordinary item needs no call to mark it. It is exposed as the
     * bean property noData through isNoData/setNoData.
     */
    private boolean isNoData=false;

    public int getQuestion_userid() {
        return question_userid;
    }

    public void setQuestion_userid(int question_userid) {
        this.question_userid = question_userid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQ_head_img() {
        return q_head_img;
    }

    public void setQ_head_img(String q_head_img) {
        this.q_head_img = q_head_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getQ_nick_name() {
        return q_nick_name;
    }

    public void setQ_nick_name(String q_nick_name) {
        this.q_nick_name = q_nick_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSit_on_num() {
        return sit_on_num;
    }

    public void setSit_on_num(String sit_on_num) {
        this.sit_on_num = sit_on_num;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }
}
