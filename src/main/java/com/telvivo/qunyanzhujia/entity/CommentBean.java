/*
 * Read-only comment: the text, the author's nickname and userId, the target's nickname, and two
 * ids.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the articleDetailsComment reply.
 */
public class CommentBean implements BaseModel {

    private String commentContent;
    /**
     * commentId and id are separate ints. This class does not relate them, and both are 0 when
     * unfilled.
     */
    private int commentId;
    private int id;
    private String nickName;
    private String toNickName;
    private int userId;

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public int getUserId() {
        return userId;
    }
}
