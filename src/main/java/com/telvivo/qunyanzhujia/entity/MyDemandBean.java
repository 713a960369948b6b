/*
 * Read-only demand row much like DemandListBean, but it adds commission_type and audit_status and
 * has no selection flag, so it cannot be marked in place.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the myDemandList reply.
 */
public class MyDemandBean implements BaseModel {

    private String add_time;
    private String area;
    private String audit_status;
    private String b_recomend_address;
    private String b_recomend_name;
    /**
     * Kept as text; which commission kinds exist is decided outside this class.
     */
    private String commission_type;
    /**
     * The only int field; a missing id reads 0.
     */
    private int id;
    private String status;
    private String type_name;

    public String getAdd_time() {
        return add_time;
    }

    public String getArea() {
        return area;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public String getB_recomend_address() {
        return b_recomend_address;
    }

    public String getB_recomend_name() {
        return b_recomend_name;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType_name() {
        return type_name;
    }
}
