/*
 * Final step of password recovery: it takes the phone number from the host activity's intent and
 * sends it with a new password that has passed checks. Tapping the next button validates the two
 * password fields in order and stops at the first failure, showing a toast and moving focus to
 * that field. A passing form calls appointment.findPassword. respFindPassword then shows a success
 * toast and closes the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.LoginFindPasswordAppointment;

/**
 * 登录-找回密码
 * packageName： com.telvivo.qunyanzhujia.fragment
 */
public class LoginFindPasswordFragment extends BaseFragment implements View.OnClickListener {
    private LoginFindPasswordAppointment appointment = new LoginFindPasswordAppointment(this);
    private EditText find_password_txt_password;
    private EditText find_password_txt_password_sure;
    private Button find_password_btn_next;

    /**
     * Read from the "phone" intent extra in onCreate. It is null when the extra is absent and is
     * passed on as is.
     */
    private String phone;

    public static LoginFindPasswordFragment newInstance() {
        return new LoginFindPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the hosting activity's intent, not fragment arguments.
        phone = getActivity().getIntent().getStringExtra("phone");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login_find_password, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        find_password_txt_password = (EditText) rootView.findViewById(R.id.find_password_txt_password);
        find_password_txt_password_sure = (EditText) rootView.findViewById(R.id.find_password_txt_password_sure);
        find_password_btn_next = (Button) rootView.findViewById(R.id.find_password_btn_next);
    }

    @Override
    protected void setListener() {
        find_password_btn_next.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_password_btn_next:
                String password = find_password_txt_password.getText().toString();
                String password_sure = find_password_txt_password_sure.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    getBaseActivity().showToast("请输入密码!");
                    find_password_txt_password.requestFocus();
                    return;
                }
                // Counts characters, so "abc12345" (8 characters) passes and "abc1234" fails.
                if (password.length() < 8) {
                    getBaseActivity().showToast("密码长度不能小于8位!");
                    find_password_txt_password.requestFocus();
                    return;
                }
                // Compares the exact text without trimming, so a trailing space in only one field
                // counts as a mismatch.
                if (!password.equals(password_sure)) {
                    getBaseActivity().showToast("两次密码输入不一致!");
                    find_password_txt_password_sure.requestFocus();
                    return;
                }

                appointment.findPassword(phone, password);
                break;
        }
    }

    /**
     * Success callback: shows the toast, then finishes the host activity.
     */
    public void respFindPassword() {
        showToast("密码修改成功！");
        getActivity().finish();
    }
}
