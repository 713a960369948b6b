/*
 * Data holder for a detailed demand record. Fields are read and written through one-to-one getters
 * and setters with no validation, and nearly every value, including money amounts, phone numbers,
 * dates and status codes, is kept as a String. getMedia_url is the one accessor with logic: it
 * lazily creates an empty list so callers never receive null. Fields are declared in several
 * places among the accessors, which does not change behaviour.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DemandInfoBean implements BaseModel {

    /**
     * Primitive, so it reads 0 when never set, while the String fields read null.
     */
    private int id;
    private String no;
    /**
     * camelCase, unlike the snake_case names around it; the getter and setter follow the same
     * spelling, getTurnoverId and setTurnoverId.
     */
    private String turnoverId;
    /**
     * Text id of the grab sheet, kept as a String like the parameter of creatTurnover.
     */
    private String demand_grab_sheet_id;
    private String is_self;
    private String area;
    /**
     * real_tel and link_tel are separate numbers; neither getter falls back to the other when
     * null.
     */
    private String real_tel;
    private String link_tel;
    private String community_name;
    /**
     * One of several independent status strings here (status, user_status, appeal_status,
     * audit_status); none is derived from another.
     */
    private String status;
    /**
     * Kept as raw text; no date parsing or format check happens in this bean.
     */
    private String renovation_time;
    private String demand_voice;
    private String demand_context;
    /**
     * Money values such as commission_price, sign_money, message_money and budget are stored as
     * text, so any arithmetic needs parsing by the caller and must cope with null.
     */
    private String commission_price;
    private String commission_type;
    private String sign_money;

    private String contract_url;
    private String feedback_reply;
    /**
     * appeal_status, appeal_reason and appeal_plateReason are stored side by side but are never
     * checked against each other.
     */
    private String appeal_status;
    private String appeal_reason;
    private String b_recomend_address;
    /**
     * reason, audit_reason and feedback_reply are separate text fields; none is filled from
     * another.
     */
    private String reason;
    private String demand_num;
    private String drawing_url;
    private String manner;
    private String user_status;//用户状态
    private String type_name;

    public String getMessage_money() {
        return message_money;
    }

    public void setMessage_money(String message_money) {
        this.message_money = message_money;
    }

    private String message_money;

    /**
     * The getter name isIs_be_recommend is the field name with an is prefix added to it.
     */
    public boolean isIs_be_recommend() {
        return is_be_recommend;
    }

    public void setIs_be_recommend(boolean is_be_recommend) {
        this.is_be_recommend = is_be_recommend;
    }

    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean is_be_recommend;

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    /**
     * Text amount returned as set, with no default of zero, unlike the price getters of
     * GetUserInfoBean.
     */
    private String budget;

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    private String virtual_num_expire;//虚拟号保护期


    public String getVirtual_num_expire() {
        return virtual_num_expire;
    }

    public void setVirtual_num_expire(String virtual_num_expire) {
        this.virtual_num_expire = virtual_num_expire;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    private String audit_reason;

    public String getDemand_num() {
        return demand_num;
    }

    public void setDemand_num(String demand_num) {
        this.demand_num = demand_num;
    }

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

    private String budget_url;

    public String getAppeal_plateReason() {
        return appeal_plateReason;
    }

    public void setAppeal_plateReason(String appeal_plateReason) {
        this.appeal_plateReason = appeal_plateReason;
    }

    /**
     * Declared after its accessors; the mixed-case name is matched exactly by
     * getAppeal_plateReason and setAppeal_plateReason.
     */
    private String appeal_plateReason;

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFeedback_reply() {
        return feedback_reply;
    }

    public void setFeedback_reply(String feedback_reply) {
        this.feedback_reply = feedback_reply;
    }


    public String getSign_money() {
        return sign_money;
    }

    public void setSign_money(String sign_money) {
        this.sign_money = sign_money;
    }


    public String getDemand_grab_sheet_id() {
        return demand_grab_sheet_id;
    }

    public void setDemand_grab_sheet_id(String demand_grab_sheet_id) {
        this.demand_grab_sheet_id = demand_grab_sheet_id;
    }

    public String getRenovation_time() {
        return renovation_time;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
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

    /**
     * Starts null and is filled lazily by getMedia_url.
     */
    private List<MediaUrlBean> media_url;

    public List<MediaUrlBean> getMedia_url() {
        // Creates and stores an empty list on first read when none is set, so later reads return
        // the same list and additions made through it are kept in the bean.
        if(media_url==null) {
            media_url = new ArrayList<>();
        }
        return media_url;
    }

    /**
     * Accepts null; the next getMedia_url call then replaces it with a fresh empty list.
     */
    public void setMedia_url(List<MediaUrlBean> media_url) {
        this.media_url = media_url;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getDemand_voice() {
        return demand_voice;
    }

    public void setDemand_voice(String demand_voice) {
        this.demand_voice = demand_voice;
    }

    public String getDemand_context() {
        return demand_context;
    }

    public void setDemand_context(String demand_context) {
        this.demand_context = demand_context;
    }

    public String getAppeal_status() {
        return appeal_status;
    }

    public void setAppeal_status(String appeal_status) {
        this.appeal_status = appeal_status;
    }

    public String getB_recomend_address() {
        return b_recomend_address;
    }

    public void setB_recomend_address(String b_recomend_address) {
        this.b_recomend_address = b_recomend_address;
    }

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public String getReal_tel() {
        return real_tel;
    }

    public void setReal_tel(String real_tel) {
        this.real_tel = real_tel;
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

    public String getManner() {
        return manner;
    }

    public void setManner(String manner) {
        this.manner = manner;
    }

    public String getChange_table_url() {
        return change_table_url;
    }

    public void setChange_table_url(String change_table_url) {
        this.change_table_url = change_table_url;
    }

    public String getAppeal_reason() {
        return appeal_reason;
    }

    public void setAppeal_reason(String appeal_reason) {
        this.appeal_reason = appeal_reason;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    /**
     * change_table_url and audit_status are declared late in the class but behave like every other
     * field.
     */
    private String change_table_url;
    private String audit_status;

    public String getHouse_model() {
        return house_model;
    }

    public void setHouse_model(String house_model) {
        this.house_model = house_model;
    }

    private String house_model;

    public String getTurnoverId() {
        return turnoverId;
    }

    public void setTurnoverId(String turnoverId) {
        this.turnoverId = turnoverId;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public void setB_recomend_name(String b_recomend_name) {
        this.b_recomend_name = b_recomend_name;
    }

    private String b_recomend_name;


}
