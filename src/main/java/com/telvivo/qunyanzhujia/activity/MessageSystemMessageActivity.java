/*
 * Supplies BaseActivity with a new MessageSystemMessageFragment and a toolbar title; unlike its
 * sibling screens, getToolbarTitle here does not call setBackNavigationIcon.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MessageSystemMessageFragment;

public class MessageSystemMessageActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MessageSystemMessageFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        return "系统通知";
    }
}
