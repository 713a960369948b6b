/*
 * Runs the checkout screen for an order whose details arrive as a JSON string under "PAY_PARAMS"
 * in the hosting activity's intent. The user picks wallet, WeChat, Alipay or coupon, and the pay
 * button turns that choice into one PayAppointment request; the public resp* methods then either
 * hand gateway data to PayUtil or close the activity with RESULT_OK. A wallet payment first goes
 * through a six-box password dialog, and that password is checked by checkPayPass before the
 * balance order is created. loadData sets the shown price and visible options from the tag fields
 * and the is_need_wechat_pay flag. couponId is filled from the coupon picker's result and read
 * when the coupon order is sent.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PayAppointment;
import com.telvivo.qunyanzhujia.dialog.PayPasswordDialog;
import com.telvivo.qunyanzhujia.dialog.SetPayPasswordDialog;
import com.telvivo.qunyanzhujia.entity.CreateBalanceOrderBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.PayUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PayFragment extends BaseFragment {

    /** 选中的优惠券id **/
    private int couponId;
    /** 钱包密码 **/
    private String walletPassword;

    private RadioGroup pay_radio_group;
    private RadioButton pay_radio_button_my_wallet;

    private RadioButton pay_radio_button_we_chat;
    private RadioButton pay_radio_button_alipay;
    private RadioButton pay_radio_button_discount_coupon;
    private TextView pay_txt_price;

    /**
     * Built during field initialization with this fragment, so it already exists when initView's
     * listeners fire; every request in this class goes through this one instance.
     */
    private PayAppointment    appointment      = new PayAppointment(this);
    private PayUtil           mPayUtil;
    /**
     * Parsed once in onCreate and then read by the click handler, loadData, isNeedOtherPay and the
     * dialogs, so those all depend on onCreate having run first.
     */
    private PayParamsBean     paramsBean;
    /**
     * Kept as a field rather than a local so respCheckPayPass can dismiss the entry dialog once
     * the server accepts the password.
     */
    private PayPasswordDialog passwordDialog;

    public static PayFragment newInstance() {
        PayFragment fragment = new PayFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order data comes from the hosting activity's intent, not from fragment arguments;
        // newInstance takes no parameters.
        String paramsStr= getActivity().getIntent().getStringExtra("PAY_PARAMS");
        paramsBean= Gsons.get().fromJson(paramsStr,PayParamsBean.class);
        mPayUtil = new PayUtil(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        pay_radio_group= (RadioGroup) view.findViewById(R.id.pay_radio_group);
        pay_radio_button_my_wallet= (RadioButton) view.findViewById(R.id.pay_radio_button_my_wallet);
        pay_radio_button_we_chat= (RadioButton) view.findViewById(R.id.pay_radio_button_we_chat);
        pay_radio_button_alipay= (RadioButton) view.findViewById(R.id.pay_radio_button_alipay);
        pay_radio_button_discount_coupon= (RadioButton) view.findViewById(R.id.pay_radio_button_discount_coupon);
        pay_txt_price = (TextView) view.findViewById(R.id.pay_txt_price);
        Views.find(view, R.id.pay_layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons are checked in a fixed order and the first checked one wins.
                // For the wallet, getIsSetPayPass() == 0 means no pay password exists yet, so the
                // setup prompt is shown in place of the entry dialog.
                if (pay_radio_button_my_wallet.isChecked()) {
                    //钱包
                    if(AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {

                        showSetPayPasswordDialog();
                        return;
                    }
                    showPasswordDialog();


                }
                else if(pay_radio_button_we_chat.isChecked()) {
                    //微信
                    if(paramsBean.getIs_need_wechat_pay().equals("1")) {
                        // A flag of "1" is the balance-shortfall case that loadData announces, so
                        // the mixed-payment request is sent; any other value creates a plain
                        // WeChat order.
                        appointment.createPayNewWithWeChat(paramsBean);
                    }
                    else {
                        appointment.createWxOrder(paramsBean);
                    }
                }
                else if(pay_radio_button_alipay.isChecked()) {
                    //支付宝
                    if(paramsBean.getIs_need_wechat_pay().equals("1")) {
                        // The same is_need_wechat_pay flag chooses between the mixed-payment
                        // Alipay request and a plain Alipay order.
                        appointment.createPayNewWithAlipay(paramsBean);
                    }
                    else {
                        appointment.createAlipayOrder(paramsBean);
                    }

                }
                else if(pay_radio_button_discount_coupon.isChecked()) {
                    //抵用券
                    appointment.createCouponOrder(paramsBean,couponId);
                }
                else {
                    // Reached only when none of the four payment buttons is checked.
                    showToast("请选择支付方式");
                }
            }
        });

        pay_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.pay_radio_button_discount_coupon) {
                    // Checking the coupon option immediately opens the coupon picker with request
                    // code 100, which onActivityResult matches. Since the listener fires only on a
                    // change, the user must pick another option and come back to reopen the
                    // picker.
                    AppPageDispatch.beginAvailableCouponActivity(PayFragment.this, 100,paramsBean.getTagPrimary(),paramsBean.getCouponNum());
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Shows the full amount first; isNeedOtherPay may replace it with the amount left to pay
        // externally.
        pay_txt_price.setText(paramsBean.getPay_money());
        // With an empty tagPrimary nothing below runs, so every option keeps the visibility set in
        // the layout.
        if(!TextUtils.isEmpty(paramsBean.getTagPrimary())) {
            if (paramsBean.getTagPrimary().equals("AppreciationServiceFragment")) {
                // For this tag the wallet is shown for "BOND" and hidden for "VIP". This branch
                // never calls isNeedOtherPay, so no shortfall prompt appears here.
                if (paramsBean.getTagSecondary().equals("BOND")) {//保证金
                    pay_radio_button_my_wallet.setVisibility(View.VISIBLE);
                } else if (paramsBean.getTagSecondary().equals("VIP")) {//vip

                    pay_radio_button_my_wallet.setVisibility(View.GONE);
                }
            }
            else if(paramsBean.getTagPrimary().equals("PERSONAL_QUIZ")||paramsBean.getTagPrimary().equals("PERSONAL_BOOKING")
                ||paramsBean.getTagPrimary().equals("COACH_QUIZ")||paramsBean.getTagPrimary().equals("JUDGMENT_BOOKING")||paramsBean.getTagPrimary().equals("MY_QUIZ")) {
                // The coupon option is revealed only for these quiz and booking tags, and only
                // when the order allows coupons.
                if(paramsBean.isCouponAble()) {
                    pay_radio_button_discount_coupon.setVisibility(View.VISIBLE);
                }
                isNeedOtherPay();
            }
            else if(paramsBean.getTagPrimary().equals("WaitRobOrderFragment")) {

                isNeedOtherPay();

            }
            else if(paramsBean.getTagPrimary().equals("RobOrderDetailFragment")) {
                if (paramsBean.getTagSecondary().equals("RobOrder")) {//抢单
                    isNeedOtherPay();

                } else if (paramsBean.getTagSecondary().equals("SignOrder")) {

                    isNeedOtherPay();
                } else if (paramsBean.getTagSecondary().equals("SitDemand")) {//坐标

                    isNeedOtherPay();
                }
            }
            else if(paramsBean.getTagPrimary().equals("DeliveryDetailFragment")){
                if(paramsBean.getTagSecondary().equals("SureDeliveryFirst")) {

                    isNeedOtherPay();
                }
                else if(paramsBean.getTagSecondary().equals("ChangeList")) {

                    isNeedOtherPay();
                }
                else if(paramsBean.getTagSecondary().equals("ChangeList")) {

                    isNeedOtherPay();
                }
            }
            else if(paramsBean.getTagPrimary().equals("MyOrderNoPayFragment")) {
                isNeedOtherPay();
            }
            else if(paramsBean.getTagPrimary().equals("OrderDetailFragment")) {

                isNeedOtherPay();
            }
            else if(paramsBean.getTagPrimary().equals("PersonalHomeFragment")) {
                isNeedOtherPay();
            }
            else if(paramsBean.getTagPrimary().equals("SideHearDetailFragment")) {

                isNeedOtherPay();
            }

        }

    }

    /**
     * When the flag is "1", the price switches to the amount still due, the wallet option is
     * hidden and the shortfall prompt appears. For example, with pay_money "100" and wechat_money
     * "30", the screen shows 30.
     */
    private void isNeedOtherPay() {
        if(paramsBean.getIs_need_wechat_pay().equals("1")) {
            pay_txt_price.setText(paramsBean.getWechat_money());
            pay_radio_button_my_wallet.setVisibility(View.GONE);
            showNeedOtherPayDialog();
        }
    }

    /**
     * 微信返回json
     * @param data
     */
    public void respWxOrder(PayUtil.WxPayData data) {
        // Both WeChat replies, this one and respPayNewWithWeChat, go to the same wxPay flow; the
        // two Alipay replies likewise both go to aliPay.
        wxPay(data);
    }

    /**
     * 阿里返回String
     * @param payInfo
     */
    public void respAlipayOrder(String payInfo) {
        aliPay(payInfo);
    }

    /**
     * 微信返回json
     * @param data
     */
    public void respPayNewWithWeChat(PayUtil.WxPayData data) {
        wxPay(data);
    }

    /**
     * 阿里返回String
     * @param payInfo
     */
    public void respPayNewWithAlipay(String payInfo) {
        aliPay(payInfo);
    }

    /**
     * 钱包
     * @param bean
     */
    public void respBalanceOrder(CreateBalanceOrderBean bean) {
        // Closes the progress indicator, then returns RESULT_OK with an empty intent and finishes
        // the activity, so the caller learns only that payment succeeded.
        dismissProgress();
        showToast("支付成功");
        Intent intent=new Intent();
        getActivity().setResult(getActivity().RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * 判断支付密码
     * @param respCheckPayPass
     */
    public void respCheckPayPass(String respCheckPayPass) {
        //"1" :"PAY_PASS_SUCCESS" //支付密码正确
        //"2" :"PAY_PASS_ERROR"    //支付密码错误
        //"0" : "PAY_PASS_NOT_EXIST"  //未设置支付密码

        if(respCheckPayPass.equals("0")) {

            // "0" means the server has no pay password for this user, so the setup prompt is
            // offered.
            showSetPayPasswordDialog();
        }
        else if(respCheckPayPass.equals("1")){
            //  钱包
            passwordDialog.dismiss();
            // The balance order is sent only after the server answers "1". It relies on
            // passwordDialog having been created by showPasswordDialog, which starts this check.
            appointment.createBalanceOrder(paramsBean);
        }
        else if(respCheckPayPass.equals("2")) {

            // The entry dialog stays open on a wrong password; the typed digits are not cleared
            // here.
            showToast("密码错误");
        }
    }

    /**
     * 支付宝
     * @param payInfo
     */
    private void aliPay(String payInfo) {
        // PayUtil launches Alipay with the order string. On success the activity finishes with
        // RESULT_OK; on error the message is shown and the user stays on the screen to retry.
        mPayUtil.aliPay(payInfo, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent=new Intent();
                getActivity().setResult(getActivity().RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 微信
     * @param data
     */
    private void wxPay(PayUtil.WxPayData data) {

        // Same result handling as aliPay, but the payment goes through the WeChat API with the
        // WxPayData from the server.
        mPayUtil.payWxApi(data, new PayUtil.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("付款成功");
                Intent intent=new Intent();
                getActivity().setResult(getActivity().RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 抵用券
     * @param bean
     */
    public void respCouponOrder(CreateBalanceOrderBean bean) {
        // Coupon success finishes the same way as the other paths, but unlike respBalanceOrder it
        // does not call dismissProgress.
        showToast("付款成功");
        Intent intent=new Intent();
        getActivity().setResult(getActivity().RESULT_OK,intent);
        getActivity().finish();
    }


    private void showPasswordDialog() {
        // A new dialog is built on every wallet attempt and replaces the field, so
        // respCheckPayPass always dismisses the most recent one.
        passwordDialog = new PayPasswordDialog();
        passwordDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // The views are looked up in onShow because the dialog's content can be found only
                // once the dialog is showing.
                Dialog dialog1 = (Dialog) dialog;
                TextView dialog_pay_password_txt_price = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_price);
                dialog_pay_password_txt_price.setText(paramsBean.getPay_money());
                // This EditText holds the actual input; the six TextViews below only mirror one
                // character each.
                final EditText dialog_pay_password_txt_password= (EditText) Views.find(dialog1, R.id.dialog_pay_password_txt_password);
                final TextView dialog_pay_password_txt_password1 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password1);
                final TextView dialog_pay_password_txt_password2 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password2);
                final TextView dialog_pay_password_txt_password3 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password3);
                final TextView dialog_pay_password_txt_password4 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password4);
                final TextView dialog_pay_password_txt_password5 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password5);
                final TextView dialog_pay_password_txt_password6 = (TextView) Views.find(dialog1, R.id.dialog_pay_password_txt_password6);

                dialog_pay_password_txt_password.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Starts from six empty strings on every change, so boxes beyond the
                        // current length are blanked. For example, "123" fills boxes 1–3 and
                        // clears boxes 4–6.
                        String []ss ={"","","","","",""};

                        String paramsStr = s.toString();
                        if(!TextUtils.isEmpty(paramsStr)) {
                            char[] phones = paramsStr.toCharArray();
                            for (int a = 0; a < phones.length; a++) {
                                ss[a] = String.valueOf(phones[a]);
                            }

                            for (int i=0;i<6;i++) {
                                if(i==0) {
                                    dialog_pay_password_txt_password1.setText(ss[i]);
                                } else if(i==1){
                                    dialog_pay_password_txt_password2.setText(ss[i]);
                                } else if(i==2){
                                    dialog_pay_password_txt_password3.setText(ss[i]);
                                } else if(i==3){
                                    dialog_pay_password_txt_password4.setText(ss[i]);
                                } else if(i==4){
                                    dialog_pay_password_txt_password5.setText(ss[i]);
                                } else if(i==5){
                                    dialog_pay_password_txt_password6.setText(ss[i]);
                                }

                            }


                            // Exactly six characters starts the server check; its answer is
                            // handled in respCheckPayPass. The keyboard is then hidden, using the
                            // dialog's focused view.
                            if(paramsStr.length() == 6) {
                                walletPassword = paramsStr;
                                appointment.checkPayPass(paramsStr);
                                hideSoftKeyboard((Dialog)dialog);
                            }
                        } else {
                            // Only the first box needs clearing here: the text can become empty
                            // only from one character, and that earlier pass already blanked boxes
                            // 2–6.
                            dialog_pay_password_txt_password1.setText("");
                        }
                    }
                });

                //保证光标一直在最后
                dialog_pay_password_txt_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Editable etable = dialog_pay_password_txt_password.getText();
                        dialog_pay_password_txt_password.setSelection(etable.length());
                    }
                });
            }
        });

        passwordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                int vId = view.getId();
                switch (vId) {
                    // The back control is the only view this listener handles; it closes the
                    // dialog without sending anything.
                    case R.id.dialog_pay_password_back:

                        passwordDialog.dismiss();
                        break;
                }
            }
        });
        passwordDialog.show(getChildFragmentManager(), null);
    }


    private void showSetPayPasswordDialog() {
        // Declared final so the click listener below can dismiss this same instance.
        final SetPayPasswordDialog payPasswordDialog = new SetPayPasswordDialog();
        payPasswordDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialog1 = (Dialog) dialog;
                TextView tv_title = (TextView) Views.find(dialog1, R.id.tv_title);
                // The title and button labels are set in onShow, replacing whatever the shared
                // dialog layout holds.
                tv_title.setText("检测到您未设置支付密码，是否现在去设置");
                Button ok_btn = (Button) Views.find(dialog1, R.id.ok_btn);
                ok_btn.setText("立即设置");
                Button cancel_btn = (Button) Views.find(dialog1, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("取消");
            }
        });
        payPasswordDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                int vId = view.getId();
                switch (vId) {
                    case R.id.ok_btn:
                        payPasswordDialog.dismiss();
                        // Opens the password page in "SET" mode. When this screen resumes,
                        // onResume repeats the no-password check.
                        AppPageDispatch.beginForgetPayPasswordActivity(getActivity(), "SET");//前往设置/修改支付密码页面
                        break;
                }
            }
        });
        payPasswordDialog.show(getChildFragmentManager(), null);
    }

    private void showNeedOtherPayDialog() {
        // Explains the shortfall using wechat_money, the same amount isNeedOtherPay has just put
        // in the price field.
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialog1 = (Dialog) dialog;
                TextView tv_title = (TextView) Views.find(dialog1, R.id.tv_title);
                tv_title.setText("账户余额不足以完成本次支付，\n需要使用微信/支付宝支付" + paramsBean.getWechat_money() + "元\n点击“继续支付”完成本次支付");
                Button ok_btn = (Button) Views.find(dialog1, R.id.ok_btn);
                ok_btn.setText("继续支付");
                Button cancel_btn = (Button) Views.find(dialog1, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("放弃");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                int vId = view.getId();
                switch (vId) {
                    case R.id.ok_btn:
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * 获取设备在局域网内的 IP 地址
     * @return
     */
    public String getLocalIpV4Address() {
        // Walks every interface and address in enumeration order and returns the first one that is
        // neither loopback nor link-local. It returns null when nothing matches or the interfaces
        // cannot be listed.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                     enumIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // The first call runs only when the input method is active and the activity has a focused
        // view. The second call always runs with HIDE_NOT_ALWAYS. Both take the window token from
        // the dialog's focused view, not the activity's.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {

            imm.hideSoftInputFromWindow(dialog
                            .getCurrentFocus().getWindowToken(),

                    0);
        }
        imm.hideSoftInputFromWindow(dialog
                .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the setup prompt appears on first display and again each time
        // the screen returns while the cached user info still reports no password.
        if(AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {

            showSetPayPasswordDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when the coupon picker is opened. getInt returns 0 when
        // COUPON_ID is absent, so a result without that key resets couponId to 0.
        if(requestCode==100&&resultCode==getActivity().RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            couponId= bundle.getInt("COUPON_ID");
        }
    }
}
