/*
 * Read-only goods summary. Price is text, so it can be shown as received but must be parsed before
 * any sum, and an absent id reads 0.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the goodsList reply.
 */
public class GoodsListBean implements BaseModel {

    private int id;
    private String name;
    private String pic;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
