/*
 * Holds the fields of one demand form as plain private values with a getter and setter for each,
 * with no validation or derived logic. Many values come in two forms: a plain field and a
 * "_center" twin, each stored and read on its own. Option choices such as style, house model and
 * renovation time keep their text and their numeric id in separate fields. Some fields start with
 * non-null defaults, so their getters return those values before any setter is called, while the
 * rest start as null or 0.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class AddDemandBean implements BaseModel {
    /**
     * role_ids and typeList are plain strings; if they carry several values, the caller encodes
     * them, because the class never splits or joins them.
     */
    private String role_ids;
    /**
     * Each "_center" field is a separate twin of the field above it; setting one never updates the
     * other, so code that fills both sets must set each one.
     */
    private String role_ids_center;
    private String typeList;
    private String typeList_center;
    /**
     * type_id has no initializer, so it reads 0 until set, and an unset value cannot be told apart
     * from an explicit id of 0.
     */
    private int type_id;
    private int type_id_center;
    private String demand;
    private String demand_center;
    private String area;
    private String demand_context;
    /**
     * Starts as an empty string rather than null, so getDemand_voice returns "" before any setter
     * call.
     */
    private String demand_voice = "";
    /**
     * b_recomend_name starts as "", but b_recomend_phone below has no initializer and stays null
     * until set.
     */
    private String b_recomend_name = "";
    private String b_recomend_phone;
    /**
     * Both commission type fields start at 1, and both return-money fields start with the same
     * fixed Chinese text, so the plain and center sets agree until one of them is changed.
     */
    private int commission_type = 1;
    private int commission_type_center = 1;
    private String returnMoneyType = "签单比例";
    private String returnMoneyType_center = "签单比例";
    /**
     * These flags are strings, "0" and "1" by default, so they should be compared with equals
     * rather than ==; the setters accept any string without checking.
     */
    private String is_realname = "0";
    private String is_notice = "1";
    /**
     * value1 and value2 both start true; their getters follow the boolean isValue1/isValue2
     * naming.
     */
    private boolean value1 = true;
    private boolean value2 = true;
    private String budget;  //预算
    private String community_name;  //小区
    private String manner;  //装修风格
    private String manner_center;  //装修风格
    /**
     * Each option keeps its text and its id in separate fields (manner and manner_id, house_model
     * and house_model_id, renovation_time and renovation_time_id); nothing links the two, so a
     * caller that changes one should also change the other.
     */
    private int manner_id;  //装修风格id
    private int manner_id_center;  //装修风格id
    private String house_model;       //户型
    private String house_model_center;       //户型(中心)
    private int house_model_id;  // 户型id
    private int house_model_id_center;  // 户型id
    private String renovation_time; //装修时间
    private String renovation_time_center; //装修时间
    private int renovation_time_id; //装修时间id
    private int renovation_time_id_center; //装修时间id
    /**
     * Starts with a fixed Chinese label string rather than null.
     */
    private String audioText = "语音描述";
    /**
     * The region ids are strings, unlike the int option ids above, so no numeric conversion
     * happens here.
     */
    private String pro_id; //省份
    private String city_id; //城市
    private String area_id; //区县
    /**
     * files starts as an empty string; if it carries several entries, the caller encodes them.
     */
    private String files = "";
    private String address;
    /**
     * currentTime is a string that starts at "0", not a number, so callers that need arithmetic
     * must parse it.
     */
    private String currentTime = "0";
    /**
     * Stored independently of pro_id, city_id and area_id; nothing here keeps the comma-separated
     * text in step with those ids.
     */
    private String address_pca;  //地址,省 市 区用逗号分隔；

    public String getRole_ids() {
        return role_ids;
    }

    public void setRole_ids(String role_ids) {
        this.role_ids = role_ids;
    }

    public String getRole_ids_center() {
        return role_ids_center;
    }

    public void setRole_ids_center(String role_ids_center) {
        this.role_ids_center = role_ids_center;
    }

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getTypeList_center() {
        return typeList_center;
    }

    public void setTypeList_center(String typeList_center) {
        this.typeList_center = typeList_center;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getType_id_center() {
        return type_id_center;
    }

    public void setType_id_center(int type_id_center) {
        this.type_id_center = type_id_center;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getDemand_center() {
        return demand_center;
    }

    public void setDemand_center(String demand_center) {
        this.demand_center = demand_center;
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

    /**
     * Returns "" until a setter replaces it, including with null.
     */
    public String getDemand_voice() {
        return demand_voice;
    }

    public void setDemand_voice(String demand_voice) {
        this.demand_voice = demand_voice;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public void setB_recomend_name(String b_recomend_name) {
        this.b_recomend_name = b_recomend_name;
    }

    /**
     * Returns 1 until set, matching getCommission_type_center's default.
     */
    public int getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(int commission_type) {
        this.commission_type = commission_type;
    }

    public int getCommission_type_center() {
        return commission_type_center;
    }

    public void setCommission_type_center(int commission_type_center) {
        this.commission_type_center = commission_type_center;
    }

    public String getReturnMoneyType() {
        return returnMoneyType;
    }

    public void setReturnMoneyType(String returnMoneyType) {
        this.returnMoneyType = returnMoneyType;
    }

    public String getReturnMoneyType_center() {
        return returnMoneyType_center;
    }

    public void setReturnMoneyType_center(String returnMoneyType_center) {
        this.returnMoneyType_center = returnMoneyType_center;
    }

    public String getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(String is_realname) {
        this.is_realname = is_realname;
    }

    public String getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(String is_notice) {
        this.is_notice = is_notice;
    }

    /**
     * The boolean getter is named isValue1 instead of getValue1, per the JavaBeans convention for
     * boolean properties.
     */
    public boolean isValue1() {
        return value1;
    }

    public void setValue1(boolean value1) {
        this.value1 = value1;
    }

    public boolean isValue2() {
        return value2;
    }

    public void setValue2(boolean value2) {
        this.value2 = value2;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * Returns the string "0" before any setter call.
     */
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getManner() {
        return manner;
    }

    public void setManner(String manner) {
        this.manner = manner;
    }

    public int getManner_id() {
        return manner_id;
    }

    public void setManner_id(int manner_id) {
        this.manner_id = manner_id;
    }

    public int getManner_id_center() {
        return manner_id_center;
    }

    public void setManner_id_center(int manner_id_center) {
        this.manner_id_center = manner_id_center;
    }

    public String getManner_center() {
        return manner_center;
    }

    public void setManner_center(String manner_center) {
        this.manner_center = manner_center;
    }

    public String getHouse_model() {
        return house_model;
    }

    public void setHouse_model(String house_model) {
        this.house_model = house_model;
    }

    public int getHouse_model_id() {
        return house_model_id;
    }

    public void setHouse_model_id(int house_model_id) {
        this.house_model_id = house_model_id;
    }

    public int getHouse_model_id_center() {
        return house_model_id_center;
    }

    public void setHouse_model_id_center(int house_model_id_center) {
        this.house_model_id_center = house_model_id_center;
    }

    public String getHouse_model_center() {
        return house_model_center;
    }

    public void setHouse_model_center(String house_model_center) {
        this.house_model_center = house_model_center;
    }

    public String getRenovation_time() {
        return renovation_time;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
    }

    public int getRenovation_time_id() {
        return renovation_time_id;
    }

    public void setRenovation_time_id(int renovation_time_id) {
        this.renovation_time_id = renovation_time_id;
    }

    public int getRenovation_time_id_center() {
        return renovation_time_id_center;
    }

    public void setRenovation_time_id_center(int renovation_time_id_center) {
        this.renovation_time_id_center = renovation_time_id_center;
    }

    public String getRenovation_time_center() {
        return renovation_time_center;
    }

    public void setRenovation_time_center(String renovation_time_center) {
        this.renovation_time_center = renovation_time_center;
    }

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

    /**
     * May return null, unlike getB_recomend_name, which defaults to "".
     */
    public String getB_recomend_phone() {
        return b_recomend_phone;
    }

    public void setB_recomend_phone(String b_recomend_phone) {
        this.b_recomend_phone = b_recomend_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_pca() {
        return address_pca;
    }

    /**
     * Stores the string as given, without checking its comma-separated form.
     */
    public void setAddress_pca(String address_pca) {
        this.address_pca = address_pca;
    }
}
