/*
 * Hosts a new BondFragment under a fixed title; getToolbarTitle also sets the back navigation icon
 * before it returns that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BondFragment;

public class BondActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return BondFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "保证金";
    }
}
