/*
 * Supplies BaseActivity with a new MyFocusFragment from getFragment and a title from
 * getToolbarTitle, which calls setBackNavigationIcon before returning.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyFocusFragment;

public class MyFocusActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return MyFocusFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "我的关注";
    }
}
