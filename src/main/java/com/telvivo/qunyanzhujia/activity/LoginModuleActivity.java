/*
 * Hosts one of four login-flow fragments (login, register, forgot password, find password), chosen
 * by the int extra "type", and titles the screen to match. Missing or unknown type values fall
 * back to the login fragment and the 登录 title. Activity results are also passed to the UMeng share
 * API so its social SDK can finish flows started from this activity.
 */
package com.telvivo.qunyanzhujia.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.LoginFindPasswordFragment;
import com.telvivo.qunyanzhujia.fragment.LoginForgetPasswordFragment;
import com.telvivo.qunyanzhujia.fragment.LoginLoginFragment;
import com.telvivo.qunyanzhujia.fragment.LoginRegisterFragment;
import com.umeng.socialize.UMShareAPI;

public class LoginModuleActivity extends BaseActivity {

    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 0;
    /**
     * 注册
     */
    public static final int TYPE_REGISTER = 1;
    /**
     * 忘记密码
     */
    public static final int TYPE_FORGET_PWD = 2;
    /**
     * 找回密码
     */
    public static final int TYPE_FIND_PWD = 3;

    @Override
    protected void initActivityView() {
        super.initActivityView();

    }

    @Override
    protected Fragment getFragment() {
        // getToolbarTitle reads the same extra with the same default, so the fragment and the
        // title always agree for a given intent.
        int type = getIntent().getIntExtra("type", TYPE_LOGIN);

        if (type == TYPE_LOGIN) {
            return LoginLoginFragment.newInstance();
        } else if (type == TYPE_REGISTER) {
            return LoginRegisterFragment.newInstance();
        } else if (type == TYPE_FORGET_PWD) {
            return LoginForgetPasswordFragment.newInstance();
        } else if (type == TYPE_FIND_PWD) {
            return LoginFindPasswordFragment.newInstance();
        } else {
            return LoginLoginFragment.newInstance();
        }
    }

    @Override
    protected String getToolbarTitle() {
        int type = getIntent().getIntExtra("type", TYPE_LOGIN);
        // The login case and the fallback set no back icon; register and both password screens do.
        // TYPE_FORGET_PWD and TYPE_FIND_PWD share the title 找回密码.
        if (type == TYPE_LOGIN) {
            return "登录";
        } else if (type == TYPE_REGISTER) {
            setBackNavigationIcon();
            return "注册";
        } else if (type == TYPE_FORGET_PWD) {
            setBackNavigationIcon();
            return "找回密码";
        } else if (type == TYPE_FIND_PWD) {
            setBackNavigationIcon();
            return "找回密码";
        }

        return "登录";
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so UMeng receives the results of activities it
        // launched, such as third-party authorization screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
