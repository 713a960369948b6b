/*
 * Holds one material supplier's name, phone, amount, final payment amount, paid flag and id, with
 * getters and setters and no other logic.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 材料供应商model
 *
 */
public class MaterialsInfo implements BaseModel {
    private String materialsName;//材料供应商名称
    private String materialsTel;//材料供应商手机号
    /**
     * Held as a String, like the final payment amount, so this class does no numeric parsing or
     * rounding.
     */
    private String materialsAmount;
    private boolean isPay;//材料费是否支付
    private String materialsFinalPayment;//尾款金额
    private long id;

    public String getMaterialsName() {
        return materialsName;
    }

    public void setMaterialsName(String materialsName) {
        this.materialsName = materialsName;
    }

    public String getMaterialsTel() {
        return materialsTel;
    }

    public void setMaterialsTel(String materialsTel) {
        this.materialsTel = materialsTel;
    }

    public String getMaterialsAmount() {
        return materialsAmount;
    }

    public void setMaterialsAmount(String materialsAmount) {
        this.materialsAmount = materialsAmount;
    }

    /**
     * The isPay/setPay pair follows the JavaBeans boolean pattern, so the property is named pay
     * while the field is isPay; it starts false.
     */
    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public String getMaterialsFinalPayment() {
        return materialsFinalPayment;
    }

    public void setMaterialsFinalPayment(String materialsFinalPayment) {
        this.materialsFinalPayment = materialsFinalPayment;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
