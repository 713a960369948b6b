/*
 * Hosts a new DesignerFragment through BaseActivity; getToolbarTitle hides the base toolbar, calls
 * setBackNavigationIcon with null and returns an empty title, so no title bar is shown.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.DesignerFragment;

/**
 * 设计师
 */

public class DesignerActivity extends BaseActivity {


    @Override
    protected Fragment getFragment() {
        return DesignerFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
