/*
 * Holds the data for a user's "my" page: profile text, counts, region ids and names, and several
 * string or int flags. Every count is stored as a String, so callers parse it before doing
 * arithmetic. Two getters, getIs_coach and getIs_referee, replace a null value with "0" and write
 * that back into the field. The int flags isPartner and isAgent default to 0 when never set.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 我的
 */
public class CenterInfoBean implements BaseModel {

    private String nick_name;
    private String head_img;
    /**
     * is_vip, is_bond, is_coach, is_referee and isNews are string flags, so "1" and "0" should be
     * compared with equals; only isPartner and isAgent use int.
     */
    private String is_vip;// 1：是vip  ; 0 : 不是vip
    private String level;
    /**
     * follow_num, fans_num, goods_num and question_num are strings, so an empty or non-numeric
     * value reaches callers as is, and they handle it when parsing.
     */
    private String follow_num;
    private String fans_num;
    private String label;
    private String goods_num;
    /**
     * Region data comes in id/name pairs (pro, city, area); nothing here keeps each id matched to
     * its name.
     */
    private String city_id;  // 城市id
    private String city_name;
    private String area_id; //区域id
    private String area_name; //区域名称
    private String address;
    private String pro_id; // 省份id
    private String pro_name;
    private String is_coach; //是否显示发布"话题" 和 创建"直播间"
    private String invitation_code; //邀请码
    private String is_referee; //是否显示成为监理
    private String role_name;  //角色名称
    /**
     * bond_money is a string amount, stored and returned exactly as set.
     */
    private String bond_money; //保证金
    private String is_bond; //是否开通企业vip

    private String question_num;
    private String isNews;  //是否有新信息 (1:有新消息 0:没有新消息 )

    /**
     * Both ints default to 0 ("not a partner", "not an agent" per the comments) when no value is
     * set.
     */
    private int isPartner; // 0：不是合伙人 ；1：是合伙人(中心登陆)
    private int isAgent; // 0：不是代理商 ；1：是代理商(中心登陆)

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getIsNews() {
        return isNews;
    }

    public void setIsNews(String isNews) {
        this.isNews = isNews;
    }

    public String getBond_money() {
        return bond_money;
    }

    public void setBond_money(String bond_money) {
        this.bond_money = bond_money;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getIs_coach() {
        // A null value is replaced by "0" and stored, so after the first call this getter never
        // returns null, even if the setter was given null before.
        if (is_coach == null) {
            is_coach = "0";
        }
        return is_coach;
    }

    public void setIs_coach(String is_coach) {
        this.is_coach = is_coach;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getIs_referee() {
        // Same null-to-"0" substitution as getIs_coach, so callers can compare the result with "1"
        // without a null check.
        if (is_referee == null) {
            is_referee = "0";
        }
        return is_referee;
    }

    public void setIs_referee(String is_referee) {
        this.is_referee = is_referee;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getIs_bond() {
        return is_bond;
    }

    public void setIs_bond(String is_bond) {
        this.is_bond = is_bond;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }
}
