/*
 * Supplies BaseActivity with a new MyFansFragment from getFragment and a title from
 * getToolbarTitle, which calls setBackNavigationIcon before returning.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyFansFragment;

public class MyFansActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return MyFansFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "我的粉丝";
    }
}
