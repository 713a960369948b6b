/*
 * Summary entry of a case: id, title, picture and context text, all read-only. The full case, with
 * extra pictures and video_url, is the separate CaseInfoBean.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the caseList reply.
 */
public class CaseBean implements BaseModel {

    private String context;
    private int id;
    private String pic;
    private String title;

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
