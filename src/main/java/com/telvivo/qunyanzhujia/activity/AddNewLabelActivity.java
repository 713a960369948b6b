/*
 * Gives BaseActivity a new AddNewLabelFragment and the title 新增标签. setBackNavigationIcon is called
 * whenever the title is requested.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddNewLabelFragment;

/**
 * 新增标签
 */
public class AddNewLabelActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddNewLabelFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "新增标签";
    }
}
