/*
 * Holds one booking order request as string fields with plain getters and setters. Every value,
 * ids included, is a String. Only demand_voice has a default (""), so all the other getters return
 * null until set. The region ids and the combined address_pca text are stored side by side, with
 * nothing keeping them consistent.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class BookingOrderBean implements BaseModel {
    /**
     * mobile_code stores the referrer's phone number under this name, so callers must read it for
     * the referrer rather than for a verification code.
     */
    private String mobile_code;  //推荐人手机号
    /**
     * role_id and type_id are strings here, while AddDemandBean keeps its type id as an int, so
     * moving data between the two needs conversion.
     */
    private String role_id; //角色id
    private String type_id; //订单类型
    private String community_name;  //小区
    private String area;
    private String demand_context;
    /**
     * Starts as an empty string, so getDemand_voice returns "" rather than null when no voice
     * input was set.
     */
    private String demand_voice = "";
    private String manner;  //装修风格
    private String house_model;       //户型
    private String renovation_time; //装修时间
    private String budget;  //预算
    private String pro_id; //省份
    private String city_id; //城市
    private String area_id; //区县
    /**
     * Expects province, city and district joined by commas, but the setter stores any string
     * unchecked, and this text can disagree with pro_id, city_id and area_id.
     */
    private String address_pca;  //地址,省 市 区用逗号分隔；

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAddress_pca() {
        return address_pca;
    }

    public void setAddress_pca(String address_pca) {
        this.address_pca = address_pca;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDemand_context() {
        return demand_context;
    }

    public void setDemand_context(String demand_context) {
        this.demand_context = demand_context;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }


    public String getManner() {
        return manner;
    }

    public void setManner(String manner) {
        this.manner = manner;
    }

    public String getHouse_model() {
        return house_model;
    }

    public void setHouse_model(String house_model) {
        this.house_model = house_model;
    }

    public String getRenovation_time() {
        return renovation_time;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getDemand_voice() {
        return demand_voice;
    }

    public void setDemand_voice(String demand_voice) {
        this.demand_voice = demand_voice;
    }
}
