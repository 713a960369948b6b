/*
 * Request for creating a stage, with a title, content, total price and days, a list, start and end
 * times and a turnover id, on top of the common fields captured at construction.
 */
package com.telvivo.qunyanzhujia.request;

public class CreateStageReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    /**
     * Price, days, list and times are all plain strings, so the caller formats them; nothing here
     * parses or validates them.
     */
    private String title ;
    private String content ;
    private String all_price ;
    private String all_days ;
    private String list ;
    private String all_time_end;
    /**
     * Start and end are separate strings, and nothing here checks their order.
     */
    private String all_time_start;
    /**
     * Being an int, it reads 0 when setTurnover_id is never called, while the string fields stay
     * null.
     */
    private int  turnover_id;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getAll_days() {
        return all_days;
    }

    public void setAll_days(String all_days) {
        this.all_days = all_days;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getAll_time_end() {
        return all_time_end;
    }

    public void setAll_time_end(String all_time_end) {
        this.all_time_end = all_time_end;
    }

    public String getAll_time_start() {
        return all_time_start;
    }

    public void setAll_time_start(String all_time_start) {
        this.all_time_start = all_time_start;
    }

    public int getTurnover_id() {
        return turnover_id;
    }

    public void setTurnover_id(int turnover_id) {
        this.turnover_id = turnover_id;
    }
}
