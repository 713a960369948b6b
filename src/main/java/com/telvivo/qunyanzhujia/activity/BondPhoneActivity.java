/*
 * Hosts a new BondPhoneFragment under a fixed title; getToolbarTitle also sets the back navigation
 * icon before it returns that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BondPhoneFragment;

public class BondPhoneActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return BondPhoneFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "绑定手机";
    }
}
