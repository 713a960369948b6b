/*
 * Supplies the fragment for setting the warranty period under a matching title, and sets the back
 * navigation icon while that title is produced.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SettingRepairDateFragment;

/**
 * 设置--设置保修时间
 */
public class SettingRepairDateActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SettingRepairDateFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "设置保修时间";
    }
}
