/*
 * Supplies the shop income fragment under a shop income title, with the back navigation icon set
 * while the title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ShopIncomeFragment;

/**
 * 店铺收入
 */
public class ShopIncomeActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ShopIncomeFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "店铺收入";
    }
}
