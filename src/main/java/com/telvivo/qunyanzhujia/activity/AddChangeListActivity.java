/*
 * Shows a new AddChangeListFragment with the toolbar title 添加变更清单. The title hook also calls
 * setBackNavigationIcon each time it is asked.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddChangeListFragment;

/**
 * 添加变更清单
 */
public class AddChangeListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddChangeListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "添加变更清单";
    }
}
