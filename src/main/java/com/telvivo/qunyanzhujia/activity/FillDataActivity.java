/*
 * Shows the fill-in-details form by giving BaseActivity a new FillDataFragment, with a back icon
 * and the title 填写资料.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.FillDataFragment;

/**
 * 填写资料
 */

public class FillDataActivity extends BaseActivity {


    @Override
    protected Fragment getFragment() {
        return FillDataFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "填写资料";
    }
}
