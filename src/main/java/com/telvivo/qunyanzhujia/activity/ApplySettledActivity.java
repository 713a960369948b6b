/*
 * Gives BaseActivity a new ApplySettledFragment and the toolbar title 申请入驻. setBackNavigationIcon
 * is called whenever the title is requested.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ApplySettledFragment;

/**
 * 申请入驻
 */
public class ApplySettledActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ApplySettledFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "申请入驻";
    }
}
