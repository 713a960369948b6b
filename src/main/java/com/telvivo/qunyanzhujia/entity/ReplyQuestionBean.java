package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of replyQuestion; the screen only checks that it came.
 */
public class ReplyQuestionBean implements BaseModel {
}
