/*
 * Supplies BaseActivity with a new MessageFragment from getFragment and the toolbar title from
 * getToolbarTitle, which calls setBackNavigationIcon before returning.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MessageFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "消息";
    }
}
