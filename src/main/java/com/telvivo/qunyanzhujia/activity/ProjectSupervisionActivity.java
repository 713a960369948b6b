/*
 * Supplies the site live-stream fragment; building the empty title also passes null to
 * setBackNavigationIcon and hides the toolbar for this screen.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ProjectSupervisionFragment;

/**
 * 工地直播
 */
public class ProjectSupervisionActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ProjectSupervisionFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
