/*
 * Holds five per-category message counts as plain int fields, each read and written through a
 * matching getter and setter with no checks or derived values. Because it implements BaseModel, it
 * can be passed anywhere that type is expected. A count that is never set stays at the int default
 * of 0, so a missing count reads as zero rather than failing.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class NewsBean implements BaseModel {
    private int systemNum;//系统消息     systemNum,
    private int commentNum;//评论消息   commentNum
    private int comfirmNum;//确认消息   comfirmNum
    private int goodNum;   //点赞消息   goodNum
    private int repairNum;//整改通知   repairNum

    public int getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getComfirmNum() {
        return comfirmNum;
    }

    public void setComfirmNum(int comfirmNum) {
        this.comfirmNum = comfirmNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getRepairNum() {
        return repairNum;
    }

    public void setRepairNum(int repairNum) {
        this.repairNum = repairNum;
    }
}
