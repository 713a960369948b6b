/*
 * Hosts a new ConsumeRecordFragment under a fixed title; getToolbarTitle also sets the back
 * navigation icon each time it builds that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ConsumeRecordFragment;

public class ConsumeRecordActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return ConsumeRecordFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "消费记录";
    }
}
