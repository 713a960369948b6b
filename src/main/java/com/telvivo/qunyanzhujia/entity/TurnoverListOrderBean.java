/*
 * Describes one order linked to a turnover list entry as plain fields with getters and setters.
 * Only id and userId are ints. Every amount, time, flag and other identifier, including payMoney,
 * payMoneyCharging, isAblePay and isDelete, is held as a String, so formatting and arithmetic fall
 * to callers. The class does no validation and keeps no relation between its fields. For example,
 * payMoney and moneyCharging are stored independently, and nothing here checks one against the
 * other.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class TurnoverListOrderBean implements BaseModel {

    private int id;
    private int userId;
    /**
     * A String while id is an int, so matching it against an int id needs an explicit conversion
     * by the caller.
     */
    private String turnoverListId;
    private String no;
    private String type;
    private String status;
    private String payType;
    //待付款的订单金额数
    private String payMoney;
    /**
     * Stored separately from payMoneyCharging; this class never derives one from the other.
     */
    private String moneyCharging;
    //待付款的中介费
    private String payMoneyCharging;
    private String wechatOsn;
    private String addTime;
    private String deleteTime;
    private String osn;
    private String openId;
    private String wechatCharging;
    /**
     * A String, not a boolean: a null or unexpected value comes back unchanged, so callers decide
     * which text counts as payable.
     */
    private String isAblePay;
    private String isDelete;
    /**
     * Kept as raw text, like addTime and deleteTime; no date parsing happens in this class.
     */
    private String moneyOverTime;


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsAblePay() {
        return isAblePay;
    }

    public void setIsAblePay(String isAblePay) {
        this.isAblePay = isAblePay;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getMoneyCharging() {
        return moneyCharging;
    }

    public void setMoneyCharging(String moneyCharging) {
        this.moneyCharging = moneyCharging;
    }

    public String getMoneyOverTime() {
        return moneyOverTime;
    }

    public void setMoneyOverTime(String moneyOverTime) {
        this.moneyOverTime = moneyOverTime;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    public String getPayMoney() {
        // Returns the text exactly as set, with no number parsing. Callers that do arithmetic must
        // handle null or non-numeric text themselves.
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayMoneyCharging() {
        return payMoneyCharging;
    }

    public void setPayMoneyCharging(String payMoneyCharging) {
        this.payMoneyCharging = payMoneyCharging;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTurnoverListId() {
        return turnoverListId;
    }

    public void setTurnoverListId(String turnoverListId) {
        this.turnoverListId = turnoverListId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWechatCharging() {
        return wechatCharging;
    }

    public void setWechatCharging(String wechatCharging) {
        this.wechatCharging = wechatCharging;
    }

    public String getWechatOsn() {
        return wechatOsn;
    }

    public void setWechatOsn(String wechatOsn) {
        this.wechatOsn = wechatOsn;
    }
}
