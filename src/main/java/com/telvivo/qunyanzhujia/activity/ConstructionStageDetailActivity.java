/*
 * Hosts a new ConstructionStageDetailFragment under a fixed title; getToolbarTitle also sets the
 * back navigation icon each time it builds that title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ConstructionStageDetailFragment;

public class ConstructionStageDetailActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return ConstructionStageDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
