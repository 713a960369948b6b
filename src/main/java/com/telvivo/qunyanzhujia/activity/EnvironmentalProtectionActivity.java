/*
 * Hosts a new EnvironmentalProtectionFragment through BaseActivity; the toolbar is set to GONE
 * inside getToolbarTitle, setBackNavigationIcon receives null, and the returned title is empty
 * because nothing displays it.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.EnvironmentalProtectionFragment;

/**
 * 环保
 */

public class EnvironmentalProtectionActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return EnvironmentalProtectionFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
