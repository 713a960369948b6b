/*
 * Read-only comment holding its text, the commenter's nickname and a reply text. replyContent is
 * its own field, so a comment with no reply reads null there.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the headlinenewsDetailsComment reply.
 */
public class NewsDetailComment implements BaseModel {

    private String commentContent;
    private String nickName;
    private String replyContent;

    public String getCommentContent() {
        return commentContent;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
