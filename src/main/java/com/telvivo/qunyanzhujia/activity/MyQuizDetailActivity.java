/*
 * Gives BaseActivity a fresh MyQuizDetailFragment through getFragment, while getToolbarTitle calls
 * setBackNavigationIcon first and then returns the shared detail-screen title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyQuizDetailFragment;

public class MyQuizDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyQuizDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
