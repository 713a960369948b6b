/*
 * Wraps two lists, vip entries and bond entries. Each getter replaces a null field with a new
 * empty ArrayList and stores it, so reads return a list and additions stay in this bean.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VipPackageListBean implements BaseModel {

    private List<VipListBean> vipList;
    private List<BondListBean> bondList;

    public List<VipListBean> getVipList() {
        if (vipList == null) {
            vipList = new ArrayList<>();
        }
        return vipList;
    }

    /**
     * A null passed here is replaced by an empty list on the next getVipList call.
     */
    public void setVipList(List<VipListBean> vipList) {
        this.vipList = vipList;
    }

    public List<BondListBean> getBondList() {
        if (bondList == null) {
            bondList = new ArrayList<>();
        }
        return bondList;
    }

    public void setBondList(List<BondListBean> bondList) {
        this.bondList = bondList;
    }
}
