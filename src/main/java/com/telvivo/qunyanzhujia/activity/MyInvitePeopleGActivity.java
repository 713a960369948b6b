/*
 * Gives BaseActivity a fresh MyInvitePeopleGFragment through getFragment, while getToolbarTitle
 * calls setBackNavigationIcon first and then returns this screen's title string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleGFragment;

public class MyInvitePeopleGActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyInvitePeopleGFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "我邀请的人";
    }
}
