/*
 * Shows the delivery detail screen by giving BaseActivity a new DeliveryDetailFragment, with a
 * back navigation icon and the title 详情 (details).
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.DeliveryDetailFragment;

/**
 * 物流详情
 */

public class DeliveryDetailActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return DeliveryDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
