/*
 * Shows the supplier final-payment confirmation list by giving BaseActivity a new
 * FinalPayMentListFragment, with a back icon and the title 材料商尾款支付确认.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.FinalPayMentListFragment;

/**
 * 尾款支付确认列表
 */

public class FinalPayMentListActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return FinalPayMentListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "材料商尾款支付确认";
    }
}
