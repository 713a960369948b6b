/*
 * Supplies the SideHearDetailFragment under a generic details title, setting the back navigation
 * icon while that title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SideHearDetailFragment;

/**
 * 单个侧听详情
 */
public class SideHearDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SideHearDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
