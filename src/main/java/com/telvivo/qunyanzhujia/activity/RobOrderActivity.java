/*
 * Supplies the order-grabbing hall fragment; building its empty title passes null to
 * setBackNavigationIcon and hides the toolbar entirely.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.RobOrderFragment;

/**
 * 抢单大厅
 */
public class RobOrderActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return RobOrderFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
