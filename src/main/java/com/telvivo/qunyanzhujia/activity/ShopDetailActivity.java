/*
 * Supplies the shop detail fragment and hides the toolbar while returning an empty title; it does
 * not call setBackNavigationIcon at all.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ShopDetailFragment;

/**
 * 店铺详情
 */

public class ShopDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ShopDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
