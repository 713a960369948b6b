/*
 * Hosts a new CancelAccountFragment under a fixed title; getToolbarTitle also sets the back
 * navigation icon each time it builds that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CancelAccountFragment;

public class CancelAccountActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return CancelAccountFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "注销账号";
    }
}
