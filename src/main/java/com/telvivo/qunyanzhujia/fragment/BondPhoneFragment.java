/*
 * Collects a phone number, an SMS code, a password and an optional invitation code, and drives two
 * requests through BondPhoneAppointment: one sends the code and one binds the phone. Both
 * clickable views share onClick, which validates the phone first for either action.
 * respVerification starts a 60-second countdown that blocks resending. resSuccess returns the
 * trimmed phone and the raw password as extras with RESULT_OK, so the starting screen can log in
 * with exactly the values that were bound.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.telvivo.qunyanzhujia.appointer.BondPhoneAppointment;

/**
 * 绑定手机: a WeChat account without a user binds a phone with an SMS code and a login password;
 * the login screen then logs in with them.
 */
public class BondPhoneFragment extends BaseFragment implements View.OnClickListener {

    private BondPhoneAppointment appointment = new BondPhoneAppointment(this);
    private EditText bond_phone_txt_phone;
    private EditText bond_phone_txt_verification_code;
    private TextView bond_phone_txt_get_verification_code;
    private EditText bond_phone_txt_password;
    private EditText bond_phone_txt_invitation_code;
    private Button bond_phone_btn_sure;

    public static BondPhoneFragment newInstance() {
        return new BondPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bond_phone, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        bond_phone_txt_phone = (EditText) view.findViewById(R.id.bond_phone_txt_phone);
        bond_phone_txt_verification_code = (EditText) view.findViewById(R.id.bond_phone_txt_verification_code);
        bond_phone_txt_get_verification_code = (TextView) view.findViewById(R.id.bond_phone_txt_get_verification_code);
        bond_phone_txt_password = (EditText) view.findViewById(R.id.bond_phone_txt_password);
        bond_phone_txt_invitation_code = (EditText) view.findViewById(R.id.bond_phone_txt_invitation_code);
        bond_phone_btn_sure = (Button) view.findViewById(R.id.bond_phone_btn_sure);
    }

    @Override
    protected void setListener() {
        bond_phone_txt_get_verification_code.setOnClickListener(this);
        bond_phone_btn_sure.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Shared guard for both actions: without a non-empty, 11-character phone, neither a code
        // request nor a bind request is sent. Only the phone is trimmed.
        String phone = bond_phone_txt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空!");
            bond_phone_txt_phone.requestFocus();
            return;
        }
        // Checks length only, not digits: "1234567890a" passes, " 13800000000 " trims to 11
        // characters and passes, and a 10-digit entry fails.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号!");
            bond_phone_txt_phone.requestFocus();
            return;
        }
        switch (v.getId()) {
            case R.id.bond_phone_txt_get_verification_code:
                // The code type "1" is sent exactly as written; the forgotten-password screen
                // sends "3" for its own code.
                appointment.sendMobile(phone, "1");
                break;
            case R.id.bond_phone_btn_sure:
                // Code and password are not trimmed, so spaces count toward the password length
                // and are sent as typed.
                String code = bond_phone_txt_verification_code.getText().toString();
                String password = bond_phone_txt_password.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空!");
                    bond_phone_txt_verification_code.requestFocus();
                    return;
                }
                // Inclusive range of 6 to 15 characters: "abcdef" passes, while "abcde" and any
                // 16-character string fail; an empty password fails here as length 0.
                if (password.length() < 6 || password.length() > 15) {
                    showToast("密码长度为6—15位");
                    bond_phone_txt_password.requestFocus();
                    return;
                }
                // The two leading zeros are fixed arguments; the invitation code may be empty and
                // is passed without trimming.
                appointment.appBindPhone(0, 0, phone, password, code, bond_phone_txt_invitation_code.getText().toString());
                break;
        }
    }

    public void respVerification() {
        showToast("验证码发送成功，请注意查收！");
        // 60 000 ms with 1 000 ms ticks: the label counts down in whole seconds, and onFinish
        // makes it clickable again.
        new TimeCount(60000, 1000).start();
    }

    public void resSuccess() {
        showToast("绑定成功");
        Intent data = new Intent();
        // Same trimmed phone and untrimmed password that were validated and sent, so a login made
        // with these extras uses the bound values.
        data.putExtra("phone", bond_phone_txt_phone.getText().toString().trim());
        data.putExtra("password", bond_phone_txt_password.getText().toString());
        // Set before finish() so that the caller receives these extras together with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Inner class, so its callbacks can update this fragment's label; it keeps a reference to the
     * fragment while it runs.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label after the countdown so that a new code can be requested.
            bond_phone_txt_get_verification_code.setText("重新发送");
            bond_phone_txt_get_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, including the first one right after start, so the label cannot be
            // clicked during the whole countdown.
            bond_phone_txt_get_verification_code.setClickable(false);
            // Integer division: 42 500 ms left shows as 42 seconds.
            bond_phone_txt_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
