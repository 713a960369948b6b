/*
 * Gives BaseActivity a fresh NewCreateConstructionListFragment through getFragment, while
 * getToolbarTitle calls setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.NewCreateConstructionListFragment;

public class NewCreateConstructionListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return NewCreateConstructionListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "创建施工清单";
    }
}
