/*
 * Returns a new AddressListFragment for BaseActivity to show. Its title hook calls
 * setBackNavigationIcon and returns 地址列表.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddressListFragment;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddressListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "地址列表";
    }
}
