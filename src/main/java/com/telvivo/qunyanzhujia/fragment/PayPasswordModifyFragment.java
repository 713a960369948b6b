/*
 * Changes the user's six-digit pay password from three fields: old, new and confirm. setListener
 * routes both clickable views to the single onClick; the confirm button validates locally and
 * sends the old and new passwords through PayPasswordModifyAppointment. The forgot link opens the
 * password page in "FORGET" mode, and respCheckPayPass reports success and closes the activity.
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
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PayPasswordModifyAppointment;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class PayPasswordModifyFragment extends BaseFragment implements View.OnClickListener {

    private EditText pay_password_modify_txt_old_password;
    private EditText pay_password_modify_txt_new_password;
    private EditText pay_password_modify_txt_sure_password;
    private TextView pay_password_modify_txt_forget;
    private Button   pay_password_modify_btn_sure;

    private PayPasswordModifyAppointment appointment = new PayPasswordModifyAppointment(this);

    public static PayPasswordModifyFragment newInstance() {
        PayPasswordModifyFragment fragment = new PayPasswordModifyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay_password_modify, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        pay_password_modify_txt_old_password = (EditText) view.findViewById(R.id.pay_password_modify_txt_old_password);
        pay_password_modify_txt_new_password = (EditText) view.findViewById(R.id.pay_password_modify_txt_new_password);
        pay_password_modify_txt_sure_password = (EditText) view.findViewById(R.id.pay_password_modify_txt_sure_password);
        pay_password_modify_txt_forget = (TextView) view.findViewById(R.id.pay_password_modify_txt_forget);
        pay_password_modify_btn_sure= (Button) view.findViewById(R.id.pay_password_modify_btn_sure);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        pay_password_modify_txt_forget.setOnClickListener(this);
        pay_password_modify_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.pay_password_modify_txt_forget:

                // "FORGET" mode here, where PayFragment opens the same page with "SET".
                AppPageDispatch.beginForgetPayPasswordActivity(getActivity(),"FORGET");
                break;
            case R.id.pay_password_modify_btn_sure:
                String oldPassword = pay_password_modify_txt_old_password.getText().toString();
                String newPassword = pay_password_modify_txt_new_password.getText().toString();
                String surePassword = pay_password_modify_txt_sure_password.getText().toString();
                if(passwordCheck(oldPassword, newPassword, surePassword)) {
                    // Sends the confirm field as the new password; passwordCheck has already
                    // ensured it equals the new-password field.
                    appointment.checkPayPass(oldPassword,surePassword);
                }
                break;
        }
    }

    /**
     * Checks in order: old password non-empty, new password non-empty, new equals confirm, confirm
     * is exactly 6 characters. The first failure shows a toast and returns false. For example, new
     * "12345" with confirm "12345" passes the match check but fails on length, and that last check
     * moves focus nowhere.
     */
    private boolean passwordCheck(String oldPassword,String newPassword,String surePassword){
        if (TextUtils.isEmpty(oldPassword)) {
            getBaseActivity().showToast("请输入旧密码!");
            pay_password_modify_txt_old_password.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            getBaseActivity().showToast("请输入新密码!");
            pay_password_modify_txt_new_password.requestFocus();
            return false;
        }
        if (!newPassword.equals(surePassword)) {
            getBaseActivity().showToast("两次密码输入不一致!");
            pay_password_modify_txt_sure_password.requestFocus();
            return false;
        }
        if (surePassword.length() != 6) {
            getBaseActivity().showToast("密码长度必须为6位！");
            return false;
        }
        return true;
    }

    /**
     * 修改密码成功*/
    public void respCheckPayPass() {
        // Finishes the activity without setting a result, so the caller receives no result code
        // for the change.
        showToast("密码修改成功");
        getActivity().finish();
    }
}
