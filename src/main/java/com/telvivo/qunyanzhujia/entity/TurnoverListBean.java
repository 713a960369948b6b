/*
 * Holds one row of a turnover list as plain fields read and written through getters and setters,
 * with no logic beyond storing values. Most fields are strings, including status, user_status and
 * is_service, so any comparison or parsing is left to callers. Only id and is_v2 are ints. The
 * fields select and userStatusDes sit beside the row data and are set separately through their own
 * setters.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class TurnoverListBean implements BaseModel {

    /**
     * Primitive int, so a row whose id was never set reads 0 rather than null.
     */
    private int id;
    private String commission_type;
    private String area;
    private String type_name;
    private String telphone;
    private String demand_grab_sheet_id;
    private String b_recomend_name;
    private String b_recomend_address;
    private String custom_telphone;
    /**
     * Kept as a String, so callers that compare it must match the exact text; nothing here
     * converts it to a number.
     */
    private String status;
    private String custom_nick_name;
    private String user_status;
    private String is_service;
    private String nick_name;

    /**
     * An int, unlike the string flags such as is_service, so a missing value reads 0 instead of
     * null.
     */
    private int is_v2;

    /**
     * Defaults to false until setSelect changes it; no other field affects it.
     */
    private boolean select;
    //用户状态描述
    private String userStatusDes;

    /**
     * Returns null until setUserStatusDes is called; nothing in this class derives it from
     * user_status.
     */
    public String getUserStatusDes() {
        return userStatusDes;
    }

    public void setUserStatusDes(String userStatusDes) {
        this.userStatusDes = userStatusDes;
    }

    public int getIs_v2() {
        return is_v2;
    }

    public void setIs_v2(int is_v2) {
        this.is_v2 = is_v2;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCustom_telphone() {
        return custom_telphone;
    }

    public void setCustom_telphone(String custom_telphone) {
        this.custom_telphone = custom_telphone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustom_nick_name() {
        return custom_nick_name;
    }

    public void setCustom_nick_name(String custom_nick_name) {
        this.custom_nick_name = custom_nick_name;
    }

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

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getB_recomend_address() {
        return b_recomend_address;
    }

    public void setB_recomend_address(String b_recomend_address) {
        this.b_recomend_address = b_recomend_address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getDemand_grab_sheet_id() {
        return demand_grab_sheet_id;
    }

    public void setDemand_grab_sheet_id(String demand_grab_sheet_id) {
        this.demand_grab_sheet_id = demand_grab_sheet_id;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public void setB_recomend_name(String b_recomend_name) {
        this.b_recomend_name = b_recomend_name;
    }
}
