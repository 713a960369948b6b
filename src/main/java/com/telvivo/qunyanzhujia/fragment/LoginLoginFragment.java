/*
 * Handles phone-and-password login and WeChat login through LoginLoginAppointment, and opens
 * LoginModuleActivity for registration or password recovery. The openId field carries state across
 * asynchronous steps. It is set from the WeChat callback and compared in respUserInfo with the
 * logged-in user's bound id; if they differ, bindOpenId runs, and respBindOpenId stores the id,
 * clears the field and enters home. When the WeChat account has no user, respWeixinRegister starts
 * BondPhoneActivity, and its RESULT_OK extras feed an ordinary login that then reaches the bind
 * step.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.activity.BondPhoneActivity;
import com.telvivo.qunyanzhujia.activity.LoginModuleActivity;
import com.telvivo.qunyanzhujia.appointer.LoginLoginAppointment;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录: phone and password, or WeChat. Also the entry to register and to the forgotten password.
 * A WeChat account that has no user yet goes on to bind a phone (BondPhone), then logs in with it,
 * and the WeChat account is bound to that user (bindOpenId).
 */
public class LoginLoginFragment extends BaseFragment implements View.OnClickListener {

    private LoginLoginAppointment appointment = new LoginLoginAppointment(this);
    private EditText login_txt_phone;
    private EditText login_txt_password;
    private Button login_btn_login;
    private TextView login_txt_register;
    private TextView login_txt_forget_password;
    private TextView login_txt_weixin;

    /**
     * Used only to recognise the bind-phone result in onActivityResult.
     */
    private static final int REQUEST_BOND_PHONE = 100;

    /**
     * Stays set until respBindOpenId clears it. If the bind-phone step is abandoned, a later
     * password login in this fragment still finds it and asks to bind it.
     */
    private String openId; //微信登录未注册时, 登录后绑定

    public static LoginLoginFragment newInstance() {
        return new LoginLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login_login, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        login_txt_phone = (EditText) view.findViewById(R.id.login_txt_phone);
        login_txt_password = (EditText) view.findViewById(R.id.login_txt_password);
        login_btn_login = (Button) view.findViewById(R.id.login_btn_login);
        login_txt_register = (TextView) view.findViewById(R.id.login_txt_register);
        login_txt_forget_password = (TextView) view.findViewById(R.id.login_txt_forget_password);
        login_txt_weixin = (TextView) view.findViewById(R.id.login_txt_weixin);
    }

    @Override
    protected void setListener() {
        login_btn_login.setOnClickListener(this);
        login_txt_register.setOnClickListener(this);
        login_txt_forget_password.setOnClickListener(this);
        login_txt_weixin.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login:
                // Phone is trimmed, password is not; unlike the other screens, only emptiness is
                // checked here, with no length rule.
                String phone = login_txt_phone.getText().toString().trim();
                String password = login_txt_password.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空!");
                    login_txt_phone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码!");
                    login_txt_password.requestFocus();
                    return;
                }
                // The same call that onActivityResult makes with the extras returned by the
                // bind-phone screen.
                appointment.requestLogin(phone, password);
                break;
            case R.id.login_txt_register:
                beginLoginModule(LoginModuleActivity.TYPE_REGISTER);
                break;
            case R.id.login_txt_forget_password:
                beginLoginModule(LoginModuleActivity.TYPE_FORGET_PWD);
                break;
            case R.id.login_txt_weixin:
                // Asks the UMeng share SDK for the WeChat profile; the result comes back on this
                // listener, and only then is the login request made.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                        // null if the map has no "openid" key, and that null is still passed to
                        // appWeixinLogin.
                        openId = data.get("openid");
                        appointment.appWeixinLogin(openId);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
                        // Shows the throwable's own message, which can be null.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        showToast("取消登录");
                    }
                });
                break;
        }
    }

    /**
     * Starts the screen without finishing this one, so login stays below registration or recovery.
     */
    private void beginLoginModule(int type) {
        Intent intent = new Intent(getActivity(), LoginModuleActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void respUserInfo(UserInfoBean user) {
        // Stored first because respBindOpenId later reads this user back from AccountUtil.
        AccountUtil.getInstance().setUserInfo(user);
        // Binds only when a WeChat id is pending and differs from the user's: openId "w1" with a
        // user id of "w1" skips the bind, while a null or different user id triggers it. Calling
        // equals on the non-null openId avoids a null dereference when the user has no id.
        if (!TextUtils.isEmpty(openId) && !openId.equals(user.getAppOpenId())) {
            appointment.bindOpenId(openId);
            // Returns here so that home is entered only after the bind, from respBindOpenId.
            return;
        }
        enterHome();
    }

    public void respBindOpenId(String openId) {
        // Updates the user held by AccountUtil and stores it again, so later reads see the bound
        // id without another request.
        UserInfoBean user = AccountUtil.getInstance().getUserInfo();
        user.setAppOpenId(openId);
        AccountUtil.getInstance().setUserInfo(user);
        // Cleared so that a later login in this fragment does not bind again.
        this.openId = null;
        enterHome();
    }

    /**
     * The WeChat account has no user yet: a phone is bound first, then logging in with it binds the
     * WeChat account.
     */
    public void respWeixinRegister(String message) {
        showToast(message);
        // The fragment, not its activity, starts this screen, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), BondPhoneActivity.class), REQUEST_BOND_PHONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as Back from the bind screen, is ignored, and openId stays
        // pending.
        if (requestCode == REQUEST_BOND_PHONE && resultCode == Activity.RESULT_OK) {
            appointment.requestLogin(data.getStringExtra("phone"), data.getStringExtra("password"));
        }
    }

    private void enterHome() {
        showToast("登录成功");
        // Finishing after navigation starts removes the login screen from the back stack.
        AppPageDispatch.beginNavigationActivity(getActivity());
        getActivity().finish();
    }
}
