/*
 * Supplies the settings fragment under a settings title, setting the back navigation icon whenever
 * that title is requested.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SettingFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "设置";
    }
}
