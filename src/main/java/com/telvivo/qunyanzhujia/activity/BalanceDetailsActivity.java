/*
 * Shows BalanceDetailsFragment and chooses one of two toolbar titles from the intent's tag extra.
 */
package com.telvivo.qunyanzhujia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BalanceDetailsFragment;

/**
 * 余额明细
 */
public class BalanceDetailsActivity extends BaseActivity {

    /**
     * 0 selects 余额明细; any other value selects 待审核明细.
     */
    private int tag = 0;

    @Override
    protected Fragment getFragment() {
        return BalanceDetailsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return tag == 0 ? "余额明细" : "待审核明细";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so tag is already set if the base class asks for the title
        // during creation. A missing extra gives 0.
        tag = getIntent().getIntExtra("tag", 0);
        super.onCreate(savedInstanceState);
    }
}
