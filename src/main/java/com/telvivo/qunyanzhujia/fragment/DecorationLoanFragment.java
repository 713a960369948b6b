/*
 * Collects a decoration loan application from three text fields: name, phone and the stated
 * demand. Tapping the sure button reads all three, checkParam validates them in order, and only a
 * set that passes is sent through appointment.addZhuangxiu. On success the appointment calls
 * respAddZhuangxiu, which shows a confirmation toast and closes the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DecorationLoanAppointment;

/**
 * DecorationLoanFragment 装修贷款
 *
 */
public class DecorationLoanFragment extends BaseFragment {
    private DecorationLoanAppointment appointment = new DecorationLoanAppointment(this);
    /**
     * Bound in initView and read on each submit tap.
     */
    private EditText decoration_loan_txt_user_name;
    private EditText decoration_loan_txt_phone;
    private EditText decoration_loan_txt_demand;




    public static DecorationLoanFragment newInstance() {
        DecorationLoanFragment fragment = new DecorationLoanFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_decoration_loan, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        decoration_loan_txt_user_name = (EditText) view.findViewById(R.id.decoration_loan_txt_user_name);
        decoration_loan_txt_phone = (EditText) view.findViewById(R.id.decoration_loan_txt_phone);
        decoration_loan_txt_demand = (EditText) view.findViewById(R.id.decoration_loan_txt_demand);
        Views.find(view, R.id.decoration_loan_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time, so edits made after a failed check are picked up on
                // the next tap.
                String name = decoration_loan_txt_user_name.getText().toString();
                String phone = decoration_loan_txt_phone.getText().toString();
                String demand = decoration_loan_txt_demand.getText().toString();

                if (checkParam(name, phone, demand))
                    appointment.addZhuangxiu(name, phone, demand);

            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Checks name, then phone, then demand, and returns at the first failure, so only one toast
     * appears per tap.
     */
    private boolean checkParam(String name, String phone, String demand) {
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return false;
        }

        // Only emptiness and length are tested: a 10-character entry fails, and any 11-character
        // entry passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入有效的手机号码");
            return  false;
        }

        if (TextUtils.isEmpty(demand)) {
            showToast("请输入内容");
            return false;

        }

        return true;
    }

    /**
     * Finishing the activity after the toast closes the form.
     */
    public void respAddZhuangxiu() {
        showToast("申请成功");
        getActivity().finish();
    }
}
