/*
 * Holds two city lists, the shared list and the user's own list, and returns an empty list in
 * place of a missing one.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CityBean implements BaseModel {
    private List<CityListBean> cityList; //公共城市列表
    private List<UserCityListBean> userCityList; // 用户开通的城市列表 (不为空：个人登陆 ； 为空：中心登陆)

    public List<CityListBean> getCityList() {
        // Creates and stores an empty list on first access when none was set, so the result is
        // never null and items added to it stay in the bean.
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public List<UserCityListBean> getUserCityList() {
        // Because null is turned into an empty list, a caller cannot tell a missing user list from
        // an empty one; per the field comment, an empty list means a center login.
        if (userCityList == null) {
            userCityList = new ArrayList<>();
        }
        return userCityList;
    }

    public void setUserCityList(List<UserCityListBean> userCityList) {
        this.userCityList = userCityList;
    }
}
