/*
 * Mutable holder for a new delivery: customer name and phone, location, area, signing money, type
 * and four document links. Every field has a plain getter and setter with no checks, so the first
 * screen fills it and the whole object travels as JSON to the next. Nothing is derived or
 * validated here, so every value reaches the request exactly as the screens set it.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * New delivery form carried as JSON from CreateNewDeliveryFragment to FillDataFragment, whose
 * appointer sends it with createNewTurnover.
 */
public class CreateNewDeliveryBean implements BaseModel {

    /**
     * address and area are free strings kept apart from the three location ids. Nothing here
     * checks that the text matches the chosen province, city or area.
     */
    private String address;
    private String area;
    private String area_id;
    /**
     * The four *_url fields hold links as strings. This class requires none of them, so any link
     * never set stays null.
     */
    private String budget_url;
    private String change_table_url;
    private String city_id;
    private String contract_url;
    private String drawing_url;
    private String nick_name;
    private String pro_id;
    /**
     * sign_money is text, not a number, so no rounding or parsing happens here. telphone is also
     * text, which keeps leading zeros and any separators as typed.
     */
    private String sign_money;
    private String telphone;
    /**
     * type_id is the only int field. It reads 0 if never set, which cannot be told from an
     * explicitly chosen 0.
     */
    private int type_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBudget_url() {
        return budget_url;
    }

    public void setBudget_url(String budget_url) {
        this.budget_url = budget_url;
    }

    public String getChange_table_url() {
        return change_table_url;
    }

    public void setChange_table_url(String change_table_url) {
        this.change_table_url = change_table_url;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getContract_url() {
        return contract_url;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }

    public String getDrawing_url() {
        return drawing_url;
    }

    public void setDrawing_url(String drawing_url) {
        this.drawing_url = drawing_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getSign_money() {
        return sign_money;
    }

    public void setSign_money(String sign_money) {
        this.sign_money = sign_money;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
