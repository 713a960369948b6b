/*
 * Carries a list of banner entries together with two int codes for the user's role and whether
 * grabbing orders is allowed.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

public class BannerBean implements BaseModel {
    /**
     * Unlike the lists in CityBean, this list has no null guard, so getBannerList can return null.
     */
    private List<BannerListBean> bannerList;
    private int role;  // 0:业主 ；1：设计师；2：监理团队；3：装修公司；
    /**
     * Per the comment, 1 means grabbing is allowed and 0 means it is not; the int default of 0
     * applies until a setter runs.
     */
    private int is_grab;  // 0:不可以抢单 ,1:可以抢单

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }
}
