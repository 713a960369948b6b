/*
 * Returns a new AddBankCardFragment for BaseActivity to show. Its title hook calls
 * setBackNavigationIcon and returns 添加银行卡.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddBankCardFragment;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AddBankCardFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "添加银行卡";
    }
}
