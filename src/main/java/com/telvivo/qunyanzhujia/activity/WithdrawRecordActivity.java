/*
 * Supplies the withdrawal history fragment under a withdrawal records title, setting the back
 * navigation icon while that title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.WithdrawRecordFragment;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return WithdrawRecordFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "提现记录";
    }
}
