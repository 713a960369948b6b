/*
 * Holds one row of an invitation list: a user's id, nickname, avatar string, phone string,
 * creation time, two int counters and two int partner fields, all reached through plain getters
 * and setters. The only logic is in getUserId, which narrows the boxed id to int, and in toString,
 * which prints every field.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class InvitationOneListBean implements BaseModel {
    private String createTime;
    private int fangdanNum;
    private String headerImg;
    /**
     * Kept as int rather than boolean, so whatever integer is set comes back unchanged; the same
     * holds for isMidPartner.
     */
    private int isHighPartner;
    private int isMidPartner;
    private String nickName;
    private int qiandanNum;
    private String telphont;
    /**
     * Boxed, so it stays null until setUserId runs.
     */
    private Long userId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFangdanNum() {
        return fangdanNum;
    }

    public void setFangdanNum(int fangdanNum) {
        this.fangdanNum = fangdanNum;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public int getIsHighPartner() {
        return isHighPartner;
    }

    public void setIsHighPartner(int isHighPartner) {
        this.isHighPartner = isHighPartner;
    }

    public int getIsMidPartner() {
        return isMidPartner;
    }

    public void setIsMidPartner(int isMidPartner) {
        this.isMidPartner = isMidPartner;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getQiandanNum() {
        return qiandanNum;
    }

    public void setQiandanNum(int qiandanNum) {
        this.qiandanNum = qiandanNum;
    }

    public String getTelphont() {
        return telphont;
    }

    public void setTelphont(String telphont) {
        this.telphont = telphont;
    }

    /**
     * Unboxes and narrows to int with intValue(), so only the low 32 bits survive: an id of
     * 4294967297 comes back as 1. If no non-null id has been set, this call throws
     * NullPointerException.
     */
    public int getUserId() {
        return userId.intValue();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Adds userId by string concatenation, so an unset id prints as null here, while getUserId
     * throws in the same state.
     */
    @Override
    public String toString() {
        return "InvitationOneListBean{" +
                "createTime='" + createTime + '\'' +
                ", fangdanNum=" + fangdanNum +
                ", headerImg='" + headerImg + '\'' +
                ", isHighPartner=" + isHighPartner +
                ", isMidPartner=" + isMidPartner +
                ", nickName='" + nickName + '\'' +
                ", qiandanNum=" + qiandanNum +
                ", telphont='" + telphont + '\'' +
                ", userId=" + userId +
                '}';
    }
}
