/*
 * Shows the invitation reward page by giving BaseActivity a new InvitationRewardFragment, with a
 * back icon and the title 邀请赏金.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.InvitationRewardFragment;

/**
 * 邀请奖励
 */

public class InvitationRewardActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return InvitationRewardFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "邀请赏金";
    }
}
