/*
 * Plain data holder for one demand record: every field is private, with a matching getter and
 * setter that store and return values unchanged, with no defaults, validation or derived values.
 * Almost all values, including ids, status and phone numbers, are kept as Strings; only id is an
 * int and change_table_urls an array. Field declarations are scattered among the accessors, which
 * has no effect on behaviour.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class DemandBean implements BaseModel {

    /**
     * The only numeric field, so it defaults to 0 rather than null when never set.
     */
    private int id;
    /**
     * Kept as a String, the same type creatTurnover takes for its demand_grab_sheet_id parameter.
     */
    private String demand_grab_sheet_id;
    private String city_id;
    private String pro_id;
    private String address;
    private String community_name;
    private String type_name;
    private String area;
    private String area_id;
    private String user_id;
    /**
     * Status is text, so any comparison with a numeric code has to be a string comparison, and it
     * reads null when never set.
     */
    private String status;
    private String custom_nick_name;
    private String commission_type;
    private String custom_telphone;
    private String drawing_url;
    private String budget_url;
    private String manner;


    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Separate from custom_nick_name; the two names are stored independently and neither getter
     * falls back to the other.
     */
    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Independent of custom_telphone; setting one leaves the other unchanged.
     */
    private String telphone;
    private String is_service;
    private String b_recomend_address;

    public String getDrawing_url() {
        return drawing_url;
    }

    public void setDrawing_url(String drawing_url) {
        this.drawing_url = drawing_url;
    }

    public String getBudget_url() {
        return budget_url;
    }

    public void setBudget_url(String budget_url) {
        this.budget_url = budget_url;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns null if the value was never set; no getter in this class substitutes a default.
     */
    public String getDemand_grab_sheet_id() {
        return demand_grab_sheet_id;
    }

    public void setDemand_grab_sheet_id(String demand_grab_sheet_id) {
        this.demand_grab_sheet_id = demand_grab_sheet_id;
    }

    public String getCustom_telphone() {
        return custom_telphone;
    }

    public void setCustom_telphone(String custom_telphone) {
        this.custom_telphone = custom_telphone;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getCustom_nick_name() {
        return custom_nick_name;
    }

    public void setCustom_nick_name(String custom_nick_name) {
        this.custom_nick_name = custom_nick_name;
    }

    /**
     * Distinct from status; the bean holds both without linking them.
     */
    private String user_status;

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getIs_service() {
        return is_service;
    }

    public void setIs_service(String is_service) {
        this.is_service = is_service;
    }

    public String getB_recomend_address() {
        return b_recomend_address;
    }

    public void setB_recomend_address(String b_recomend_address) {
        this.b_recomend_address = b_recomend_address;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Holds several URLs, unlike the String change_table_url declared further down.
     */
    private String[] change_table_urls;

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show up in this
     * bean.
     */
    public String[] getChange_table_urls() {
        return change_table_urls;
    }

    public void setChange_table_urls(String[] change_table_urls) {
        this.change_table_urls = change_table_urls;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContract_url() {
        return contract_url;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }

    /**
     * Declared after its accessors, which is legal Java since fields are visible throughout the
     * class body.
     */
    private String contract_url;

    public String getManner() {
        return manner;
    }

    public void setManner(String manner) {
        this.manner = manner;
    }

    /**
     * Single-URL field that coexists with change_table_urls; the two are never synced, so callers
     * must pick which one to read.
     */
    private String change_table_url;

    public String getChange_table_url() {
        return change_table_url;
    }

    public void setChange_table_url(String change_table_url) {
        this.change_table_url = change_table_url;
    }

    private String house_model;

    public String getHouse_model() {
        return house_model;
    }

    public void setHouse_model(String house_model) {
        this.house_model = house_model;
    }

    private String b_recomend_name;

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public void setB_recomend_name(String b_recomend_name) {
        this.b_recomend_name = b_recomend_name;
    }
}
