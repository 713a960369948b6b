/*
 * Returns a new BankCardListFragment for BaseActivity to show. Its title hook calls
 * setBackNavigationIcon and returns 银行卡.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BankCardListFragment;

public class BankCardListActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return BankCardListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "银行卡";

    }
}
