/*
 * Hosts an ExtensionOrderFragment with a back icon; the title depends on the int extra "type",
 * where 1 gives 我的订单 (my orders) and any other value gives 推广订单 (promotion orders).
 */
package com.telvivo.qunyanzhujia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ExtensionOrderFragment;

/**
 * 推广订单
 */

public class ExtensionOrderActivity extends BaseActivity {

    /**
     * Starts at 1, the same default onCreate passes to getIntExtra when the extra is absent.
     */
    private int type =1;  //1:我 2推广

    @Override
    protected Fragment getFragment() {
        return ExtensionOrderFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return type==1?"我的订单":"推广订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getIntent().getIntExtra("type",1);
    }

}
