/*
 * Gives BaseActivity a new AuthenticationFragment and the toolbar title 实名认证.
 * setBackNavigationIcon is called whenever the title is requested.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AuthenticationFragment;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AuthenticationFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "实名认证";
    }
}
