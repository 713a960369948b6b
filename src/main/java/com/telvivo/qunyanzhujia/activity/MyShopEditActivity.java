/*
 * Supplies BaseActivity with a new MyShopEditFragment from getFragment and a title from
 * getToolbarTitle, which calls setBackNavigationIcon before returning.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyShopEditFragment;

public class MyShopEditActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyShopEditFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "编辑";
    }
}
