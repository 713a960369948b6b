/*
 * Hosts an ExamineCashMoneyFragment and keeps the instance it created in a field. The toolbar is
 * hidden in onResume rather than once, so it is hidden again on every return to this screen, even
 * though getToolbarTitle still supplies 可提现 (withdrawable).
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ExamineCashMoneyFragment;

/**
 * 可提现
 */

public class ExamineCashMoneyActivity extends BaseActivity {
    private ExamineCashMoneyFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment=ExamineCashMoneyFragment.newInstance();
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected String getToolbarTitle() {
        return "可提现";
    }
}
