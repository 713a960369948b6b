/*
 * Gives BaseActivity a fresh MyOrderDetailFragment, and getToolbarTitle calls
 * setBackNavigationIcon before returning the same title that OrderDetailActivity returns.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyOrderDetailFragment;

public class MyOrderDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyOrderDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "订单详情";
    }
}
