/*
 * Supplies the fill-in-details fragment for grabbing an order, under a details title, setting the
 * back navigation icon when the title is requested.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.RobOrderDetailFillDataFragment;

/**
 * 抢单--填写资料详情
 */
public class RobOrderDetailFillDataActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return RobOrderDetailFillDataFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }

}
