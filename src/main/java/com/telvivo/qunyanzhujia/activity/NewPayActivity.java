/*
 * Supplies a new NewPayFragment and, after setBackNavigationIcon, the same title string returned
 * by PayActivity and NewPayAdditionsActivity.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.NewPayFragment;

public class NewPayActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return NewPayFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "支付";
    }
}
