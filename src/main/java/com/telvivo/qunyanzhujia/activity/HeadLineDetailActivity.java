/*
 * Shows a home headline's detail by giving BaseActivity a new HeadLineDetailFragment, with a back
 * icon and the title 详情 (details).
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.HeadLineDetailFragment;

/**
 * 首页头条详情
 */

public class HeadLineDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return HeadLineDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
