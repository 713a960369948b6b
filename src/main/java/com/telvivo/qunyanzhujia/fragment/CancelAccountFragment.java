/*
 * Shows fixed account-cancellation terms and sends a cancel request through
 * CancelAccountAppointment only when the agreement checkbox is ticked. On success,
 * respCancelSuccess shows a fixed toast and then calls F.clickTokenInvalid().
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvivo.base.lib.F;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.CancelAccountAppointment;

public class CancelAccountFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvContent1;
    private TextView tvContent2;
    private CheckBox ckbAgree;
    private Button btncancel;

    private CancelAccountAppointment appointment = new CancelAccountAppointment(this);

    public static CancelAccountFragment newInstance() {
        return new CancelAccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cancel_account, container, false);
        view = super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View view) {
        tvContent1 = (TextView) view.findViewById(R.id.tv_content);
        // tvContent1 is bound to R.id.tv_content and tvContent2 to R.id.tv_content1; keep this
        // pairing when editing the texts in loadData.
        tvContent2 = (TextView) view.findViewById(R.id.tv_content1);
        ckbAgree = (CheckBox) view.findViewById(R.id.ckb_agree_agreement);
        btncancel = (Button) view.findViewById(R.id.btn_cancel_account);
    }

    @Override
    public void loadData() {
        // Both texts are fixed in code and are written again each time loadData runs.
        tvContent1.setText("1、您的所有交易记录将被清空，请确保所有交易已经完结且无纠纷，账户注销后因历史交易" +
                        "可能产生的退换货、维权相关的资金退回等权益将视作自动放弃。\n" +
                "2、您的优惠券、积分等个人资产将被清空且无法恢复。\n" +
                "3、您的评价、收藏、浏览足迹等行为数据将被清空且无法恢复。");
        tvContent2.setText("1、账户不存在未完成的订单。包含拼团订单。\n" +
                "2、账户不存在未完成的工单。包含客服工单和售后工单。");
    }

    @Override
    protected void setListener() {
        // The cancel button is the only view with a click listener, so onClick handles only its
        // id.
        btncancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_account:
                // No request is sent unless the box is ticked; otherwise only a reminder toast
                // appears.
                if(ckbAgree.isChecked()){
                    appointment.cancelAccount();
                }else {
                    showToast("请先同意\"注销账号须知\"!");
                }

                break;
        }
    }

    public void respCancelSuccess(String tips) {
        // The message shown is fixed in code and is followed directly by F.clickTokenInvalid().
        showToast("申请注销成功！后台审核通过后即可完成注销，请耐心等待！");
        F.clickTokenInvalid();
    }

}
