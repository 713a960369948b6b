/*
 * Supplies the soft furnishing fragment; its title step passes null to setBackNavigationIcon,
 * hides the toolbar and returns an empty title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SoftDecorationFragment;

/**
 * 软装
 */
public class SoftDecorationActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SoftDecorationFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
