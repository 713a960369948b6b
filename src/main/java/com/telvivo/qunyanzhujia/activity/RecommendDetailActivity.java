/*
 * Supplies the recommendation detail fragment under a generic details title, setting the back
 * navigation icon while building that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.RecommendDetailFragment;

public class RecommendDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return RecommendDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
