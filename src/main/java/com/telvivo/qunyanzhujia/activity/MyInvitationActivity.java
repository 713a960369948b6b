/*
 * Gives BaseActivity a fresh MyInvitationFragment through getFragment, while getToolbarTitle calls
 * setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyInvitationFragment;

public class MyInvitationActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyInvitationFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "邀请有礼";
    }
}
