/*
 * Shows the amount due for one payment stage of a delivery order and pays it from the wallet,
 * through WeChat or through Alipay. The order comes from the hosting activity's intent in
 * onCreate, and loadData both fills the labels and copies the stage fields into createParams,
 * which every order request then reuses. The pay button chooses a route by the checked radio
 * button: the wallet first needs a pay password, checked through a six-box password dialog, while
 * WeChat and Alipay ask the appointment to create an order. The public resp methods continue from
 * a created order or a password check, and each successful payment sets RESULT_OK and finishes the
 * activity.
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
import com.telvivo.qunyanzhujia.appointer.NewPayAppointment;
import com.telvivo.qunyanzhujia.dialog.PayPasswordDialog;
import com.telvivo.qunyanzhujia.dialog.SetPayPasswordDialog;
import com.telvivo.qunyanzhujia.entity.NewCreatePayOrderParamsBean;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.PayUtil;

/**
 * 新支付页面
 */
public class NewPayFragment extends BaseFragment {

    private TextView pay_txt_price;
    private RadioButton pay_radio_button_my_wallet;
    private RadioButton pay_radio_button_we_chat;
    private RadioButton pay_radio_button_alipay;
    private RadioGroup pay_radio_group;
    private TextView pay_txt_type_name;
    private TextView pay_txt_content_name;
    private TextView pay_txt_content_amount;
    private LinearLayout pay_ll_extra_fee;
    private TextView pay_txt_extra_amount;

    /**
     * Kept as a field so respCheckPayPass can dismiss it after a correct password; each
     * showPasswordDialog call replaces it with a new instance.
     */
    private PayPasswordDialog passwordDialog;

    NewPayAppointment appointment = new NewPayAppointment(this);
    private PayUtil mPayUtil;
    /**
     * One request object reused by the wallet, WeChat and Alipay routes; it holds nothing useful
     * until loadData has filled it.
     */
    private NewCreatePayOrderParamsBean createParams = new NewCreatePayOrderParamsBean();

    public static NewPayFragment newInstance() {
        return new NewPayFragment();
    }
    /**
     * loadData dereferences this without a null check, so the activity must put a
     * NewDeliverOrderInfoBean under the "payParams" extra.
     */
    private NewDeliverOrderInfoBean payParams;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayUtil = new PayUtil(getBaseActivity());
        payParams = (NewDeliverOrderInfoBean) getActivity().getIntent().getSerializableExtra("payParams");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_new_pay, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        pay_radio_group=view.findViewById(R.id.pay_radio_group);
        pay_radio_button_my_wallet=view.findViewById(R.id.pay_radio_button_my_wallet);
        pay_radio_button_we_chat=view.findViewById(R.id.pay_radio_button_we_chat);
        pay_radio_button_alipay=view.findViewById(R.id.pay_radio_button_alipay);
        pay_txt_price=view.findViewById(R.id.pay_txt_price);
        pay_txt_type_name=view.findViewById(R.id.pay_txt_type_name);
        pay_txt_content_name=view.findViewById(R.id.pay_txt_content_name);
        pay_txt_content_amount=view.findViewById(R.id.pay_txt_content_amount);
        pay_ll_extra_fee=view.findViewById(R.id.pay_ll_extra_fee);
        // The extra-fee row starts hidden; loadData decides whether to show it.
        pay_ll_extra_fee.setVisibility(View.GONE);
        pay_txt_extra_amount=view.findViewById(R.id.pay_txt_extra_amount);
        Views.find(view, R.id.pay_layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons are tested in order (wallet, WeChat, Alipay), and the first
                // checked one decides the route.
                if (pay_radio_button_my_wallet.isChecked()) {
                    // The cached user info reports 0 when no pay password is set, so the user is
                    // offered the set-password prompt instead of the password entry.
                    if (AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {
                        showSetPayPasswordDialog();
                    } else {
                        showPasswordDialog();
                    }
                } else if (pay_radio_button_we_chat.isChecked()) {
                    appointment.createWxOrder(createParams);
                } else if (pay_radio_button_alipay.isChecked()) {
                    appointment.createAlipayOrder(createParams);
                } else {
                    // None of the three is checked, so no request is sent and the user is asked to
                    // choose a payment method.
                    showToast("请选择支付方式");
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Stages 1, 2 and 3 map to the first, middle and final payment labels; any other stage
        // leaves the label text unchanged.
        if (payParams.getNeedPayInfo().getNeedPayStage() == 1) {
            pay_txt_type_name.setText("支付首款");
        }
        if (payParams.getNeedPayInfo().getNeedPayStage() == 2) {
            pay_txt_type_name.setText("支付中期款");
        }
        if (payParams.getNeedPayInfo().getNeedPayStage() == 3) {
            pay_txt_type_name.setText("支付尾款");
        }
        // Checked after the stage tests, so a "100%" ratio overrides any stage label with the
        // full-payment label.
        if ("100%".equals(payParams.getNeedPayInfo().getStageRatio())) {
            pay_txt_type_name.setText("支付全款");
        }
        pay_txt_content_name.setText(payParams.getNeedPayInfo().getStageRatio());
        pay_txt_content_amount.setText(payParams.getNeedPayInfo().getStageAmount());
        payParams.getNeedPayInfo().setExtraAmount("0");
        // A null or "0" extra amount hides the fee row and shows the stage amount alone; parsing
        // to double and concatenating turns "1500" into "1500.0", and a non-numeric amount throws
        // NumberFormatException.
        if (payParams.getNeedPayInfo().getExtraAmount() == null || "0".equals(payParams.getNeedPayInfo().getExtraAmount())) {
            pay_ll_extra_fee.setVisibility(View.GONE);
            pay_txt_price.setText(Double.parseDouble(payParams.getNeedPayInfo().getStageAmount()) + "");
        } else {
            // Shows the fee row and the sum of both amounts, e.g. "1000" and "50.5" display as
            // "1050.5".
            pay_ll_extra_fee.setVisibility(View.VISIBLE);
            pay_txt_extra_amount.setText(payParams.getNeedPayInfo().getExtraAmount());
            pay_txt_price.setText((Double.parseDouble(payParams.getNeedPayInfo().getStageAmount()) + Double.parseDouble(payParams.getNeedPayInfo().getExtraAmount())) + "");
        }
        // These values form the order request, so loadData must run before the pay button is used;
        // the extra amount sent is the "0" set above.
        createParams.setJiaofuId(payParams.getJiaofuId());
        createParams.setExtraAmount(payParams.getNeedPayInfo().getExtraAmount());
        createParams.setNeedPayStage(payParams.getNeedPayInfo().getNeedPayStage());
        createParams.setStageAmount(payParams.getNeedPayInfo().getStageAmount());
    }
    //微信支付
    public void respWxOrder(PayUtil.WxPayData entity) {
        wxPay(entity);
    }

    //支付宝支付
    public void respAlipayOrder(String entity) {
        aliPay(entity);
    }

    /**
     * On success the user sees a toast and the activity closes with RESULT_OK; on error only the
     * message is shown, so the screen stays open for another attempt.
     */
    private void aliPay(String alipayInfo) {
        mPayUtil.aliPay(alipayInfo, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }

        });
    }

    /**
     * Follows the same success and error handling as aliPay, through PayUtil's WeChat call.
     */
    private void wxPay(PayUtil.WxPayData weChatEntity) {
        mPayUtil.payWxApi(weChatEntity, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

            }

            @Override
            public void onError(String error) {
                showToast(error);
            }

        });
    }

    /**
     * Closes any progress indicator, then ends the same way as a third-party payment, with
     * RESULT_OK and finish.
     */
    public void respBalanceOrder() {
        dismissProgress();
        showToast("支付成功");
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    //0-未设置密码 1-密码正确 2-密码错误
    public void respCheckPayPass(String data) {
        // "2" leaves the password dialog open for another try, and any code other than "0", "1" or
        // "2" is ignored.
        if (data.equals("0")) {
            showSetPayPasswordDialog();
        } else if (data.equals("1")) {
            // A correct password closes the dialog before the wallet order is requested with the
            // shared createParams.
            passwordDialog.dismiss();
            appointment.createBalanceOrder(createParams);
        } else if (data.equals("2")) {
            showToast("密码错误");
        }
    }
    private void showPasswordDialog() {
        passwordDialog = new PayPasswordDialog();
        passwordDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Dialog payDialog = (Dialog) dialog;
                TextView dialog_pay_password_txt_price = Views.find(payDialog, R.id.dialog_pay_password_txt_price);
                // The dialog repeats the total already displayed on this screen.
                dialog_pay_password_txt_price.setText(pay_txt_price.getText().toString());
                // The EditText holds what is typed; the six TextViews each display one character
                // of it.
                final EditText   dialog_pay_password_txt_password     = Views.find(payDialog, R.id.dialog_pay_password_txt_password);
                final TextView   dialog_pay_password_txt_password1     = Views.find(payDialog, R.id.dialog_pay_password_txt_password1);
                final TextView   dialog_pay_password_txt_password2     = Views.find(payDialog, R.id.dialog_pay_password_txt_password2);
                final TextView   dialog_pay_password_txt_password3     = Views.find(payDialog, R.id.dialog_pay_password_txt_password3);
                final TextView   dialog_pay_password_txt_password4     = Views.find(payDialog, R.id.dialog_pay_password_txt_password4);
                final TextView   dialog_pay_password_txt_password5     = Views.find(payDialog, R.id.dialog_pay_password_txt_password5);
                final TextView   dialog_pay_password_txt_password6     = Views.find(payDialog, R.id.dialog_pay_password_txt_password6);
                dialog_pay_password_txt_password.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each character goes into its slot and the remaining slots stay blank,
                        // e.g. "123" fills boxes one to three and clears four to six.
                        String[] digits = {"", "", "", "", "", ""};
                        String password = s.toString();
                        if (!TextUtils.isEmpty(password)) {
                            char[] chars = password.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                digits[i] = String.valueOf(chars[i]);
                            }
                            for (int j = 0; j < 6; j++) {

                                if (j == 0) {
                                    dialog_pay_password_txt_password1.setText(digits[j]);
                                } else if (j == 1) {
                                    dialog_pay_password_txt_password2.setText(digits[j]);
                                } else if (j == 2) {
                                    dialog_pay_password_txt_password3.setText(digits[j]);
                                } else if (j == 3) {
                                    dialog_pay_password_txt_password4.setText(digits[j]);
                                } else if (j == 4) {
                                    dialog_pay_password_txt_password5.setText(digits[j]);
                                } else if (j == 5) {
                                    dialog_pay_password_txt_password6.setText(digits[j]);
                                }

                            }
                            // Only when exactly six characters are present is the password sent
                            // for checking and the keyboard hidden.
                            if (s.length() == 6) {
                                appointment.checkPayPass(password);
                                hideSoftKeyboard((Dialog) dialog);
                            }
                        } else {
                            // Deleting one character at a time reaches empty from a single
                            // character, when only the first box still shows text, so clearing
                            // that box blanks the display.
                            dialog_pay_password_txt_password1.setText("");
                        }

                    }


                });

                dialog_pay_password_txt_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Editable text = dialog_pay_password_txt_password.getText();
                        // Moves the cursor to the end so newly typed digits are appended after the
                        // existing ones.
                        dialog_pay_password_txt_password.setSelection(text.length());

                    }
                });
            }
        });
        passwordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                // Only the back button is handled; it closes the dialog without sending anything.
                switch (view.getId()) {
                    case R.id.dialog_pay_password_back: {
                        passwordDialog.dismiss();
                        break;
                    }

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
                Dialog setPayPasswordDialog = (Dialog) dialog;
                TextView tv_title = Views.find(setPayPasswordDialog, R.id.tv_title);
                // The text fields are set when the dialog is shown: a prompt saying no pay
                // password is set, a "set now" confirm button and a blue cancel button.
                tv_title.setText("检测到您未设置支付密码，是否现在去设置");
                Button ok_btn = Views.find(setPayPasswordDialog, R.id.ok_btn);
                ok_btn.setText("立即设置");
                Button cancel_btn = Views.find(setPayPasswordDialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("取消");
            }
        });
        payPasswordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    // Confirm closes the prompt and opens the password screen in "SET" mode; other
                    // clicks have no case here.
                    case R.id.ok_btn: {
                        payPasswordDialog.dismiss();
                        AppPageDispatch.beginForgetPayPasswordActivity(getActivity(), "SET");
                        break;
                    }
                }
            }
        });
        payPasswordDialog.show(getChildFragmentManager(), null);
    }
    /**
     * Hides the keyboard using the window token of the dialog's focused view: first with flags 0,
     * but only when the input method is active and the activity has a focused view, then again
     * unconditionally with HIDE_NOT_ALWAYS.
     */
    public void hideSoftKeyboard(Dialog dialog) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
        inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so if the cached user info still reports 0 after returning from
        // the set-password screen, the prompt appears again.
        if(AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0){
            showSetPayPasswordDialog();
        }
    }
}
