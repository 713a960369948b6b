/*
 * Describes one listing order together with the member who posted it: amount, area, posting and
 * signing times, signing status, member profile fields, review status, type id and type name.
 * Every accessor passes its value through unchanged. The numeric fields are primitives that
 * default to 0 or 0.0, while userId is a boxed Long that stays null until set. toString prints
 * every field with string values in single quotes, which is the format to expect in logs.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class QiandanFangdanBean implements BaseModel {

    /**
     * amount : 55500
     * area : 100
     * fangdanTime : 2018-05-14 00:44:48
     * isHighPartner : 0
     * isMidPartner : 0
     * level : 1
     * status : 1
     * typeId : 1
     * userId : 6
     * type_name : 二手房
     */

    private double amount;
    /**
     * Amount and area are doubles, so fractional values survive, but a decimal such as 0.1 is
     * stored in binary and may show rounding when printed or summed.
     */
    private double area;
    private String fangdanTime;// 放单时间
    private String qiandanTime;//签单时间
    /**
     * The status is a string code, not an int, so comparisons must use equals against the string
     * form (for example "1"), and an unset status is null rather than 0.
     */
    private String qiandanstatus ;//当前签单状态 0可查看订单  1已签单  2抢单中  3其他人已签单 4会员不足 5竞拍中 6抱歉，竞拍失败 7抢单失败
    private String headerImg;//头像
    /**
     * The partner flags are ints rather than booleans, and nothing restricts them to 0 or 1.
     */
    private int isHighPartner;
    private int isMidPartner;
    private int level;//会员等级
    private String nickName;//昵称
    private int status;//状态 1 待审核 2  系统审核中   4 已发布
    private String telphont;//手机号
    private int typeId;//需求类型 1 二手房  3租房
    /**
     * Because this is a boxed Long, getUserId can return null, and unboxing that into a long
     * throws NullPointerException; the int fields, by contrast, default to 0.
     */
    private Long userId;//会员id
    private String xiaoquName;//小区名称
    private String type_name;//需求类型名称

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getFangdanTime() {
        return fangdanTime;
    }

    public void setFangdanTime(String fangdanTime) {
        this.fangdanTime = fangdanTime;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelphont() {
        return telphont;
    }

    public void setTelphont(String telphont) {
        this.telphont = telphont;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getXiaoquName() {
        return xiaoquName;
    }

    public void setXiaoquName(String xiaoquName) {
        this.xiaoquName = xiaoquName;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getQiandanTime() {
        return qiandanTime;
    }

    public void setQiandanTime(String qiandanTime) {
        this.qiandanTime = qiandanTime;
    }

    public String getQiandanstatus() {
        return qiandanstatus;
    }

    public void setQiandanstatus(String qiandanstatus) {
        this.qiandanstatus = qiandanstatus;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order. An unset userId prints as null, and doubles use
        // Java's default form, so an area of 100 shows as 100.0.
        return "QiandanFangdanBean{" +
                "amount=" + amount +
                ", area=" + area +
                ", fangdanTime='" + fangdanTime + '\'' +
                ", qiandanTime='" + qiandanTime + '\'' +
                ", qiandanstatus='" + qiandanstatus + '\'' +
                ", headerImg='" + headerImg + '\'' +
                ", isHighPartner=" + isHighPartner +
                ", isMidPartner=" + isMidPartner +
                ", level=" + level +
                ", nickName='" + nickName + '\'' +
                ", status=" + status +
                ", telphont='" + telphont + '\'' +
                ", typeId=" + typeId +
                ", userId=" + userId +
                ", xiaoquName='" + xiaoquName + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }
}
