/*
 * Holds one case entry with its title, picture, media links, contact phone, pay status and the
 * list of appointed users. Most members are plain string accessors. The exception is
 * getApponitUsers, which never returns null, because it creates an empty list on first access and
 * keeps it in the field.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 更多案例
 */
public class CaiPanListBean implements BaseModel {
    private String picUrl;
    private String title;
    private String id;
    private String is_self;
    private String context;
    private String telphone;
    private List<AppointUsersBean> apponitUsers;
    /**
     * payStatus is a string flag, "1" or "0" per the comment, so it should be compared with equals
     * rather than treated as a boolean.
     */
    private String payStatus; // 1;已支付   0：未支付
    private String videoUrl;
    private String mediaUrl;

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<AppointUsersBean> getApponitUsers() {
        // On first call with no list set, this stores a new empty ArrayList. Later calls return
        // that same list, so items added through the returned list stay in the bean. Passing null
        // to the setter resets the field, and the next get creates a fresh empty list.
        if (apponitUsers == null) {
            apponitUsers = new ArrayList<>();
        }
        return apponitUsers;
    }

    public void setApponitUsers(List<AppointUsersBean> apponitUsers) {
        this.apponitUsers = apponitUsers;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
