/*
 * Supplies the protocol fragment and hides the toolbar when asked for its title, returning an
 * empty string; it leaves the back icon untouched.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ProtocolFragment;

/**
 * 协议
 */
public class ProtocolActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ProtocolFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        return "";
    }

}
