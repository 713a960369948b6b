/*
 * Shows a new AddSignOrderFragment under the toolbar title 签单信息. The title hook calls
 * setBackNavigationIcon before returning.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddSignOrderFragment;

/**
 * 签单信息
 */
public class AddSignOrderActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddSignOrderFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "签单信息";
    }
}
