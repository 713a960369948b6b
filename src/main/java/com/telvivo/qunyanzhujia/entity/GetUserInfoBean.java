/*
 * Data holder for a user profile. Most accessors store and return values unchanged, but three
 * getters substitute defaults: getAppoint_price and getQuestion_price turn null or empty text into
 * "0", and getLabel turns null into an empty string. Each writes its default back into the field,
 * so later reads agree. Location data comes in two parallel sets, plain and with a _server suffix,
 * which the class never reconciles.
 */
package com.telvivo.qunyanzhujia.entity;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

public class GetUserInfoBean implements BaseModel {

    private String area_name;
    private String area_id;
    private String city_name;
    /**
     * city_id and city_id_server, like the name, area and province pairs, are independent; setting
     * one never updates its counterpart.
     */
    private String city_id;
    private String city_name_server;
    private String city_id_server;
    private String shop_id;

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    private String pro_name;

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

    /**
     * These fields have plain accessors, so anything never set is returned as null, including
     * counts kept as text such as appoint_num and fans_num.
     */
    private String nick_name;
    private String head_img;
    private String appoint_num;
    private String fans_num;
    private String description;
    private String area_name_server;
    private String area_id_server;
    private String appoint_price;
    private String question_price;
    private String is_question;
    private String pro_name_server;
    private String pro_id_server;
    /**
     * pro_id and pro_id_server are, like pro_name and pro_name_server, stored separately with no
     * fallback from one to the other.
     */
    private String pro_id;
    private String answer_num;
    /**
     * Flag-like values such as is_vip, is_appoint and is_follow are Strings, not booleans, so
     * checks must compare text.
     */
    private String is_vip;
    private String score;
    private String is_appoint;
    private String is_follow;
    /**
     * Declared without a value; getLabel supplies the empty-string default on read.
     */
    private String label;
    private String is_coach;

    public String getSit_price() {
        return sit_price;
    }

    public void setSit_price(String sit_price) {
        this.sit_price = sit_price;
    }

    /**
     * sit_price is returned raw, so unlike appoint_price and question_price it can come back null
     * or empty.
     */
    private String sit_price;
    private String is_referee;
    /**
     * Neither list gets a default, so both getters return null until set and callers must check
     * before iterating.
     */
    private List<CaseBean> case_list;
    private List<GoodsListBean> goods_list;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    private String role_name;

    public String getCity_name_server() {
        return city_name_server;
    }

    public void setCity_name_server(String city_name_server) {
        this.city_name_server = city_name_server;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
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

    public String getIs_referee() {
        return is_referee;
    }

    public void setIs_referee(String is_referee) {
        this.is_referee = is_referee;
    }

    public String getArea_name_server() {
        return area_name_server;
    }

    public void setArea_name_server(String area_name_server) {
        this.area_name_server = area_name_server;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getAppoint_num() {
        return appoint_num;
    }

    public void setAppoint_num(String appoint_num) {
        this.appoint_num = appoint_num;
    }

    public String getPro_name_server() {
        return pro_name_server;
    }

    public void setPro_name_server(String pro_name_server) {
        this.pro_name_server = pro_name_server;
    }

    public String getIs_appoint() {
        return is_appoint;
    }

    public void setIs_appoint(String is_appoint) {
        this.is_appoint = is_appoint;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getPro_id_server() {
        return pro_id_server;
    }

    public void setPro_id_server(String pro_id_server) {
        this.pro_id_server = pro_id_server;
    }

    public String getAppoint_price() {
        // TextUtils.isEmpty is true for both null and "", so an absent or blank price becomes "0";
        // values such as "0.00" or " " pass through unchanged.
        if(TextUtils.isEmpty(appoint_price)){
            // Assigning the field means the getter changes state: after the first read, the bean
            // itself holds "0", not the original empty value.
            appoint_price="0";
        }
        return appoint_price;
    }

    public void setAppoint_price(String appoint_price) {
        this.appoint_price = appoint_price;
    }

    public String getArea_id_server() {
        return area_id_server;
    }

    public void setArea_id_server(String area_id_server) {
        this.area_id_server = area_id_server;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getLabel() {
        // Only null is replaced; an empty string from setLabel("") is returned as is.
        if (label == null) {
            // Writes "" into the field so callers can call String methods on the result without a
            // null check.
            label = "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCity_id_server() {
        return city_id_server;
    }

    public void setCity_id_server(String city_id_server) {
        this.city_id_server = city_id_server;
    }

    public String getIs_coach() {
        return is_coach;
    }

    public void setIs_coach(String is_coach) {
        this.is_coach = is_coach;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<CaseBean> getCase_list() {
        return case_list;
    }

    public void setCase_list(List<CaseBean> case_list) {
        this.case_list = case_list;
    }

    public String getIs_question() {
        return is_question;
    }

    public void setIs_question(String is_question) {
        this.is_question = is_question;
    }

    public String getQuestion_price() {
        // Same rule as getAppoint_price: null or "" becomes "0" and is stored, so a never-set
        // question_price reads "0" and keeps that value afterwards.
        if (TextUtils.isEmpty(question_price)) {
            question_price = "0";
        }
        return question_price;
    }

    public void setQuestion_price(String question_price) {
        this.question_price = question_price;
    }

    /**
     * Declared last and read back untouched, with no default, unlike the price fields.
     */
    private String is_bond;

    public String getIs_bond() {
        return is_bond;
    }

    public void setIs_bond(String is_bond) {
        this.is_bond = is_bond;
    }

}
