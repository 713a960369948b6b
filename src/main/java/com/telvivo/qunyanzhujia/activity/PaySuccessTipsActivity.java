/*
 * Supplies the payment-success tips fragment under a payment details title, setting the back
 * navigation icon as a side effect of building the title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PaySuccessTipsFragment;

/**
 * 支付成功提示页面
 */
public class PaySuccessTipsActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return PaySuccessTipsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "支付详情";
    }
}
