/*
 * Mutable form of a question in which every field is a String with a getter and a setter, so one
 * screen can fill it step by step and the next can read it back. Nothing is checked here: a setter
 * stores whatever it gets, including null or an empty string, and a field never set reads back as
 * null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Question being asked, carried as JSON from FastQuizFragment to ChosenAnswerFragment; the
 * appointers send it with addQuestion or appointCaipan.
 */
public class FastQuizBookingParamBean implements BaseModel {

    /**
     * Held as one String rather than a list, so any joining of several ids is up to the code that
     * sets it.
     */
    private String b_user_ids;
    private String context;
    /**
     * Kept as text rather than a boolean; the values it accepts are decided outside this class.
     */
    private String is_open;
    private String media_url;
    private String pic_url;
    private String tag;
    private String title;
    private String video_url;

    public String getB_user_ids() {
        return b_user_ids;
    }

    public void setB_user_ids(String b_user_ids) {
        this.b_user_ids = b_user_ids;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
