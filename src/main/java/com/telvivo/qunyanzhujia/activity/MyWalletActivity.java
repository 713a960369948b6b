/*
 * Supplies a new MyWalletFragment; getToolbarTitle is used to hide the toolbar with View.GONE and
 * pass null to setBackNavigationIcon, so it returns no title text at all.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyWalletFragment;

public class MyWalletActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyWalletFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        setBackNavigationIcon(null);
        return "";
    }
}
