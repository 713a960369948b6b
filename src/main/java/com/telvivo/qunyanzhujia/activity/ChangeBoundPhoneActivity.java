/*
 * Hosts a new ChangeBoundPhoneFragment under a fixed title; getToolbarTitle also sets the back
 * navigation icon each time it builds that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ChangeBoundPhoneFragment;

public class ChangeBoundPhoneActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return ChangeBoundPhoneFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "换绑手机";
    }
}
