/*
 * Holds one question's display data: title, participant and seat counts, video and cover links,
 * description, visibility flag and its list of answers. The counts and the visibility flag are
 * strings, so callers compare or parse them. The answer-list getter replaces a null list with a
 * new empty ArrayList and keeps it, so the list read through the getter is never null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfoBean implements BaseModel {
    /*  "data": {
                "title": "利用",
                "user_num": "1",
                "video_url": "",
                "context": "答案",
                "is_open": "1",//1:公开 2：不公开
                "answer_list": [],
                "sit_on_num": "2",
                "pic_url": "https://img.qiniu.com/QINIUAVTHUMBNAIL"
            }*/
    private String title;//提问标题
    /**
     * Counts arrive as strings (for example "1"), and an unset count is null, so check for null
     * before parsing.
     */
    private String user_num;//参与人数
    private String video_url;// 视频
    private String media_url;//涵盖封面
    private String context;//	提问简介
    /**
     * This is compared as a string; the two codes listed are the only values described, and
     * nothing here rejects other values.
     */
    private String is_open;//是否是公开问题  1公开 2不公开
    private String sit_on_num;//坐席数量
    private String pic_url;
    private List<AnswerListBean> answer_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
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

    public List<AnswerListBean> getAnswer_list() {
        // A null list, whether left unset or passed to setAnswer_list(null), is replaced here, so
        // adding to the returned list changes the bean's own list.
        if (answer_list == null) {
            answer_list = new ArrayList<>();
        }
        return answer_list;
    }

    public void setAnswer_list(List<AnswerListBean> answer_list) {
        this.answer_list = answer_list;
    }

    public String getSit_on_num() {
        return sit_on_num;
    }

    public void setSit_on_num(String sit_on_num) {
        this.sit_on_num = sit_on_num;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
