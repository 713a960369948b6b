/*
 * Returns a new AppreciationServiceFragment for BaseActivity to show. Its title hook calls
 * setBackNavigationIcon and returns 增值服务.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AppreciationServiceFragment;

/**
 * 增值服务
 */
public class AppreciationServiceActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AppreciationServiceFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "增值服务";
    }
}
