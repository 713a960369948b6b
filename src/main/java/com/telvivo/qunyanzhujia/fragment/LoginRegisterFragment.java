/*
 * Collects registration input from a phone-number field, two password fields, an invitation-code
 * field and a verification-code field, and hands requests to a LoginRegisterAppointment that is
 * built with this fragment and answered through respVerification and respRegisterSuccess. The
 * send-code control and the confirm button share one click handler. Each path validates its input
 * before calling the appointment; a failure shows a toast and focuses the field at fault. After a
 * code is sent, an inner CountDownTimer subclass disables the send-code control and shows a
 * seconds countdown until it re-enables it.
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
import com.telvivo.qunyanzhujia.appointer.LoginRegisterAppointment;

public class LoginRegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created during field initialisation with a reference to this fragment, so it exists before
     * any view is created.
     */
    private LoginRegisterAppointment appointment = new LoginRegisterAppointment(this);
    private EditText register_txt_user_name;  //账号 用户名 手机号
    private EditText register_txt_password; //密码
    private EditText register_txt_password_sure; //确认密码
    private EditText register_txt_invitation_code; //邀请码 推荐人
    private EditText register_txt_verification_code; //验证码
    private TextView register_txt_get_verification_code; //发送短信 获取验证码
    private Button register_btn_sure; //确定 注册按钮

    public static LoginRegisterFragment newInstance() {
        LoginRegisterFragment fragment = new LoginRegisterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login_register, container, false);
        // The freshly inflated layout goes to BaseFragment.onCreateView as its container argument,
        // and whatever that method returns is the view this fragment uses.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        register_txt_user_name = view.findViewById(R.id.register_txt_user_name);
        register_txt_password = view.findViewById(R.id.register_txt_password);
        register_txt_password_sure = view.findViewById(R.id.register_txt_password_sure);
        register_txt_invitation_code = view.findViewById(R.id.register_txt_invitation_code);
        register_txt_verification_code = view.findViewById(R.id.register_txt_verification_code);
        register_txt_get_verification_code = view.findViewById(R.id.register_txt_get_verification_code);
        register_btn_sure = view.findViewById(R.id.register_btn_sure);
    }

    @Override
    protected void setListener() {
        register_txt_get_verification_code.setOnClickListener(this);
        register_btn_sure.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_txt_get_verification_code:
                // The number is read without trimming here, while registration trims it, so
                // surrounding spaces count toward the 11-character test on this path only.
                String phoneNum = register_txt_user_name.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    getBaseActivity().showToast("手机号不能为空!");
                    register_txt_user_name.requestFocus();
                    break;
                }
                // Only the length is checked: any 11 characters pass, and a 10-character entry is
                // rejected.
                if (phoneNum.length() != 11) {
                    getBaseActivity().showToast("请输入正确的手机号!");
                    register_txt_user_name.requestFocus();
                    break;
                }
                appointment.sendMobile(phoneNum,"0");
                break;
            case R.id.register_btn_sure:
                String user_name = register_txt_user_name.getText().toString().trim();
                String password = register_txt_password.getText().toString();
                String password_sure = register_txt_password_sure.getText().toString();
                String verification_code = register_txt_verification_code.getText().toString();
                String invatation_code = register_txt_invitation_code.getText().toString();
                // The invitation code is not validated and is sent even when empty; registration
                // is requested only if every check in registerCheck passes.
                if (registerCheck(user_name, password, password_sure, verification_code)) {
                    appointment.requestRegister(user_name, password, verification_code, invatation_code);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and moves
     * focus to that field, so one problem is reported per tap. Example: an 11-character username
     * with password "abc12" (5 characters) fails the 6 to 15 length rule, and the confirmation and
     * verification code are never looked at.
     */
    private boolean registerCheck(String username, String password, String password_sure, String verification_code) {
        if (TextUtils.isEmpty(username)) {
            getBaseActivity().showToast("手机号不能为空!");
            register_txt_user_name.requestFocus();
            return false;
        }
        if (username.length() != 11) {
            getBaseActivity().showToast("请输入正确的手机号!");
            register_txt_user_name.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            getBaseActivity().showToast("请输入密码!");
            register_txt_password.requestFocus();
            return false;
        }
        if (password.length()<6 || password.length()>15){
            getBaseActivity().showToast("密码长度为6—15位");
            register_txt_password.requestFocus();
            return false;
        }
        // Compares the raw, untrimmed strings, so a trailing space in only one of the two fields
        // counts as a mismatch.
        if (!password.equals(password_sure)) {
            getBaseActivity().showToast("两次密码输入不一致!");
            register_txt_password_sure.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(verification_code)) {
            getBaseActivity().showToast("验证码不能为空!");
            register_txt_verification_code.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Called after a successful registration; finishing the host activity closes this screen so
     * the user can log in again.
     */
    public void respRegisterSuccess(){
        showToast("注册成功，请重新登录！");
        getActivity().finish();
    }

    public void respVerification(){
        getBaseActivity().showToast("验证码发送成功，请注意查收！");
        //发送成功就倒计时
        LoginRegisterFragment.TimeCount timeCount = new LoginRegisterFragment.TimeCount(60000, 1000);
        timeCount.start();          //开启计时器
    }

    /**
     * Declared as a non-static inner class so that its callbacks can reach the send-code TextView
     * of the enclosing fragment.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            register_txt_get_verification_code.setText("重新发送");
            // Re-enables the control that onTick disabled, so a new code can be requested.
            register_txt_get_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            register_txt_get_verification_code.setClickable(false);
            // Integer division drops the leftover milliseconds: 45300 ms remaining is shown as 45.
            register_txt_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
