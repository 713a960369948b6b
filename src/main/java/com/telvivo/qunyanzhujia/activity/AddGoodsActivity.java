/*
 * Shows a new AddGoodsFragment with the fixed toolbar title 添加商品. The title hook also calls
 * setBackNavigationIcon.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddGoodsFragment;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddGoodsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "添加商品";
    }
}
