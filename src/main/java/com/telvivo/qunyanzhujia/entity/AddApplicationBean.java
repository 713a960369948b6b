/*
 * Mutable holder for a settle-in application. Every field has a plain getter and setter with no
 * checks, so a screen fills it step by step, then the whole object is turned into JSON and back.
 * Nothing here validates or converts values, so empty, null or malformed input passes straight
 * through to the request.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Settle-in application carried as JSON from ApplySettledFragment to ApplySettledDetailFragment,
 * whose appointer sends it with addApplication.
 */
public class AddApplicationBean implements BaseModel {

    /**
     * The three prices (appoint, question, sit) are kept as text, so their decimal format and
     * range are whatever the screen put in. No arithmetic is done on them in this class.
     */
    private String appoint_price;
    /**
     * The location ids are strings, unlike the int role_id and type, and any of them left unset
     * stays null.
     */
    private String area_id;
    private String city_id;
    private String company_name;
    private String id_card;
    private String label;
    private String license_code;
    private String pro_id;
    private String question_price;
    /**
     * This is an int, so if it is never set it holds 0, and a missing choice cannot be told from
     * an explicit 0. The same holds for type.
     */
    private int role_id;
    private String sit_price;
    private int type;
    private String user_name;

    public String getAppoint_price() {
        return appoint_price;
    }

    public void setAppoint_price(String appoint_price) {
        this.appoint_price = appoint_price;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLicense_code() {
        return license_code;
    }

    public void setLicense_code(String license_code) {
        this.license_code = license_code;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getQuestion_price() {
        return question_price;
    }

    public void setQuestion_price(String question_price) {
        this.question_price = question_price;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getSit_price() {
        return sit_price;
    }

    public void setSit_price(String sit_price) {
        this.sit_price = sit_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
