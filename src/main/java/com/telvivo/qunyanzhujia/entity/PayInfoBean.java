/*
 * Describes whether a payment is due and its details: the stage type, stage amount and ratio,
 * extra cost, pay type and order number. All values are plain fields with pass-through accessors.
 * Amounts and ratios stay strings, so any arithmetic needs parsing by the caller. toString lists
 * every field in declaration order, quoting the string ones, for logging.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class PayInfoBean implements BaseModel{

    private boolean needPay;//是否需要付款
    /**
     * This is a plain int with no range check; an unset value reads as 0, which is neither of the
     * two codes listed beside it.
     */
    private int needPayStage;//需付款的期数类型 1：首期款  2：尾款
    private String stageAmount;//number  分期金额
    private String stageRatio;//  分期比例
    private String extraAmount;// 额外费用
    private String payType;//是否需要再次微信支付
    private String payOrderno;

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public int getNeedPayStage() {
        return needPayStage;
    }

    public void setNeedPayStage(int needPayStage) {
        this.needPayStage = needPayStage;
    }

    public String getStageAmount() {
        return stageAmount;
    }

    public void setStageAmount(String stageAmount) {
        this.stageAmount = stageAmount;
    }

    public String getStageRatio() {
        return stageRatio;
    }

    public void setStageRatio(String stageRatio) {
        this.stageRatio = stageRatio;
    }

    public String getExtraAmount() {
        return extraAmount;
    }

    public void setExtraAmount(String extraAmount) {
        this.extraAmount = extraAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayOrderno() {
        return payOrderno;
    }

    public void setPayOrderno(String payOrderno) {
        this.payOrderno = payOrderno;
    }

    @Override
    public String toString() {
        // A null string field prints as null inside the quotes, for example stageAmount='null',
        // because string concatenation turns null into that text.
        return "PayInfoBean{" +
                "needPay=" + needPay +
                ", needPayStage=" + needPayStage +
                ", stageAmount='" + stageAmount + '\'' +
                ", stageRatio='" + stageRatio + '\'' +
                ", extraAmount='" + extraAmount + '\'' +
                ", payType='" + payType + '\'' +
                ", payOrderno='" + payOrderno + '\'' +
                '}';
    }
}
