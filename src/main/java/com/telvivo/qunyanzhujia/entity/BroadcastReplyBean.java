/*
 * Reply text and the replier's nickname, both read-only strings. It carries no id or time, so two
 * equal replies cannot be told apart or ordered from this class.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * A reply under a broadcast (BroadcastListBean, RepairBroadcastListBean).
 */
public class BroadcastReplyBean implements BaseModel {

    private String content;
    private String nickName;

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }
}
