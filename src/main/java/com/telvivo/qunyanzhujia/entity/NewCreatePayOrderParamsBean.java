/*
 * Gathers the values for a pay order: a jiaofuId, the stage to pay, the stage and extra amounts as
 * Strings, and a boolean flag with a zengjianId. The accessors only set and return fields. Nothing
 * here checks whether zengjianId is set when the flag is true.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class NewCreatePayOrderParamsBean implements BaseModel {

    private long jiaofuId; // 交付阶段id
    private boolean isPayZengJian;//true是增减
    private long zengjianId;//增减id
    private int needPayStage;//需要支付的阶段
    private String stageAmount;    // 阶段支付金额
    private String extraAmount;  // 附加费用

    public long getJiaofuId() {
        return jiaofuId;
    }

    public void setJiaofuId(long jiaofuId) {
        this.jiaofuId = jiaofuId;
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

    public String getExtraAmount() {
        return extraAmount;
    }

    public void setExtraAmount(String extraAmount) {
        this.extraAmount = extraAmount;
    }

    public boolean isPayZengJian() {
        return isPayZengJian;
    }

    /**
     * The isPayZengJian/setPayZengJian pair exposes a bean property named payZengJian; it starts
     * false.
     */
    public void setPayZengJian(boolean payZengJian) {
        isPayZengJian = payZengJian;
    }

    public long getZengjianId() {
        return zengjianId;
    }

    public void setZengjianId(long zengjianId) {
        this.zengjianId = zengjianId;
    }

    /**
     * Prints only jiaofuId, needPayStage, stageAmount and extraAmount; the flag and zengjianId do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "NewCreatePayOrderParamsBean{" +
                "jiaofuId=" + jiaofuId +
                ", needPayStage=" + needPayStage +
                ", stageAmount='" + stageAmount + '\'' +
                ", extraAmount='" + extraAmount + '\'' +
                '}';
    }
}
