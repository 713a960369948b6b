/*
 * Lets the user reset the payment password with a verification code. Tapping the code link asks
 * the appointment to send a code, and respVerification then starts a 60-second countdown on that
 * link. The confirm button validates the code and both password fields through passwordCheck. Only
 * when every check passes does it send the code and the new password to the appointment.
 * respSetPayPass records in the stored user info that a pay password is now set, then closes the
 * screen.
 */
package com.telvivo.qunyanzhujia.fragment;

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
import com.telvivo.qunyanzhujia.appointer.ForgetPayPasswordAppointment;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;

public class ForgetPayPasswordFragment extends BaseFragment implements View.OnClickListener {
    private ForgetPayPasswordAppointment appointment = new ForgetPayPasswordAppointment(this);

    private EditText forget_pay_password_txt_verification_code, forget_pay_password_txt_new_pay_password,
            forget_pay_password_txt_sure_pay_password;
    private TextView forget_pay_password_txt_get_verification_code;
    private Button forget_pay_password_btn_sure;

    public static ForgetPayPasswordFragment newInstance() {
        return new ForgetPayPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_forget_pay_password, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initView(View view) {
        forget_pay_password_txt_verification_code = (EditText) view.findViewById(R.id.forget_pay_password_txt_verification_code);
        forget_pay_password_txt_get_verification_code = (TextView) view.findViewById(R.id.forget_pay_password_txt_get_verification_code);
        forget_pay_password_txt_new_pay_password = (EditText) view.findViewById(R.id.forget_pay_password_txt_new_pay_password);
        forget_pay_password_txt_sure_pay_password = (EditText) view.findViewById(R.id.forget_pay_password_txt_sure_pay_password);
        forget_pay_password_btn_sure = (Button) view.findViewById(R.id.forget_pay_password_btn_sure);
    }

    @Override
    protected void setListener() {
        forget_pay_password_txt_get_verification_code.setOnClickListener(this);
        forget_pay_password_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pay_password_txt_get_verification_code:
                //获取验证码
                appointment.sendMobile();
                break;
            case R.id.forget_pay_password_btn_sure:
                //确认
                String verificationCode = forget_pay_password_txt_verification_code.getText().toString();
                String setPassword = forget_pay_password_txt_new_pay_password.getText().toString();
                String sureSetPassword = forget_pay_password_txt_sure_pay_password.getText().toString();
                if (passwordCheck(verificationCode, setPassword, sureSetPassword)) {
                    // The confirmation field is sent; passwordCheck has already shown that it
                    // equals the new password.
                    appointment.setPayPass(verificationCode, sureSetPassword);
                }
                break;
        }
    }

    //密码校验
    private boolean passwordCheck(String verificationCode, String setPassword, String sureSetPassword) {
        if (TextUtils.isEmpty(verificationCode)) {
            getBaseActivity().showToast("请输入验证码!");
            forget_pay_password_txt_verification_code.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(setPassword)) {
            getBaseActivity().showToast("请输入新密码!");
            forget_pay_password_txt_new_pay_password.requestFocus();
            return false;
        }
        if (!setPassword.equals(sureSetPassword)) {
            getBaseActivity().showToast("两次密码输入不一致!");
            forget_pay_password_txt_sure_pay_password.requestFocus();
            return false;
        }
        if (sureSetPassword.length() != 6) {
            getBaseActivity().showToast("密码长度必须为6位！");
            return false;
        }
        return true;
    }

    public void respVerification() {
        showToast("验证码发送成功，请注意查收！");
        // The timer runs 60000 ms in total and ticks every 1000 ms; each successful send starts a
        // new timer.
        TimeCount timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            forget_pay_password_txt_get_verification_code.setText("重新发送");
            forget_pay_password_txt_get_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the link unclickable, so no new code can be requested during the
            // countdown; onFinish makes it clickable again with a resend label. The seconds shown
            // come from integer division, e.g. 59400 ms left shows 59.
            forget_pay_password_txt_get_verification_code.setClickable(false);
            forget_pay_password_txt_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    public void respSetPayPass() {
        // The cached user is loaded, flagged with isSetPayPass 1 and written back through
        // AccountUtil, so any code that reads the stored user sees that a pay password now exists.
        UserInfoBean user = AccountUtil.getInstance().getUserInfo();
        user.setIsSetPayPass(1);
        AccountUtil.getInstance().setUserInfo(user);
        showToast("设置成功！");
        getActivity().finish();
    }
}
