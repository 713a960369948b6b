/*
 * Collects a withdrawal request: the user types an amount, an ali account and a real name, and the
 * apply button sends them with the current freeze text through appointment.addCash_Ali. loadData
 * requests the usable balance and freeze total and prefills the account fields stored in SPUtils,
 * while onResume reloads the bank card list so the card block reflects bankId. Typing an amount
 * normalises it into money and passes it to the appointment; the resp methods write results into
 * the views, and resAddCash ends the page after a successful request.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyWithdrawAppointment;
import com.telvivo.qunyanzhujia.entity.BankListBean;
import com.telvivo.qunyanzhujia.entity.MyMoneyBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */

public class MyWithdrawFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout my_withdraw_layout_bank;
    private LinearLayout my_withdraw_layout_no_bank, my_withdraw_layout_have_bank;
    private ImageView my_withdraw_img_bank;
    private TextView my_withdraw_txt_bank_name, my_withdraw_txt_bank_number;
    private EditText my_withdraw_txt_input_money;
    private TextView my_withdraw_txt_money_usable,my_withdraw_txt_freeze_money,
            my_withdraw_txt_total_freeze_money,my_withdraw_btn_apply;
    private EditText aim_ali_account;
    private EditText aim_ali_real_name;
    private MyWithdrawAppointment appointment = new MyWithdrawAppointment(this);//提现的逻辑实现类
    /**
     * 0 means no card chosen yet; respListData then takes the first card's id, and
     * onActivityResult overwrites it with the card picked on the list page.
     */
    private int bankId = 0;//当前所选的银行卡ID
    private DecimalFormat df=new DecimalFormat("0.00");
    /**
     * Last typed amount formatted to two decimals, or null when the box is empty; apply refuses to
     * submit while it is null or empty.
     */
    private String money;


    public static MyWithdrawFragment newInstance() {
        MyWithdrawFragment myWithdrawFragment = new MyWithdrawFragment();
        return myWithdrawFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_my_withdraw, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_withdraw_layout_bank = (RelativeLayout) view.findViewById(R.id.my_withdraw_layout_bank);
        my_withdraw_layout_no_bank = (LinearLayout) view.findViewById(R.id.my_withdraw_layout_no_bank);
        my_withdraw_layout_have_bank = (LinearLayout) view.findViewById(R.id.my_withdraw_layout_have_bank);
        my_withdraw_img_bank = (ImageView) view.findViewById(R.id.my_withdraw_img_bank);
        my_withdraw_txt_bank_name = (TextView) view.findViewById(R.id.my_withdraw_txt_bank_name);
        my_withdraw_txt_bank_number = (TextView) view.findViewById(R.id.my_withdraw_txt_bank_number);
        my_withdraw_txt_input_money = (EditText) view.findViewById(R.id.my_withdraw_txt_input_money);
        my_withdraw_txt_money_usable = (TextView) view.findViewById(R.id.my_withdraw_txt_money_usable);
        my_withdraw_txt_freeze_money = (TextView) view.findViewById(R.id.my_withdraw_txt_freeze_money);
        my_withdraw_txt_total_freeze_money = (TextView) view.findViewById(R.id.my_withdraw_txt_total_freeze_money);
        my_withdraw_btn_apply = (TextView) view.findViewById(R.id.my_withdraw_btn_apply);
        aim_ali_account = (EditText) view.findViewById(R.id.et_aim_ali_account);
        aim_ali_real_name = (EditText) view.findViewById(R.id.et_aim_ali_real_name);

        my_withdraw_txt_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Example: typing 12. ends in a point, so it becomes 12.0 and money becomes
                    // 12.00, while 12.5 becomes 12.50; a lone point becomes .0 and parses as 0.00.
                    String str = s.toString();
                    if (!TextUtils.isEmpty(str)) {
                        String substring = str.substring(str.length() - 1, str.length());
                        if (substring.equals(".")){
                            str +="0";
                        }
                        money = df.format(Double.parseDouble(str));
                        // Runs on every edit, so the appointment receives the amount as it is
                        // being typed, already in two-decimal form.
                        appointment.freezeMoney(money);
                    } else {
                        // Clearing the box resets money so apply shows the enter-amount toast.
                        money = null;
                    }
            }
        });
    }
    @Override
    public void loadData() {
        // Balance and freeze total are requested once per load, unlike the bank list, which
        // onResume reloads on every return.
        appointment.myMoney();
        appointment.cashFreezeMoney();
        // A stored ali account is shown and locked against editing; with none stored the field
        // stays editable. The real name below follows the same rule.
        if (!TextUtils.isEmpty(SPUtils.get().getString("ali_account"))) {
            aim_ali_account.setText(SPUtils.get().getString("ali_account"));
            aim_ali_account.setEnabled(false);
        } else
            aim_ali_account.setEnabled(true);
        if (!TextUtils.isEmpty(SPUtils.get().getString("ali_real_name"))) {
            aim_ali_real_name.setText(SPUtils.get().getString("ali_real_name"));
            aim_ali_real_name.setEnabled(false);
        } else
            aim_ali_real_name.setEnabled(true);
    }

    @Override
    protected void setListener() {
        my_withdraw_layout_bank.setOnClickListener(this);
        my_withdraw_btn_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_withdraw_layout_bank://银行卡
                // The no-bank block's visibility, set by respListData, picks the target: with no
                // card the add page opens, otherwise the card list opens for a result under
                // request code 100 with the current bankId.
                if (my_withdraw_layout_no_bank.getVisibility() == View.VISIBLE) {
                    AppPageDispatch.beginAddBankCardActivity(getActivity());
                } else {
                    AppPageDispatch.beginBankCardListActivity(this, 100, bankId);
                }
                break;
            case R.id.my_withdraw_btn_apply:
                // Checks run in order account, real name, amount; the first empty one shows its
                // toast and stops the request.
                String str_ali_account = aim_ali_account.getText().toString().trim();
                String str_ali_real_name = aim_ali_real_name.getText().toString().trim();
                if (TextUtils.isEmpty(str_ali_account)) {
                    showToast("请输入目标支付宝账号！");
                    return;
                }
                if (TextUtils.isEmpty(str_ali_real_name)) {
                    showToast("请输入真实姓名！");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额！");
                    return;
                }
                // The fourth argument is whatever the current freeze view shows at tap time, as
                // last set by respCurrentFreezeMoney.
                appointment.addCash_Ali(money, str_ali_account, str_ali_real_name,my_withdraw_txt_freeze_money.getText().toString());
                break;
        }
    }

    public void respListData(List<BankListBean> data) {
        // A null list is treated as empty, which shows the no-bank block and hides the card block.
        if (data == null)
            data = new ArrayList<>();
        if (data.size() == 0) {
            my_withdraw_layout_no_bank.setVisibility(View.VISIBLE);
            my_withdraw_layout_have_bank.setVisibility(View.GONE);
        } else {
            my_withdraw_layout_no_bank.setVisibility(View.GONE);
            my_withdraw_layout_have_bank.setVisibility(View.VISIBLE);
            // With no card chosen the first card is shown and its id kept, so later reloads look
            // the card up by id instead.
            if (bankId == 0) {
                ImageDisplayUtil.displayAvatarFormUrl(data.get(0).getLogo(), my_withdraw_img_bank);
                my_withdraw_txt_bank_name.setText(data.get(0).getName());
                my_withdraw_txt_bank_number.setText(data.get(0).getBank_account());
                bankId = data.get(0).getId();
            } else {
                // Looks for the card whose id matches bankId; if none matches, the views keep
                // whatever they showed before.
                for (int i = 0; i < data.size(); i++) {
                    if (bankId == data.get(i).getId()) {
                        ImageDisplayUtil.displayAvatarFormUrl(data.get(i).getLogo(), my_withdraw_img_bank);
                        my_withdraw_txt_bank_name.setText(data.get(i).getName());
                        my_withdraw_txt_bank_number.setText(data.get(i).getBank_account());
                    }
                }
            }

        }

    }

    public void respMyMoneyData(MyMoneyBean data) {
        // Shows getCashAmount as the usable amount, in two decimals.
        my_withdraw_txt_money_usable.setText(df.format(data.getCashAmount()));
    }


    public void respHistoryFreezeMoney(String money){
        my_withdraw_txt_total_freeze_money.setText(money);
    }
    public void respCurrentFreezeMoney(String money){
        my_withdraw_txt_freeze_money.setText(money);
    }


    public void resAddCash() {
        showToast("提现申请成功");
        // The host activity closes right after the success toast.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 100 changes bankId, and a missing extras bundle
        // leaves it as is; Bundle.getInt gives 0 when BANK_ID is absent, which makes the next
        // respListData fall back to the first card.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            bankId = bundle.getInt("BANK_ID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the list here lets a card picked in onActivityResult, or one just added,
        // appear when the page comes back.
        appointment.bankList();
    }
}
