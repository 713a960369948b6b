/*
 * Hosts a new CreateDeliveryFragment under a fixed title; getToolbarTitle also sets the back
 * navigation icon each time it builds that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CreateDeliveryFragment;

public class CreateDeliveryActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return CreateDeliveryFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "发起交付";
    }
}
