/*
 * Read-only details of one goods entry, all kept as strings, including price, so any arithmetic
 * requires the caller to parse them first.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of goodsInfo.
 */
public class GoodsInfoBean implements BaseModel {

    private String context;
    /**
     * A flag kept as text; this class does not check or limit its value.
     */
    private String is_self;
    private String name;
    private String pic;
    private String price;
    private String type;

    public String getContext() {
        return context;
    }

    public String getIs_self() {
        return is_self;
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

    public String getType() {
        return type;
    }
}
