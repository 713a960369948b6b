/*
 * Pairs a content string with a media URL string for one entry in a MyQuizAnswerListBean media
 * list, through plain getters and setters.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 我的问答列表媒体
 *
 */
public class MyQuizMediaListBean implements BaseModel {

	private String contents;
	private String media_url;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getMedia_url() {
		return media_url;
	}
	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}
}
