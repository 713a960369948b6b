/*
 * Supplies the grab-order information detail fragment under a details title, with the back
 * navigation icon set while the title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.RobOrderDetailFragment;

/**
 * 抢单--信息详情
 */
public class RobOrderDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return RobOrderDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }

}
