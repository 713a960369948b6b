/*
 * First step of password recovery. The phone receives an SMS code through
 * LoginForgetPasswordAppointment, and the entered code is then checked with checkSendCode.
 * respCheckSendCode opens LoginModuleActivity with the find-password type and the trimmed phone,
 * then finishes this screen. Both clickable views share one onClick that validates the phone
 * first. After respVerification, a 60-second countdown blocks the resend label.
 */
package com.telvivo.qunyanzhujia.fragment;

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
import com.telvivo.qunyanzhujia.activity.LoginModuleActivity;
import com.telvivo.qunyanzhujia.appointer.LoginForgetPasswordAppointment;

/**
 * 登录-忘记密码: the phone's SMS code is checked, then LoginFindPasswordFragment sets the new password.
 */
public class LoginForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    private LoginForgetPasswordAppointment appointment = new LoginForgetPasswordAppointment(this);
    private EditText forget_password_txt_phone;
    private EditText forget_password_txt_verification_code;
    private TextView forget_password_txt_get_verification_code;
    private Button forget_password_btn_next;

    public static LoginForgetPasswordFragment newInstance() {
        return new LoginForgetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login_forget_password, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        forget_password_txt_phone = (EditText) view.findViewById(R.id.forget_password_txt_phone);
        forget_password_txt_verification_code = (EditText) view.findViewById(R.id.forget_password_txt_verification_code);
        forget_password_txt_get_verification_code = (TextView) view.findViewById(R.id.forget_password_txt_get_verification_code);
        forget_password_btn_next = (Button) view.findViewById(R.id.forget_password_btn_next);
    }

    @Override
    protected void setListener() {
        forget_password_txt_get_verification_code.setOnClickListener(this);
        forget_password_btn_next.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so even a code request needs a well-formed phone; trimming
        // drops surrounding spaces.
        String phone = forget_password_txt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空!");
            forget_password_txt_phone.requestFocus();
            return;
        }
        // Counts characters only: " 13800000000 " trims to 11 and passes, while a 10-digit entry
        // is rejected with focus put back on the field.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号!");
            forget_password_txt_phone.requestFocus();
            return;
        }
        switch (v.getId()) {
            case R.id.forget_password_txt_get_verification_code:
                // Code type "3", unlike the "1" the phone-binding screen sends.
                appointment.sendMobile(phone, "3");
                break;
            case R.id.forget_password_btn_next:
                // Only emptiness is checked here; the code's length and content are left to
                // checkSendCode.
                String code = forget_password_txt_verification_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空!");
                    forget_password_txt_verification_code.requestFocus();
                    return;
                }
                // Nothing moves forward here; the next screen opens only from respCheckSendCode.
                appointment.checkSendCode(phone, code);
                break;
        }
    }

    public void respVerification() {
        showToast("验证码发送成功，请注意查收！");
        new TimeCount(60000, 1000).start();
    }

    public void respCheckSendCode() {
        Intent intent = new Intent(getActivity(), LoginModuleActivity.class);
        intent.putExtra("type", LoginModuleActivity.TYPE_FIND_PWD);
        // The phone is read from the field again at response time, so whatever the field holds
        // then is what gets passed on.
        intent.putExtra("phone", forget_password_txt_phone.getText().toString().trim());
        startActivity(intent);
        // Finishing this screen means Back from the next step does not return here.
        getActivity().finish();
    }

    /**
     * Same countdown as on the phone-binding screen: 60 s with 1 s ticks, label blocked on each
     * tick and restored on finish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            forget_password_txt_get_verification_code.setText("重新发送");
            forget_password_txt_get_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            forget_password_txt_get_verification_code.setClickable(false);
            // Shows whole seconds left; for example, 30 000 ms shows as 30.
            forget_password_txt_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
