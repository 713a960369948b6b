/*
 * Describes one supplier entry tied to a stage and a stage detail, with its ids, names, phone, two
 * type id/name pairs, a percentage and an amount. The ids and the confirmation value are boxed and
 * start as null, while the two doubles start at 0.0. A caller can therefore tell an unset id from
 * zero, but cannot tell an unset amount from a zero amount. No method does anything beyond reading
 * or writing its field.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class MaterialsSupplierDetailsBean implements BaseModel {
    /**
     * A plain double; nothing here limits it to a range such as 0 to 100 or 0 to 1.
     */
    private double weikuanPercent;
    private Long id;
    private Long stageDetailId;//当前详情id
    private Long cailiaoId;//材料商id
    private String cailiaoName;//材料商名字
    private String cailiaoTelphone;//材料商联系方式
    private double workAmount;//实际支付的费用
    /**
     * Integer rather than boolean, so null, 0, 1 or any other value passes through unchanged.
     */
    private Integer amountSure;//用户是否确认
    /**
     * type1 and type2 each pair an id with its display name; the class does not keep an id and its
     * name in step.
     */
    private Long type1;
    private String type1Name;
    private Long type2;
    private String type2Name;
    private Long stageId;

    public double getWeikuanPercent() {
        return weikuanPercent;
    }

    public void setWeikuanPercent(double weikuanPercent) {
        this.weikuanPercent = weikuanPercent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStageDetailId() {
        return stageDetailId;
    }

    public void setStageDetailId(Long stageDetailId) {
        this.stageDetailId = stageDetailId;
    }

    public Long getCailiaoId() {
        return cailiaoId;
    }

    public void setCailiaoId(Long cailiaoId) {
        this.cailiaoId = cailiaoId;
    }

    public String getCailiaoName() {
        return cailiaoName;
    }

    public void setCailiaoName(String cailiaoName) {
        this.cailiaoName = cailiaoName;
    }

    public String getCailiaoTelphone() {
        return cailiaoTelphone;
    }

    public void setCailiaoTelphone(String cailiaoTelphone) {
        this.cailiaoTelphone = cailiaoTelphone;
    }

    public double getWorkAmount() {
        return workAmount;
    }

    public void setWorkAmount(double workAmount) {
        this.workAmount = workAmount;
    }

    public Integer getAmountSure() {
        return amountSure;
    }

    public void setAmountSure(Integer amountSure) {
        this.amountSure = amountSure;
    }

    public Long getType1() {
        return type1;
    }

    public void setType1(Long type1) {
        this.type1 = type1;
    }

    public String getType1Name() {
        return type1Name;
    }

    public void setType1Name(String type1Name) {
        this.type1Name = type1Name;
    }

    public Long getType2() {
        return type2;
    }

    public void setType2(Long type2) {
        this.type2 = type2;
    }

    public String getType2Name() {
        return type2Name;
    }

    public void setType2Name(String type2Name) {
        this.type2Name = type2Name;
    }

    public Long getStageId() {
        return stageId;
    }

    public void setStageId(Long stageId) {
        this.stageId = stageId;
    }
}
