/*
 * Validates three password fields locally and, only when every rule passes, sends the old and new
 * passwords to LoginPasswordModifyAppointment. The checks run in a fixed order and stop at the
 * first failure, focusing the field in question. respEditPassword shows a toast and closes the
 * screen.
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
import com.telvivo.qunyanzhujia.appointer.LoginPasswordModifyAppointment;

/**
 * Screen for changing the login password: old password, new one and its confirmation.
 */
public class LoginPasswordModifyFragment extends BaseFragment implements View.OnClickListener {

    private EditText login_password_modify_txt_old_password;
    private EditText login_password_modify_txt_new_password;
    private EditText login_password_modify_txt_sure_password;
    private Button login_password_modify_btn_sure;

    /**
     * Declared after the views but still built at field initialisation, before onCreateView.
     */
    private LoginPasswordModifyAppointment appointment = new LoginPasswordModifyAppointment(this);

    public static LoginPasswordModifyFragment newInstance() {
        return new LoginPasswordModifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login_password_modify, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        login_password_modify_txt_old_password = (EditText) view.findViewById(R.id.login_password_modify_txt_old_password);
        login_password_modify_txt_new_password = (EditText) view.findViewById(R.id.login_password_modify_txt_new_password);
        login_password_modify_txt_sure_password = (EditText) view.findViewById(R.id.login_password_modify_txt_sure_password);
        login_password_modify_btn_sure = (Button) view.findViewById(R.id.login_password_modify_btn_sure);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {
        login_password_modify_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No trimming: leading and trailing spaces are part of each password.
        String oldPassword = login_password_modify_txt_old_password.getText().toString();
        String newPassword = login_password_modify_txt_new_password.getText().toString();
        String surePassword = login_password_modify_txt_sure_password.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入旧密码!");
            login_password_modify_txt_old_password.requestFocus();
            return;
        }
        // Separate from the length check only so it can show its own message; an empty value would
        // also fail the 6–15 rule.
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码!");
            login_password_modify_txt_new_password.requestFocus();
            return;
        }
        // Inclusive bounds: 6 and 15 characters pass, 5 or 16 fail.
        if (newPassword.length() < 6 || newPassword.length() > 15) {
            showToast("密码长度为6—15位");
            login_password_modify_txt_new_password.requestFocus();
            return;
        }
        // Compared only after the length check has passed, and exactly, so case and spaces must
        // match.
        if (!newPassword.equals(surePassword)) {
            showToast("两次密码输入不一致!");
            login_password_modify_txt_sure_password.requestFocus();
            return;
        }
        // The confirmation is not sent; whether the old password is right is left to the request.
        appointment.editPassword(oldPassword, newPassword);
    }

    public void respEditPassword() {
        showToast("密码修改成功！");
        // Finishes without setting a result, so the caller gets the default code.
        getActivity().finish();
    }
}
