/*
 * Bundles up to three rectification records, one per stage, as three separate ReformDetailsBean
 * fields rather than a list. Each getter returns its field unchanged, so a stage with no record
 * yields null and callers must check each one before reading it. The numbered names tie each
 * record to its stage by position, so the second stage's data is read from zhengGai2.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * function：整改详情
 */

public class ReformDetailsListBean implements BaseModel {
    /**
     * zhengGai1 : {"customerTime":"2011-02-04 10:20","id":1,"instruction":"期待你的整改","pics":"http://www.baidu.com,http://www.baidu1.com","refuseReason":"不符合标准","serviceTime":"2011-02-04 10:20","videos":"http://www.baidu.com,http://www.baidu1.com"}
     * zhengGai2 : {"customerTime":"2011-02-04 10:20","id":9,"instruction":"出现不规范点","pics":"http://www.baidu.com","refuseReason":"不符合标准","serviceTime":"2011-02-04 10:20","videos":"http://www.baidu.com,http://www.baidu1.com"}
     * zhengGai3 : {"customerTime":"2011-02-04 10:20","id":2,"instruction":"期待你的整改","pics":"http://www.baidu.com","refuseReason":"不符合标准","serviceTime":"2011-02-04 10:20","videos":"http://www.baidu.com,http://www.baidu1.com"}
     */

    private ReformDetailsBean zhengGai1;
    /**
     * There is no list or index access, so code that walks every stage must call the three getters
     * in turn.
     */
    private ReformDetailsBean zhengGai2;
    private ReformDetailsBean zhengGai3;

    public ReformDetailsBean getZhengGai1() {
        return zhengGai1;
    }

    public void setZhengGai1(ReformDetailsBean zhengGai1) {
        this.zhengGai1 = zhengGai1;
    }

    public ReformDetailsBean getZhengGai2() {
        return zhengGai2;
    }

    public void setZhengGai2(ReformDetailsBean zhengGai2) {
        this.zhengGai2 = zhengGai2;
    }

    public ReformDetailsBean getZhengGai3() {
        return zhengGai3;
    }

    public void setZhengGai3(ReformDetailsBean zhengGai3) {
        this.zhengGai3 = zhengGai3;
    }

}
