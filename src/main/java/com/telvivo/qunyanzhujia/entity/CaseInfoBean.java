/*
 * Read-only full case: title, context, pic, pics and video_url. pics is one String rather than an
 * array, so any splitting into several images is left to the caller.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of caseInfo.
 */
public class CaseInfoBean implements BaseModel {

    private String context;
    private String pic;
    private String pics;
    private String title;
    private String video_url;

    public String getContext() {
        return context;
    }

    public String getPic() {
        return pic;
    }

    public String getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }
}
