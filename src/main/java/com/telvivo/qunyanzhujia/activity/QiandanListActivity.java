/*
 * Supplies BaseActivity with a new QiandanListFragment and the toolbar title 签单. getToolbarTitle
 * also turns on the back navigation icon as a side effect.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.QiandanListFragment;

/**
 * 签单列表: the orders an invited user has signed (the fragment reads the "userId" extra).
 */
public class QiandanListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return QiandanListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "签单";
    }
}
