/*
 * Shows either the user's verified real name and ID card or a form to submit them, working through
 * an AuthenicationAppointment that is built with this fragment. loadData asks the appointment for
 * the current state. The public methods setViewVisiable, setViewData and authenticationSuccess are
 * how results reach the screen. They use view fields assigned in initView, so they only work after
 * the view has been created.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AuthenicationAppointment;
import com.telvivo.qunyanzhujia.entity.AuthenticationBean;

public class AuthenticationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created when the field is initialised, before onCreate, with this fragment as its target,
     * and never replaced afterwards.
     */
    private AuthenicationAppointment appointment = new AuthenicationAppointment(this);
    private RelativeLayout rlAuthenication;
    private LinearLayout llToAuthenication;
    private Button btnSubmit;
    private TextView tvRealName;
    private TextView tvRealIdCard;
    private EditText etRealName;
    private EditText etRealIdcard;

    public static AuthenticationFragment newInstance() {
        AuthenticationFragment mFragment = new AuthenticationFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_authentication, container, false);
        // The inflated layout is handed to the superclass in the container position instead of
        // being returned directly.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        rlAuthenication = (RelativeLayout) rootView.findViewById(R.id.rl_authenication);
        llToAuthenication = (LinearLayout) rootView.findViewById(R.id.ll_to_authenication);
        tvRealName = (TextView) rootView.findViewById(R.id.tv_real_name);
        tvRealIdCard = (TextView) rootView.findViewById(R.id.tv_id_card);
        etRealName = (EditText) rootView.findViewById(R.id.et_real_name);
        etRealIdcard = (EditText) rootView.findViewById(R.id.et_real_idcard);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);

    }

    @Override
    public void loadData() {
        appointment.getAuthenticationInfo();
    }

    @Override
    protected void setListener() {
        btnSubmit.setOnClickListener(this);
    }

    /**
     * true shows the verified block and hides the form, and false does the reverse, so after each
     * call exactly one of the two is visible.
     */
    public void setViewVisiable(boolean isAuthenication){
        if(isAuthenication){
            rlAuthenication.setVisibility(View.VISIBLE);
            llToAuthenication.setVisibility(View.GONE);
        }else{
            rlAuthenication.setVisibility(View.GONE);
            llToAuthenication.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both inputs are trimmed, so input made only of spaces counts as empty and is
                // rejected. The name is checked before the ID number, so at most one toast appears
                // per tap.
                String realName=etRealName.getText().toString().trim();
                String idcard=etRealIdcard.getText().toString().trim();
                if(TextUtils.isEmpty(realName)){
                    showToast("请输入真实姓名！");
                    return;
                }
                if(TextUtils.isEmpty(idcard)){
                    showToast("请输入正确的身份证号码！");
                    return;
                }
                // Reached only when both trimmed fields are non-empty.
                appointment.toAuthenticationRealName(realName,idcard);
                break;
        }
    }

    public void setViewData(AuthenticationBean authenticationBean) {
        // The name and card number pass through the appointment's formatters before display rather
        // than being shown as received.
        tvRealName.setText(appointment.nameFormat(authenticationBean.getName()));
        tvRealIdCard.setText(appointment.idCardFormat(authenticationBean.getCard()));
    }

    public void authenticationSuccess(){
        // Closes the host activity, which requires the fragment to still be attached so that
        // getActivity() is non-null.
        getActivity().finish();
    }
}
