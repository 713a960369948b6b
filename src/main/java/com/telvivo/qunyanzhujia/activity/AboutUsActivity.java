/*
 * Shows AboutUsFragment with the fixed toolbar title 关于我们. The title hook also calls
 * setBackNavigationIcon before it returns the title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AboutUsFragment;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return AboutUsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "关于我们";
    }
}
