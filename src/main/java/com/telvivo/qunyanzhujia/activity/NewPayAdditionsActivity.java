/*
 * Gives BaseActivity a fresh NewPayAdditionsFragment, and getToolbarTitle calls
 * setBackNavigationIcon before returning the title shared with PayActivity and NewPayActivity.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.NewPayAdditionsFragment;

public class NewPayAdditionsActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return NewPayAdditionsFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "支付";
    }
}
