/*
 * Supplies the pay-password change fragment and a matching toolbar title, turning on the back
 * navigation icon while that title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PayPasswordModifyFragment;

/**
 * 修改支付密码
 */
public class PayPasswordModifyActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return PayPasswordModifyFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "修改支付密码";
    }

}
