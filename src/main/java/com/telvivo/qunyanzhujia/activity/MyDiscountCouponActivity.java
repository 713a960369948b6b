/*
 * Gives BaseActivity a fresh MyDiscountCouponFragment through getFragment, while getToolbarTitle
 * calls setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyDiscountCouponFragment;

public class MyDiscountCouponActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyDiscountCouponFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "优惠券";
    }
}
