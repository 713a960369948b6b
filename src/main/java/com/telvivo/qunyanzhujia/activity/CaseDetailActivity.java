/*
 * Hosts a new CaseDetailFragment under a fixed title; getToolbarTitle also sets the back
 * navigation icon each time it builds that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CaseDetailFragment;

public class CaseDetailActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return CaseDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "案例详情";
    }
}
