/*
 * Holds one answerer entry of a quiz list: three text fields, an int user id and a list of
 * MyQuizMediaListBean items.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答列表解答者
 *
 */
public class MyQuizAnswerListBean implements BaseModel {
	private String a_head_img;
	private String a_role;
	private String a_nick_name;
    private int    b_user_id;

    private List<MyQuizMediaListBean> mediaList;

	public int getB_user_id() {
		return b_user_id;
	}

	public void setB_user_id(int b_user_id) {
		this.b_user_id = b_user_id;
	}

	/**
	 * Replaces a null list with a new empty ArrayList and stores it, so this getter never returns
	 * null. It returns the stored list itself, so adding to the result changes this bean. After
	 * setMediaList(null), the next call creates a fresh empty list.
	 */
	public List<MyQuizMediaListBean> getMediaList() {
        if(mediaList == null){
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

	public void setMediaList(List<MyQuizMediaListBean> mediaList) {
		this.mediaList = mediaList;
	}

	public String getA_head_img() {
		return a_head_img;
	}
	public void setA_head_img(String a_head_img) {
		this.a_head_img = a_head_img;
	}
	public String getA_role() {
		return a_role;
	}
	public void setA_role(String a_role) {
		this.a_role = a_role;
	}
	public String getA_nick_name() {
		return a_nick_name;
	}
	public void setA_nick_name(String a_nick_name) {
		this.a_nick_name = a_nick_name;
	}
}
