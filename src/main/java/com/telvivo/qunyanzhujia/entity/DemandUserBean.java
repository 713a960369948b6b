package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * The user who posted the demand of a turnover (TurnoverDetailBean.getDemandUser()); no member is
 * read by the app.
 */
public class DemandUserBean implements BaseModel {
}
