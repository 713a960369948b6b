/*
 * Read-only shop with its name, picture and a nested list of GoodsListBean items; the list stays
 * null, not empty, when unset.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * Reply of shopInfo.
 */
public class ShopInfoBean implements BaseModel {

    private List<GoodsListBean> goods_list;
    private String name;
    private String pic;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
