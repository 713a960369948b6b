/*
 * Gives BaseActivity a fresh MyOrderEvaluateFragment through getFragment, while getToolbarTitle
 * calls setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyOrderEvaluateFragment;

public class MyOrderEvaluateActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyOrderEvaluateFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "评价";
    }
}
