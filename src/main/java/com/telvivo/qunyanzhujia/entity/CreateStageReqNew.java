/*
 * Write-only request with setters and no getters, so code reads its values only through the
 * fields, as the map conversion does. Location appears twice: as names (province, city, areaName)
 * and as long ids (provinceId, cityId, areaId). The class does not keep each name and id pair in
 * step.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Request of newCreataConstruction. Sent through Datas.getObjectToMap, so the field names are the
 * keys sent; jiaofuWorkStageList is the JSON of the stage rows.
 */
public class CreateStageReqNew implements BaseModel {

    private String address;
    private String addressDetail;
    /**
     * area and areaName are separate strings with separate setters; setting one never fills the
     * other.
     */
    private String area;
    /**
     * The long ids default to 0 when their setter is never called. An unset id therefore still
     * holds a value and cannot be told from id 0.
     */
    private long areaId;
    private String areaName;
    private String city;
    private long cityId;
    private String contract;
    /**
     * duration, startTime and endTime are plain strings with no link between them here. Any rule
     * that duration matches the two dates is the caller's to keep.
     */
    private String duration;
    private String endTime;
    private long jiaofuId;
    /**
     * This string is not built here. The caller serialises the stage rows to JSON first and passes
     * the result, so an empty or null value goes out as given.
     */
    private String jiaofuWorkStageList;
    private String province;
    private long provinceId;
    private String startTime;
    private String xiaoquName;
    private String ykPayType;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJiaofuId(long jiaofuId) {
        this.jiaofuId = jiaofuId;
    }

    public void setJiaofuWorkStageList(String jiaofuWorkStageList) {
        this.jiaofuWorkStageList = jiaofuWorkStageList;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setXiaoquName(String xiaoquName) {
        this.xiaoquName = xiaoquName;
    }

    public void setYkPayType(String ykPayType) {
        this.ykPayType = ykPayType;
    }
}
