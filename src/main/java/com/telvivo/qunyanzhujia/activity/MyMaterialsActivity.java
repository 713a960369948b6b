/*
 * Gives BaseActivity a fresh MyMaterialsFragment through getFragment, while getToolbarTitle calls
 * setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyMaterialsFragment;

public class MyMaterialsActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyMaterialsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "供货商供应记录";
    }
}
