/*
 * Shows the user's wallet: six amounts are formatted to two decimals and written into text views,
 * and each row opens a related page. Every onResume asks appointment.myMoney for fresh figures,
 * and respData is the entry that writes an account bean into the views, so the views found in
 * initView must exist before it runs. Taps on the back button, the record rows and the two balance
 * rows all arrive at onClick, which picks the target page by view id.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyWalletAppointment;
import com.telvivo.qunyanzhujia.entity.MyMoneyBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.text.DecimalFormat;

/**
 * 钱包
 */

public class MyWalletFragment extends BaseFragment implements View.OnClickListener {

    private ImageView my_wallet_head_back;
    private TextView my_wallet_txt_my_money, my_wallet_txt_my_examinemoney,
            my_wallet_txt_withdraw_money, my_wallet_txt_commission_rebate, my_wallet_txt_shop_income,
            my_wallet_txt_invitation_reward;
    private LinearLayout my_wallet_layout_withdraw, my_wallet_layout_withdraw_record,
            my_wallet_layout_consume_record, my_wallet_layout_commission_rebate,
            my_wallet_layout_shop_income, my_wallet_layout_invitation_reward;//提现，提现记录，消费记录，佣金返利，店铺收益，邀请奖励
    /**
     * Built with this fragment, so the appointment holds a reference it can use to hand results
     * back, such as through respData.
     */
    private MyWalletAppointment appointment = new MyWalletAppointment(this);//我的钱包的逻辑实现类
    /**
     * Shared formatter for every amount: always two decimals, so 3 shows as 3.00 and 12.5 as
     * 12.50.
     */
    private DecimalFormat df=new DecimalFormat("0.00");
    private LinearLayout ll_my_wallet_pay_balance;
    private LinearLayout ll_my_wallet_pre_examinemoney;

    public static MyWalletFragment newInstance() {
        MyWalletFragment myWalletFragment = new MyWalletFragment();
        return myWalletFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching (false) and handed to BaseFragment.onCreateView
        // in the container argument, in place of the real parent.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_my_wallet, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_wallet_head_back = (ImageView) view.findViewById(R.id.my_wallet_head_back);
        my_wallet_txt_my_money = (TextView) view.findViewById(R.id.my_wallet_txt_my_money);
        // Bound to the pre_examinemoney view, which respData fills from getApplyAmount.
        my_wallet_txt_my_examinemoney = (TextView) view.findViewById(R.id.my_wallet_txt_pre_examinemoney);
         // These two rows carry no amount of their own here; in onClick they open the balance
         // details page with argument 0 and 1.
         ll_my_wallet_pay_balance = (LinearLayout) view.findViewById(R.id.ll_my_pay_balance);
          ll_my_wallet_pre_examinemoney = (LinearLayout) view.findViewById(R.id.ll_my_pre_examinemoney);

        my_wallet_txt_withdraw_money = (TextView) view.findViewById(R.id.my_wallet_txt_withdraw_money);
        my_wallet_txt_commission_rebate = (TextView) view.findViewById(R.id.my_wallet_txt_commission_rebate);
        my_wallet_txt_shop_income = (TextView) view.findViewById(R.id.my_wallet_txt_shop_income);
        my_wallet_txt_invitation_reward = (TextView) view.findViewById(R.id.my_wallet_txt_invitation_reward);
        my_wallet_layout_withdraw = (LinearLayout) view.findViewById(R.id.my_wallet_layout_withdraw);
        my_wallet_layout_withdraw_record = (LinearLayout) view.findViewById(R.id.my_wallet_layout_withdraw_record);
        my_wallet_layout_consume_record = (LinearLayout) view.findViewById(R.id.my_wallet_layout_consume_record);
        my_wallet_layout_commission_rebate = (LinearLayout) view.findViewById(R.id.my_wallet_layout_commission_rebate);
        my_wallet_layout_shop_income = (LinearLayout) view.findViewById(R.id.my_wallet_layout_shop_income);
        my_wallet_layout_invitation_reward = (LinearLayout) view.findViewById(R.id.my_wallet_layout_invitation_reward);
    }

    /**
     * Left empty because the figures are requested in onResume instead, so they reload on every
     * return to this page.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {
        // Every clickable view shares this fragment as listener, so a new row also needs a case in
        // onClick's id switch or its taps do nothing.
        my_wallet_head_back.setOnClickListener(this);
        ll_my_wallet_pay_balance.setOnClickListener(this);
         ll_my_wallet_pre_examinemoney.setOnClickListener(this);
        my_wallet_layout_withdraw.setOnClickListener(this);
        my_wallet_layout_withdraw_record.setOnClickListener(this);
        my_wallet_layout_consume_record.setOnClickListener(this);
        my_wallet_layout_commission_rebate.setOnClickListener(this);
        my_wallet_layout_shop_income.setOnClickListener(this);
        my_wallet_layout_invitation_reward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch with no action.
        switch (v.getId()) {
            case R.id.my_wallet_head_back:
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.my_wallet_layout_withdraw:
                AppPageDispatch.beginMyWithdrawActivity(getActivity());
                break;
            case R.id.my_wallet_layout_withdraw_record:
                AppPageDispatch.beginWithdrawRecordActivity(getActivity());
                break;
            case R.id.my_wallet_layout_consume_record:
                AppPageDispatch.beginConsumeRecordActivity(getActivity());
                break;
            case R.id.my_wallet_layout_commission_rebate:
                AppPageDispatch.beginCommissionRebateActivity(getActivity());
                break;
            case R.id.my_wallet_layout_shop_income:
                AppPageDispatch.beginShopIncomeActivity(getActivity());
                break;
            case R.id.my_wallet_layout_invitation_reward:
                AppPageDispatch.beginInvitationRewardActivity(getActivity());
                break;
            case R.id.ll_my_pay_balance:
                // Both balance rows open the same details page; the second argument, 0 for the pay
                // balance row and 1 for the pre-examine row, is the only thing that tells the two
                // apart.
                AppPageDispatch.beginBalanceDetailsActivity(getActivity(), 0);
                break;
            case R.id.ll_my_pre_examinemoney:
                AppPageDispatch.beginBalanceDetailsActivity(getActivity(), 1);
                break;
        }
    }

    /**
     * 返回我的钱包账户信息
     *
     * @param data
     */
    public void respData(MyMoneyBean data) {
        // Each getter's value goes through df, so every field shows two decimals; if a
        // NumberFormatException is thrown, the fields after the failing one keep their previous
        // text.
        try {
            my_wallet_txt_my_money.setText(df.format(data.getWalletAmount()));
            my_wallet_txt_my_examinemoney.setText(df.format(data.getApplyAmount()));
            my_wallet_txt_withdraw_money.setText(df.format(data.getCashAmount()));
            my_wallet_txt_commission_rebate.setText(df.format(data.getYjAmount()));
            my_wallet_txt_shop_income.setText(df.format(data.getShopAmount()));
            my_wallet_txt_invitation_reward.setText(df.format(data.getInviteAmount()));
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, so amounts changed on the withdraw or
        // record pages are requested again.
        appointment.myMoney();
    }


}
