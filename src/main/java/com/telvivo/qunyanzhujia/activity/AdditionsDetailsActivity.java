/*
 * Shows a new AdditionsDetailsFragment with the toolbar title 增减项详情. The title hook also calls
 * setBackNavigationIcon each time it is asked.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AdditionsDetailsFragment;

/**
 * 增减项详情
 */
public class AdditionsDetailsActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AdditionsDetailsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "增减项详情";
    }
}
