/*
 * Hosts a new DeliverOrderInfoCprepayFragment under a fixed title; getToolbarTitle also sets the
 * back navigation icon each time it builds that title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.DeliverOrderInfoCprepayFragment;

public class DeliverOrderInfoCprepayActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return DeliverOrderInfoCprepayFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}
