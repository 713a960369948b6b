/*
 * Read-only bank entry: account, id, logo and name. bank_account is a String, so leading zeros and
 * length are kept exactly as sent.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the bankList reply.
 */
public class BankListBean implements BaseModel {

    private String bank_account;
    private int id;
    private String logo;
    private String name;

    public String getBank_account() {
        return bank_account;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
