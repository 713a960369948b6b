/*
 * Pays the amount of an AddAndDeleteBeans item, taken from the host activity's intent, by wallet
 * balance, WeChat or Alipay, then finishes the activity with RESULT_OK. onCreate reads the item
 * and a jiaofuId. loadData shows the amount and fills createParams, which every order request
 * uses, so it must run before the pay button is used. WeChat and Alipay orders come back through
 * respWxOrder and respAlipayOrder and are handed to PayUtil. The wallet path goes through a
 * six-character pay password dialog: the typed password is sent to checkPayPass, and
 * respCheckPayPass either opens the set-password prompt, reports a wrong password, or closes the
 * dialog and creates the balance order, whose reply respBalanceOrder finishes the activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NewPayAdditionsAppointment;
import com.telvivo.qunyanzhujia.dialog.PayPasswordDialog;
import com.telvivo.qunyanzhujia.dialog.SetPayPasswordDialog;
import com.telvivo.qunyanzhujia.entity.AddAndDeleteBeans;
import com.telvivo.qunyanzhujia.entity.NewCreatePayOrderParamsBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.PayUtil;

public class NewPayAdditionsFragment extends BaseFragment {

    private RadioGroup pay_radio_group;
    private RadioButton pay_radio_button_my_wallet;
    private RadioButton pay_radio_button_we_chat;
    private RadioButton pay_radio_button_alipay;
    private TextView pay_txt_price;
    private LinearLayout ll_temp;

    /**
     * Sends order and password-check requests; results come back through the public resp methods
     * below.
     */
    NewPayAdditionsAppointment appointment = new NewPayAdditionsAppointment(this);
    private PayUtil mPayUtil;

    /**
     * Item being paid, read once in onCreate; loadData dereferences it, so the intent must carry
     * "payParams".
     */
    private AddAndDeleteBeans payParams;
    /**
     * Defaults to 0 when the intent has no "jiaofuId" extra.
     */
    private long jiaofuId;
    /**
     * Filled once in loadData and reused for every order request, whichever payment method is
     * chosen.
     */
    private NewCreatePayOrderParamsBean createParams = new NewCreatePayOrderParamsBean();
    private TextView pay_txt_type_name;
    private TextView pay_txt_content_name;
    private TextView pay_txt_content_amount;
    private LinearLayout pay_ll_extra_fee;
    private TextView pay_txt_extra_amount;
    /**
     * Set each time showPasswordDialog runs; respCheckPayPass dismisses it on success, so a
     * password dialog must have been shown first.
     */
    private PayPasswordDialog passwordDialog;

    public static NewPayAdditionsFragment newInstance() {
        return new NewPayAdditionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayUtil is built from the host BaseActivity before any view exists, so it is ready
        // before a payment reply arrives.
        mPayUtil = new PayUtil(getBaseActivity());

        payParams = (AddAndDeleteBeans) getActivity().getIntent().getSerializableExtra("payParams");
        jiaofuId = getActivity().getIntent().getLongExtra("jiaofuId",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_new_pay, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        pay_radio_group = (RadioGroup) view.findViewById(R.id.pay_radio_group);

        pay_radio_button_my_wallet = (RadioButton) view.findViewById(R.id.pay_radio_button_my_wallet);
        pay_radio_button_we_chat = (RadioButton) view.findViewById(R.id.pay_radio_button_we_chat);
        pay_radio_button_alipay = (RadioButton) view.findViewById(R.id.pay_radio_button_alipay);

        pay_txt_price = (TextView) view.findViewById(R.id.pay_txt_price);

        pay_txt_type_name = (TextView) view.findViewById(R.id.pay_txt_type_name);

        pay_txt_content_name = (TextView) view.findViewById(R.id.pay_txt_content_name);

        pay_txt_content_amount = (TextView) view.findViewById(R.id.pay_txt_content_amount);

        pay_ll_extra_fee = (LinearLayout) view.findViewById(R.id.pay_ll_extra_fee);
        // The extra-fee row starts hidden and is only shown by loadData.
        pay_ll_extra_fee.setVisibility(View.GONE);

        pay_txt_extra_amount = (TextView) view.findViewById(R.id.pay_txt_extra_amount);
        ll_temp =(LinearLayout) view.findViewById(R.id.ll_temp);
        ll_temp.setVisibility(View.GONE);

        // The wallet is used only when the user has a pay password (IsSetPayPass not 0); without
        // one, the set-password prompt is shown instead. WeChat and Alipay go straight to order
        // creation, and with nothing checked a toast asks for a payment method.
        Views.find(view,R.id.pay_layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_radio_button_my_wallet.isChecked()){
                    if (AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {
                        showSetPayPasswordDialog();
                    }else{
                        showPasswordDialog();
                    }
                }else if (pay_radio_button_we_chat.isChecked()){
                    appointment.createWxOrder(createParams);
                }else if (pay_radio_button_alipay.isChecked()){
                    appointment.createAlipayOrder(createParams);
                }else{
                    showToast("请选择支付方式");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The same payParams amount is shown both as the extra fee and as the price; the password
        // dialog later copies the price text.
        pay_txt_type_name.setText("支付");
        pay_ll_extra_fee.setVisibility(View.VISIBLE);
        pay_txt_extra_amount.setText(payParams.getAmount()+"");

        pay_txt_price.setText(payParams.getAmount()+"");

        // Only jiaofuId and the zengjian id come from input; the stage is fixed at 4, the extra
        // and stage amounts are empty, and setPayZengJian(true) marks the order for this item.
        createParams.setJiaofuId(jiaofuId);
        createParams.setExtraAmount("");
        createParams.setNeedPayStage(4);
        createParams.setStageAmount("");
        createParams.setPayZengJian(true);
        createParams.setZengjianId(payParams.getId());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Reply to createWxOrder, handed straight to the WeChat payment.
     */
    public void respWxOrder(PayUtil.WxPayData data) {
        wxPay(data);
    }

    /**
     * Reply to createAlipayOrder: the order string is handed to the Alipay payment.
     */
    public void respAlipayOrder(String data){
        aliPay(data);
    }

    private void aliPay(String data){
        // On success, sets RESULT_OK with an empty intent and finishes the activity; on error,
        // only shows the message, so the user can try again.
        mPayUtil.aliPay(data, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });
    }

    private void wxPay(PayUtil.WxPayData data) {
        // Same success and error handling as aliPay, but through the WeChat payment API.
        mPayUtil.payWxApi(data, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onError(String s) {
                showToast(s);
            }
        });
    }

    /**
     * Reply to createBalanceOrder: closes the progress indicator, then returns RESULT_OK and
     * finishes the activity.
     */
    public void respBalanceOrder() {
        dismissProgress();
        showToast("支付成功");
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * Interprets the password-check reply: "0" means no pay password is set, "1" means the
     * password matched, "2" means it was wrong; any other value does nothing, and the dialog stays
     * open except on "1".
     */
    public void respCheckPayPass(String data){
        if (data.equals("0")) {
            showSetPayPasswordDialog();
        }else if (data.equals("1")){
            passwordDialog.dismiss();
            appointment.createBalanceOrder(createParams);
        }else if (data.equals("2")){
            showToast("密码错误");
        }
    }

    private void showPasswordDialog() {
        passwordDialog = new PayPasswordDialog();
        passwordDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Dialog dialogView = (Dialog) dialog;
                final TextView tvPrice = Views.find(dialogView, R.id.dialog_pay_password_txt_price);
                // Copies the price text into the dialog, so loadData must already have set it.
                tvPrice.setText(pay_txt_price.getText().toString());

                final EditText etPassword = Views.find(dialogView, R.id.dialog_pay_password_txt_password);

                final TextView dialog_pay_password_txt_password1 = Views.find(dialogView, R.id.dialog_pay_password_txt_password1);
                final TextView dialog_pay_password_txt_password2 = Views.find(dialogView, R.id.dialog_pay_password_txt_password2);
                final TextView dialog_pay_password_txt_password3 = Views.find(dialogView, R.id.dialog_pay_password_txt_password3);
                final TextView dialog_pay_password_txt_password4 = Views.find(dialogView, R.id.dialog_pay_password_txt_password4);
                final TextView dialog_pay_password_txt_password5 = Views.find(dialogView, R.id.dialog_pay_password_txt_password5);
                final TextView dialog_pay_password_txt_password6 = Views.find(dialogView, R.id.dialog_pay_password_txt_password6);

                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Six slots are reset to empty on every change, then filled from the text;
                        // typing "123" shows digits in boxes 1 to 3 and clears boxes 4 to 6.
                        String[] code = new String[6];
                        for (int i = 0; i < code.length ;i++){
                            code[i] = "";
                        }

                        String word = s.toString();

                        if (!TextUtils.isEmpty(word)){
                            char[] chars = word.toCharArray();
                            for (int i = 0; i < chars.length;i++){
                                char c = chars[i];
                                code[i] = String.valueOf(c);
                            }

                            for (int i = 0; i < 6; i++) {
                                if (i == 0) {
                                    dialog_pay_password_txt_password1.setText(code[i]);
                                } else if (i == 1) {
                                    dialog_pay_password_txt_password2.setText(code[i]);
                                } else if (i == 2) {
                                    dialog_pay_password_txt_password3.setText(code[i]);
                                } else if (i == 3) {
                                    dialog_pay_password_txt_password4.setText(code[i]);
                                } else if (i == 4) {
                                    dialog_pay_password_txt_password5.setText(code[i]);
                                } else if (i == 5) {
                                    dialog_pay_password_txt_password6.setText(code[i]);
                                }
                            }

                            // At exactly six characters the password is sent for checking and the
                            // keyboard is hidden; the dialog stays open until respCheckPayPass
                            // gets "1".
                            if (word.length() == 6){
                                appointment.checkPayPass(word);
                                hideSoftKeyboard((Dialog) dialog);
                            }

                        }else{
                            // Only the first box is cleared here; when the text empties one
                            // character at a time, boxes 2 to 6 were already blanked by the
                            // earlier change.
                            dialog_pay_password_txt_password1.setText("");
                        }

                    }



                });
                etPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharSequence text = etPassword.getText();
                        // Clicking the field moves the cursor to the end, so new characters are
                        // appended in box order.
                        etPassword.setSelection(text.length());
                    }
                });
            }
        });
        passwordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int viewId) {

                // Only the back view closes the dialog; other clicks are ignored here.
                if (v.getId() == R.id.dialog_pay_password_back) {
                    passwordDialog.dismiss();
                }
            }
        });
        passwordDialog.show(getChildFragmentManager(), null);
    }

    private void showSetPayPasswordDialog() {

        final SetPayPasswordDialog payPasswordDialog = new SetPayPasswordDialog();
        payPasswordDialog.setOnShowListener(new BaseDialog.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialogView = (Dialog) dialog;
                TextView tvTitle = Views.find(dialogView, R.id.tv_title);
                tvTitle.setText("检测到您未设置支付密码，是否现在去设置");
                Button okBtn = Views.find(dialogView, R.id.ok_btn);
                okBtn.setText("立即设置");

                Button cencelBtn = Views.find(dialogView, R.id.cancel_btn);
                cencelBtn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cencelBtn.setText("取消");
            }
        });
        payPasswordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int viewId) {
                // Only the confirm button has an action: it closes the prompt and opens the
                // pay-password page in "SET" mode.
                if (v.getId() == R.id.ok_btn) {
                    payPasswordDialog.dismiss();
                    AppPageDispatch.beginForgetPayPasswordActivity(getActivity(), "SET");
                }
            }
        });
        payPasswordDialog.show(getChildFragmentManager(), null);

    }

    /**
     * 隐藏软键盘.
     */
    public void hideSoftKeyboard(Dialog dialog) {
        // Hides the keyboard using the dialog's focused window, since the dialog, not the
        // activity, holds the input field.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The first call runs only when the input method is active and the activity has a focused
        // view; the second always runs, with HIDE_NOT_ALWAYS, which leaves a keyboard the user
        // opened explicitly showing.
        if (im.isActive() && getActivity().getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
        im.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the set-password prompt reappears each time the fragment
        // returns while the stored user info still reports no pay password.
        if (AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {
            showSetPayPasswordDialog();
        }
    }
}
