/*
 * Hosts one ForgetPayPasswordFragment for both setting and recovering the payment password; the
 * string extra "TYPE" picks the title, SET giving 设置支付密码, FORGET giving 忘记支付密码, and any other
 * value an empty string.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ForgetPayPasswordFragment;

/**
 * 设置and忘记支付密码
 */

public class ForgetPayPasswordActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return ForgetPayPasswordFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        String type=getIntent().getStringExtra("TYPE");
        setBackNavigationIcon();
        if (type.equals("SET")) {
            return "设置支付密码";
        } else if (type.equals("FORGET")) {
            return "忘记支付密码";
        }
        return "";
    }
}
