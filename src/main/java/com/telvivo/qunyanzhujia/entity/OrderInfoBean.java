/*
 * Read-only order details covering buyer contact, goods, shop, payment and status, all text except
 * the numeric id.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of orderInfo.
 */
public class OrderInfoBean implements BaseModel {

    private String address;
    private String goods_name;
    private String goods_pic;
    /**
     * Price is text, so a caller must parse it before totalling or comparing.
     */
    private String goods_price;
    private int id;
    private String link_name;
    private String link_tel;
    /**
     * The order number is text and separate from id; the class keeps no link between the two.
     */
    private String osn;
    private String pay_time;
    /**
     * Payment fields are text; pay_time is not parsed into a date here.
     */
    private String pay_type;
    private String shop_name;
    private String status;

    public String getAddress() {
        return address;
    }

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

    public String getLink_name() {
        return link_name;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public String getOsn() {
        return osn;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStatus() {
        return status;
    }
}
