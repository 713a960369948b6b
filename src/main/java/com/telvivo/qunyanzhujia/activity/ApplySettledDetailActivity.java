/*
 * Shows a new ApplySettledDetailFragment under the title 申请入驻, not 信息详情. The title hook also calls
 * setBackNavigationIcon.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ApplySettledDetailFragment;

/**
 * 信息详情
 */
public class ApplySettledDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ApplySettledDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "申请入驻";
    }
}
