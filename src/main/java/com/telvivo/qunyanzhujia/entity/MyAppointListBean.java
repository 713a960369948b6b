/*
 * Read-only appointment row with no id field, so an item cannot be traced back by id from this
 * class alone. Its two statuses, audit_status and status, are separate strings kept as received.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the myApponitList reply.
 */
public class MyAppointListBean implements BaseModel {

    private String address;
    private String area;
    private String audit_status;
    private String b_recomend_name;
    /**
     * Free text describing the demand itself, kept separate from its type_name.
     */
    private String demand_context;
    private String status;
    private String type_name;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public String getDemand_context() {
        return demand_context;
    }

    public String getStatus() {
        return status;
    }

    public String getType_name() {
        return type_name;
    }
}
