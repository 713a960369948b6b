/*
 * Holds a record keyed by jiaofuId, with three time strings and a zhibaojin amount. The boxed Long
 * and Double fields can be null, unlike primitive fields, and toString prints them as null in that
 * case.
 */
package com.telvivo.qunyanzhujia.entity;

import java.io.Serializable;

/**
 * Implements java.io.Serializable, and all five fields are String, Long or Double, which are
 * serializable too.
 */
public class ZhiBaoInfo implements Serializable{
    private Long jiaofuId;
    /**
     * startTime, outEndTime and coverEndTime are raw strings; this class neither parses nor orders
     * them.
     */
    private String startTime;
    private String outEndTime;
    private String coverEndTime;
    private Double zhibaojin;

    public Long getJiaofuId() {
        return jiaofuId;
    }

    public void setJiaofuId(Long jiaofuId) {
        this.jiaofuId = jiaofuId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOutEndTime() {
        return outEndTime;
    }

    public void setOutEndTime(String outEndTime) {
        this.outEndTime = outEndTime;
    }

    public String getCoverEndTime() {
        return coverEndTime;
    }

    public void setCoverEndTime(String coverEndTime) {
        this.coverEndTime = coverEndTime;
    }

    public Double getZhibaojin() {
        // May return null; unboxing the result into a double without a check throws
        // NullPointerException.
        return zhibaojin;
    }

    public void setZhibaojin(Double zhibaojin) {
        this.zhibaojin = zhibaojin;
    }

    @Override
    public String toString() {
        return "ZhiBaoInfo{" +
                "jiaofuId=" + jiaofuId +
                ", startTime='" + startTime + '\'' +
                ", outEndTime='" + outEndTime + '\'' +
                ", coverEndTime='" + coverEndTime + '\'' +
                ", zhibaojin=" + zhibaojin +
                '}';
    }
}
