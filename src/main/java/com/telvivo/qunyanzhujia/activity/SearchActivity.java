/*
 * Supplies the search fragment; its title step passes null to setBackNavigationIcon, hides the
 * toolbar and returns an empty title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SearchFragment;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SearchFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
