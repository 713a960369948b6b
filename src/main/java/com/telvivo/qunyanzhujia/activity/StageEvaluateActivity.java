/*
 * Supplies the project stage evaluation fragment through its newInstace factory, titled for
 * posting a review, with the back icon set meanwhile.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.StageEvaluateFragment;

/**
 * 项目阶段评价
 */
public class StageEvaluateActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return StageEvaluateFragment.newInstace();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "发布评价";
    }
}
