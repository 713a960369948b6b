/*
 * Gathers the parts of one turnover detail into a single model: nested beans for the turnover, its
 * demand and demand user, two orders and the signed-up list entry, plus four lists that come in
 * before-change and after-change pairs. Callers read each part through its getter. The four list
 * getters create and keep an empty ArrayList when their field is null, so reading them gives a
 * list. The single-bean getters return whatever was set, including null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TurnoverDetailBean implements BaseModel {

    /**
     * Single nested beans like this one get no default, so getTurnover returns null until
     * setTurnover or deserialization fills it.
     */
    private TurnoverBean turnover;
    private DemandUserBean demandUser;
    private DemandBean demand;

    //进度信息（改变之前的）
    private List<TurnoverListsBean> turnoverLists;
    //进度信息（改变之后的）
    private List<TurnoverListsBean> changeTurnoverLists;

    //供求信息
    private TurnoverListOrderBean turnoverListOrderFirst;
    //补款的供求信息
    private TurnoverListOrderBean turnoverListOrderFinal;
    //工程信息（改变之前的）
    private List<ConstructionStageBean> constructionStage;
    //工程信息（改变之后的）
    private List<ConstructionStageBean> changeConstructionStage;

    //报名设计师信息
    private TurnoverDetailTurnoverListBean turnoverList;

    public TurnoverBean getTurnover() {
        return turnover;
    }

    public void setTurnover(TurnoverBean turnover) {
        this.turnover = turnover;
    }

    public DemandUserBean getDemandUser() {
        return demandUser;
    }

    public void setDemandUser(DemandUserBean demandUser) {
        this.demandUser = demandUser;
    }

    public DemandBean getDemand() {
        return demand;
    }

    public void setDemand(DemandBean demand) {
        this.demand = demand;
    }

    public List<TurnoverListsBean> getTurnoverLists() {
        // A null list, whether it was never set or was cleared by setTurnoverLists(null), is
        // replaced here by a new empty ArrayList stored in the field. Later calls return that same
        // instance, and anything a caller adds to it stays in this bean.
        if (turnoverLists == null) {
            turnoverLists = new ArrayList<>();
        }
        return turnoverLists;
    }

    public void setTurnoverLists(List<TurnoverListsBean> turnoverLists) {
        // Stores the caller's list reference as given; null is accepted, and the next
        // getTurnoverLists call swaps it for an empty list.
        this.turnoverLists = turnoverLists;
    }

    public List<TurnoverListsBean> getChangeTurnoverLists() {
        // Same lazy default as getTurnoverLists, but it creates its own list, separate from the
        // one that getter creates.
        if (changeTurnoverLists == null) {
            changeTurnoverLists = new ArrayList<>();
        }
        return changeTurnoverLists;
    }

    public void setChangeTurnoverLists(List<TurnoverListsBean> changeTurnoverLists) {
        this.changeTurnoverLists = changeTurnoverLists;
    }

    public TurnoverListOrderBean getTurnoverListOrderFirst() {
        // No default here: this returns null when no first order was set, so callers must check
        // before reading its fields.
        return turnoverListOrderFirst;
    }

    public void setTurnoverListOrderFirst(TurnoverListOrderBean turnoverListOrderFirst) {
        this.turnoverListOrderFirst = turnoverListOrderFirst;
    }

    public TurnoverListOrderBean getTurnoverListOrderFinal() {
        // Like the first order, this may be null; nothing here creates an empty order.
        return turnoverListOrderFinal;
    }

    public void setTurnoverListOrderFinal(TurnoverListOrderBean turnoverListOrderFinal) {
        this.turnoverListOrderFinal = turnoverListOrderFinal;
    }

    public List<ConstructionStageBean> getConstructionStage() {
        // Lazy empty-list default, as for the progress lists; the pre-change and post-change stage
        // lists each get their own new instance.
        if (constructionStage == null) {
            constructionStage = new ArrayList<>();
        }
        return constructionStage;
    }

    public void setConstructionStage(List<ConstructionStageBean> constructionStage) {
        this.constructionStage = constructionStage;
    }

    public List<ConstructionStageBean> getChangeConstructionStage() {
        if (changeConstructionStage == null) {
            changeConstructionStage = new ArrayList<>();
        }
        return changeConstructionStage;
    }

    public void setChangeConstructionStage(List<ConstructionStageBean> changeConstructionStage) {
        this.changeConstructionStage = changeConstructionStage;
    }

    public TurnoverDetailTurnoverListBean getTurnoverList() {
        // Returns null when no entry was set; unlike the list getters it creates nothing.
        return turnoverList;
    }

    public void setTurnoverList(TurnoverDetailTurnoverListBean turnoverList) {
        this.turnoverList = turnoverList;
    }
}
