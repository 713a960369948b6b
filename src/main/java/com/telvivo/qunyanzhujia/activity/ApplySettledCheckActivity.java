/*
 * Shows a new ApplySettledCheckFragment with the toolbar title 申请入驻. The title hook calls
 * setBackNavigationIcon before returning it.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ApplySettledCheckFragment;

public class ApplySettledCheckActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ApplySettledCheckFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "申请入驻";
    }
}
