/*
 * Supplies BaseActivity with a new WorkHouseDecorationFragment. When asked for a title, it clears
 * the back icon, hides the toolbar and returns an empty title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.WorkHouseDecorationFragment;

/**
 * 工装
 */
public class WorkHouseDecorationActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return WorkHouseDecorationFragment.newInstance();
    }

    /**
     * The fragment's list header has its own title and back button, so the toolbar is hidden.
     */
    @Override
    protected String getToolbarTitle() {
        // Passing null removes the navigation icon before the toolbar is hidden.
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
