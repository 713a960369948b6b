/*
 * Shows a new AvailableCouponFragment under the shorter toolbar title 优惠券. The title hook calls
 * setBackNavigationIcon before returning it.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AvailableCouponFragment;

/**
 * 可用优惠券
 */
public class AvailableCouponActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AvailableCouponFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "优惠券";
    }
}
