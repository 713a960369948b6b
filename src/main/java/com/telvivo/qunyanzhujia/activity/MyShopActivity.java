/*
 * Supplies a new MyShopFragment, and its getToolbarTitle hides the toolbar with View.GONE and
 * passes null to setBackNavigationIcon before returning no title text.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyShopFragment;

public class MyShopActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyShopFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        setBackNavigationIcon(null);
        return "";
    }
}
