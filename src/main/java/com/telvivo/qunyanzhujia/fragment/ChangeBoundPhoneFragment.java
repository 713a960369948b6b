/*
 * Form for changing the bound phone number, with fields for the original phone, a verification
 * code and the new phone. Tapping the get-code text checks that the original phone is not empty
 * and asks the appointment to send a code to it. respVerification starts a 60-second countdown
 * that keeps the get-code text unclickable and shows the seconds left, then makes it clickable
 * again with a resend label.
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
import com.telvivo.qunyanzhujia.appointer.ChangeBoundPhoneAppointment;

public class ChangeBoundPhoneFragment extends BaseFragment implements View.OnClickListener {

    private EditText change_bound_phone_txt_original_phone;
    private EditText change_bound_phone_txt_verification_code;
    private TextView change_bound_phone_txt_get_code;
    private EditText change_bound_phone_txt_new_phone;
    private Button change_bound_phone_btn_sure;

    /**
     * Built when the fields are set up, with this fragment passed in.
     */
    private ChangeBoundPhoneAppointment appointment = new ChangeBoundPhoneAppointment(this);

    public static ChangeBoundPhoneFragment newInstance() {
        ChangeBoundPhoneFragment fragment = new ChangeBoundPhoneFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_change_bound_phone, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        change_bound_phone_txt_original_phone = (EditText) view.findViewById(R.id.change_bound_phone_txt_original_phone);
        change_bound_phone_txt_verification_code = (EditText) view.findViewById(R.id.change_bound_phone_txt_verification_code);
        change_bound_phone_txt_get_code = (TextView) view.findViewById(R.id.change_bound_phone_txt_get_code);
        change_bound_phone_txt_new_phone = (EditText) view.findViewById(R.id.change_bound_phone_txt_new_phone);
        change_bound_phone_btn_sure = (Button) view.findViewById(R.id.change_bound_phone_btn_sure);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        change_bound_phone_txt_get_code.setOnClickListener(this);
        change_bound_phone_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_bound_phone_txt_get_code:  //获取验证码
                // Only emptiness is checked here; the number's format is not validated.
                if (!TextUtils.isEmpty(change_bound_phone_txt_original_phone.getText().toString())) {
                    appointment.sendMobile(change_bound_phone_txt_original_phone.getText().toString());
                } else {
                    showToast("请输入原手机号！");
                }
                break;
        }
    }

    /**
     * An inner class, so each tick updates this fragment's get-code view directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            change_bound_phone_txt_get_code.setText("重新发送");

            change_bound_phone_txt_get_code.setClickable(true);
        }

        @Override
        public void onTick(long l) {
            // Clickability is turned off on every tick, and CountDownTimer calls onTick right
            // after start, so the text stops taking taps at once.
            change_bound_phone_txt_get_code.setClickable(false);
            // Integer division rounds down: 59 987 ms left shows 59.
            change_bound_phone_txt_get_code.setText("" + l / 1000 + "秒后重发");
        }

    }

    public void respVerification() {
        showToast("验证码发送成功，请注意查收！");
        // 60 000 ms in total, ticking every 1 000 ms, so about 60 updates before onFinish.
        TimeCount time = new TimeCount(60000, 1000);
        time.start();// 开始计时
    }
}
