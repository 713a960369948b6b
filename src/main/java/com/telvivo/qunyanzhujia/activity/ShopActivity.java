/*
 * Supplies the enterprise personal home fragment; building its empty title hides the toolbar and
 * passes null to setBackNavigationIcon.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ShopFragment;

/**
 * 群众企业个人主页
 */
public class ShopActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ShopFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        setBackNavigationIcon(null);
        return "";
    }
}
