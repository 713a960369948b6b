/*
 * Gives BaseActivity a fresh NewSettingRepairDateFragment through getFragment, while
 * getToolbarTitle calls setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.NewSettingRepairDateFragment;

public class NewSettingRepairDateActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return NewSettingRepairDateFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "设置保修时间";
    }
}
