/*
 * Shows a new AlreadyApplySettledFragment under the title 申请入驻, the same title the other
 * ApplySettled screens use. It also calls setBackNavigationIcon.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AlreadyApplySettledFragment;

/**
 * 已经会入驻标题
 */
public class AlreadyApplySettledActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return AlreadyApplySettledFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "申请入驻";
    }
}
