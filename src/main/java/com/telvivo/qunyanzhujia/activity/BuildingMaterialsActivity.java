/*
 * Hosts a new BuildingMaterialsFragment with no visible toolbar: getToolbarTitle clears the back
 * navigation icon by passing null, sets the toolbar to GONE and returns an empty title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BuildingMaterialsFragment;

public class BuildingMaterialsActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return BuildingMaterialsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}
