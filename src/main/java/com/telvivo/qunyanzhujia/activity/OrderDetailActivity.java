/*
 * Gives BaseActivity a fresh OrderDetailFragment, and getToolbarTitle calls setBackNavigationIcon
 * before returning the same title that MyOrderDetailActivity returns.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return OrderDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "订单详情";

    }
}
