package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.LoginPasswordModifyFragment;

/**
 * 修改密码
 */

public class LoginPasswordModifyActivity extends BaseActivity{

    @Override
    protected Fragment getFragment() {
        return LoginPasswordModifyFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "修改密码";
    }

}
