/*
 * Read-only order summary with fewer fields than OrderInfoBean; the shop field is named shopName
 * here but shop_name in OrderInfoBean.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the orderList reply.
 */
public class OrderListBean implements BaseModel {

    private String goods_name;
    private String goods_pic;
    private String goods_price;
    private int id;
    private String osn;
    private String shopName;
    private String status;
    /**
     * The time is text, stored as given and not parsed here.
     */
    private String time;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getId() {
        return id;
    }

    public String getOsn() {
        return osn;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
