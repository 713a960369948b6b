/*
 * Gathers the parameters for a payment check and order creation: tags, check ids and type, record
 * id and amount, the WeChat payment flag and amount, the check-flow and order-type codes, and
 * coupon availability. Most accessors pass values through unchanged. The two WeChat getters are
 * the exception: they substitute "0" for null or empty strings via TextUtils.isEmpty and write
 * that default back into the field. The coupon fields start at false and 0, so a bean that was
 * never filled reports no usable coupons.
 */
package com.telvivo.qunyanzhujia.entity;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseModel;

public class PayParamsBean implements BaseModel{
    private String tagPrimary;//primary string 一级标签 存在直接传值
    private String tagSecondary;//secondary string 二级标签 存在直接传值
    private String osn;//osn string 验款ids
    private String turnover_type;//turnover_type string 验款type 暂时为空   30 支付预约咨询\r\n   31  需求
    private String id;//id string 预约咨询单id  存在就传
    private String pay_money;//pay_money string 需要支付的钱    存在就传
    private String media_id;//media_id  存在就传值 当turnover_type有值
    private String is_need_wechat_pay;//服务器返回的微信支付标识
    private String wechat_money;//微信支付的金额
    /**
     * This is held as a string code, and nothing here checks it against the listed codes, so an
     * unknown value passes through unchanged.
     */
    private String payCheckType;//0需求发布 1竞价 2预约 4追加金额  区分使用的验款接口
    private String createOrderType;//不传接 0:新订单  1:需求单追加金额

    private boolean isCouponAble;//是否有可用坑位   true：有  false：没有  默认false
    private int couponNum;//可使用坑位张数  默认 0

    public String getPayCheckType() {
        return payCheckType;
    }

    public void setPayCheckType(String payCheckType) {
        this.payCheckType = payCheckType;
    }

    public String getCreateOrderType() {
        return createOrderType;
    }

    public void setCreateOrderType(String createOrderType) {
        this.createOrderType = createOrderType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getTurnover_type() {
        return turnover_type;
    }

    public void setTurnover_type(String turnover_type) {
        this.turnover_type = turnover_type;
    }

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    public String getTagPrimary() {
        return tagPrimary;
    }

    public void setTagPrimary(String tagPrimary) {
        this.tagPrimary = tagPrimary;
    }

    public String getTagSecondary() {
        return tagSecondary;
    }

    public void setTagSecondary(String tagSecondary) {
        this.tagSecondary = tagSecondary;
    }

    public String getIs_need_wechat_pay() {
        // TextUtils.isEmpty is true for both null and "", so either becomes "0". The default is
        // stored, so later reads of the field also see "0". A value such as " " is not empty and
        // is returned as is.
        if(TextUtils.isEmpty(is_need_wechat_pay)){
            is_need_wechat_pay = "0";
        }
        return is_need_wechat_pay;
    }

    public void setIs_need_wechat_pay(String is_need_wechat_pay) {
        this.is_need_wechat_pay = is_need_wechat_pay;
    }

    public String getWechat_money() {
        // This uses the same defaulting as the flag getter: null or "" becomes "0" and is kept, so
        // the getter never returns null. A value such as "0.00" is returned unchanged.
        if(TextUtils.isEmpty(wechat_money)){
            wechat_money = "0";
        }
        return wechat_money;
    }

    public void setWechat_money(String wechat_money) {
        this.wechat_money = wechat_money;
    }

    public boolean isCouponAble() {
        return isCouponAble;
    }

    /**
     * The setter name drops the is prefix to pair with the boolean getter isCouponAble, while the
     * field keeps the prefix, which is why the assignment needs no this qualifier.
     */
    public void setCouponAble(boolean couponAble) {
        isCouponAble = couponAble;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }
}
