/*
 * Request for creating a change stage, with the common fields captured at construction plus a list
 * string, a change-table URL and a turnoverId that is 0 until set.
 */
package com.telvivo.qunyanzhujia.request;

public class CreateChangeStageReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();

    /**
     * list is a single string, so the caller must turn any structured list into a string before
     * calling setList.
     */
    private String list;
    private String changeTableUrl;
    private int  turnoverId;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getChangeTableUrl() {
        return changeTableUrl;
    }

    public void setChangeTableUrl(String changeTableUrl) {
        this.changeTableUrl = changeTableUrl;
    }

    public int getTurnoverId() {
        return turnoverId;
    }

    public void setTurnoverId(int turnoverId) {
        this.turnoverId = turnoverId;
    }
}
