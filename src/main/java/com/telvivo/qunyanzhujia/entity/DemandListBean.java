/*
 * Holds one demand row as read-only text fields plus a numeric id, with one mutable flag, select,
 * that the holder can toggle. Every field except select has only a getter, so values set when the
 * object is filled stay as they are. A string that was never set reads back as null, and an unset
 * id reads 0.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the demandList reply.
 */
public class DemandListBean implements BaseModel {

    private String add_time;
    private String appeal_status;
    private String area;
    private String b_recomend_address;
    private String b_recomend_name;
    private String demand_grab_sheet_id;
    private int id;
    private String media_url;
    private String status;
    private String type_name;
    private String user_status;
    /**
     * This is the only writable state. It starts false and changes only through setSelect, so a
     * fresh item is always unselected.
     */
    private boolean select;

    public String getAdd_time() {
        return add_time;
    }

    public String getAppeal_status() {
        return appeal_status;
    }

    public String getArea() {
        return area;
    }

    public String getB_recomend_address() {
        return b_recomend_address;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public String getDemand_grab_sheet_id() {
        return demand_grab_sheet_id;
    }

    public int getId() {
        return id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getStatus() {
        return status;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUser_status() {
        return user_status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
