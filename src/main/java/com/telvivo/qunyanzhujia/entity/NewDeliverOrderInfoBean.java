/*
 * Wraps one order's full detail: a NewDeliverOrderBaseInfo, a stage list and a stage summary, four
 * PayInfoBean slots, a worker list, a zengjian list, a jiaofuId and two flags. Every accessor
 * stores or returns its field directly, so unset objects and lists come back null. The class has
 * no toString.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

public class NewDeliverOrderInfoBean implements BaseModel {

    /**
     * The base order facts as a NewDeliverOrderBaseInfo, read through getQiandanDetail.
     */
    private NewDeliverOrderBaseInfo qiandanDetail;
    /**
     * isCustomer and isSheJi use the is/set pattern, which gives bean properties named customer
     * and sheJi; both start false.
     */
    private boolean isCustomer;
    private List<Stage> stageList;
    private AllStageInfo allStageInfo;
    /**
     * A long, the same type as jiaofuId in NewCreatePayOrderParamsBean; this class does not pass
     * it anywhere.
     */
    private long jiaofuId;
    /**
     * needPayInfo, firstPay, secondPay and thirdPay are four independent PayInfoBean fields;
     * setting one never changes the others.
     */
    private PayInfoBean needPayInfo;
    private PayInfoBean firstPay;
    private PayInfoBean secondPay;
    private PayInfoBean thirdPay;
    /**
     * Holds ConstructionWorkersList elements, and zengjianList below holds AddAndDeleteBeans; both
     * lists are returned as stored.
     */
    private List<ConstructionWorkersList> stageWorkerInfos;
    private List<AddAndDeleteBeans> zengjianList;
    private boolean isSheJi;

    public PayInfoBean getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(PayInfoBean firstPay) {
        this.firstPay = firstPay;
    }

    public PayInfoBean getSecondPay() {
        return secondPay;
    }

    public void setSecondPay(PayInfoBean secondPay) {
        this.secondPay = secondPay;
    }

    public PayInfoBean getThirdPay() {
        return thirdPay;
    }

    public void setThirdPay(PayInfoBean thirdPay) {
        this.thirdPay = thirdPay;
    }

    public AllStageInfo getAllStageInfo() {
        return allStageInfo;
    }

    public void setAllStageInfo(AllStageInfo allStageInfo) {
        this.allStageInfo = allStageInfo;
    }

    public List<Stage> getStageList() {
        return stageList;
    }

    public void setStageList(List<Stage> stageList) {
        this.stageList = stageList;
    }

    public long getJiaofuId() {
        return jiaofuId;
    }

    public void setJiaofuId(long jiaofuId) {
        this.jiaofuId = jiaofuId;
    }

    public PayInfoBean getNeedPayInfo() {
        return needPayInfo;
    }

    public void setNeedPayInfo(PayInfoBean needPayInfo) {
        this.needPayInfo = needPayInfo;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    public NewDeliverOrderBaseInfo getQiandanDetail() {
        return qiandanDetail;
    }

    public void setQiandanDetail(NewDeliverOrderBaseInfo qiandanDetail) {
        this.qiandanDetail = qiandanDetail;
    }

    public List<ConstructionWorkersList> getStageWorkerInfos() {
        return stageWorkerInfos;
    }

    public void setStageWorkerInfos(List<ConstructionWorkersList> stageWorkerInfos) {
        this.stageWorkerInfos = stageWorkerInfos;
    }

    public List<AddAndDeleteBeans> getZengjianList() {
        return zengjianList;
    }

    public void setZengjianList(List<AddAndDeleteBeans> zengjianList) {
        this.zengjianList = zengjianList;
    }

    public boolean isSheJi() {
        return isSheJi;
    }

    public void setSheJi(boolean sheJi) {
        isSheJi = sheJi;
    }
}
