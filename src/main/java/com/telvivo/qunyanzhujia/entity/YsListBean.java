package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the ysList reply; the screen reads no member of it.
 */
public class YsListBean implements BaseModel {
}
