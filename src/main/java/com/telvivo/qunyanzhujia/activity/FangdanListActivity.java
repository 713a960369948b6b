/*
 * Supplies BaseActivity with a new FangdanListFragment and the toolbar title 放单. getToolbarTitle
 * also turns on the back navigation icon as a side effect.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.FangdanListFragment;

/**
 * 放单列表: the orders an invited user has put out (the fragment reads the "userId" extra).
 */
public class FangdanListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return FangdanListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "放单";
    }
}
