/*
 * Supplies BaseActivity with a new MyInvitePeopleFragment and the toolbar title 我的邀请人.
 * getToolbarTitle also turns on the back navigation icon as a side effect.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleFragment;

/**
 * 我的邀请人, for users who are not partners of type 2 (those get MyInvitePeopleGActivity).
 */
public class MyInvitePeopleActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyInvitePeopleFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "我的邀请人";
    }
}
