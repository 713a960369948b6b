/*
 * Holds one worker's name, phone and amount as plain strings, set and read through getters and
 * setters.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 添加工人信息
 */

public class AddWorkerInfoBean implements BaseModel {

	private String workName;
	private String workTelphone;
	/**
	 * The amount is kept as a String, so callers parse it before doing any arithmetic and decide
	 * how to handle text that is not a number.
	 */
	private String workAmount; //单价

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getWorkTelphone() {
		return workTelphone;
	}

	public void setWorkTelphone(String workTelphone) {
		this.workTelphone = workTelphone;
	}

	public String getWorkAmount() {
		return workAmount;
	}

	public void setWorkAmount(String workAmount) {
		this.workAmount = workAmount;
	}
}
