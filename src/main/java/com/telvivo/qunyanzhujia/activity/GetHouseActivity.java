/*
 * Hosts a new GetHouseFragment through BaseActivity; getToolbarTitle sets the toolbar to GONE,
 * passes null to setBackNavigationIcon and returns an empty title, so no title bar shows.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.GetHouseFragment;

/**
 * 拿房
 */

public class GetHouseActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return GetHouseFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
