/*
 * Shows one delivery order that is waiting for its first payment or for its construction list, and
 * offers at most one action button. onCreate reads orderId from the host activity's intent, and
 * every onResume asks the appointment object to fetch that order. resSuccess takes the fetched
 * bean and fills the text views. It also stores the order and sets btn_type from the order status,
 * and onClick reads both to pick the page to open. A result with request code 100 and RESULT_OK
 * closes the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DeliverOrderInfoCprepayAppointment;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderBaseInfo;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class DeliverOrderInfoCprepayFragment extends BaseFragment implements View.OnClickListener {


    private TextView delivery_txt_name;
    private TextView delivery_txt_area;
    private TextView delivery_txt_type;
    private TextView delivery_txt_address;
    private TextView delivery_txt_phone;
    private TextView delivery_txt_price,delivery_txt_status,delivery_txt_price1,delivery_txt_needs_type;
    private TextView delivery_txt_pay_type,delivery_txt_pay_amount,delivery_txt_pay_status;
    private Button delivery_txt_btn_sure;
    private LinearLayout ll_payname,ll_payordernum;
    /**
     * Built once, at field initialisation, with a reference to this fragment; onResume uses it to
     * request the order.
     */
    DeliverOrderInfoCprepayAppointment appointment = new DeliverOrderInfoCprepayAppointment(this);

    public static DeliverOrderInfoCprepayFragment newInstance() {
        return new DeliverOrderInfoCprepayFragment();
    }

    /**
     * Replaced in onCreate by the "orderId" intent extra, which is null when the extra is absent.
     */
    private String orderId = "";
    /**
     * Selects the button action: 0 makes a click do nothing, 1 opens the payment page and 2 opens
     * construction-list creation. Only resSuccess changes it, for status 1001 or 2001.
     */
    private int btn_type = 0;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the id is already set when onResume first triggers the fetch.
        orderId =  getActivity().getIntent().getStringExtra("orderId");

    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_deliver_order_prepay, container, false);
        return super.onCreateView(inflater, inflate, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        delivery_txt_name = view.findViewById(R.id.delivery_txt_name);
        delivery_txt_area = view.findViewById(R.id.delivery_txt_area);
        delivery_txt_type = view.findViewById(R.id.delivery_txt_type);
        delivery_txt_address = view.findViewById(R.id.delivery_txt_address);
        delivery_txt_phone = view.findViewById(R.id.delivery_txt_phone);
        delivery_txt_price = view.findViewById(R.id.delivery_txt_price);
        delivery_txt_status = view.findViewById(R.id.delivery_txt_status);
        delivery_txt_price1 = view.findViewById(R.id.delivery_txt_price1);
        delivery_txt_needs_type= view.findViewById(R.id.delivery_txt_needs_type);
        delivery_txt_pay_type= view.findViewById(R.id.delivery_txt_pay_type);
        delivery_txt_pay_amount= view.findViewById(R.id.delivery_txt_pay_amount);
        delivery_txt_pay_status= view.findViewById(R.id.delivery_txt_pay_status);
        // The pay status, pay name and pay order number rows start hidden, and only status 2001 in
        // resSuccess shows them.
        delivery_txt_pay_status.setVisibility(View.GONE);
        delivery_txt_pay_name = view.findViewById(R.id.delivery_txt_pay_name);
        delivery_txt_pay_ordernum = view.findViewById(R.id.delivery_txt_pay_ordernum);
        delivery_txt_btn_sure = view.findViewById(R.id.delivery_txt_btn_sure);
        // INVISIBLE keeps the button's layout space while it is hidden, so showing it later does
        // not shift the other views.
        delivery_txt_btn_sure.setVisibility(View.INVISIBLE);
        ll_payname = view.findViewById(R.id.ll_payname);
        ll_payname.setVisibility(View.GONE);
        ll_payordernum = view.findViewById(R.id.ll_payordernum);
        ll_payordernum.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        delivery_txt_btn_sure.setOnClickListener(this);

    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delivery_txt_btn_sure:
                // btn_type is set only in resSuccess, and only after order has been assigned, so
                // either branch here always has a non-null order.
                if(btn_type == 1 ){
                    AppPageDispatch.beginNewPayActivity(getActivity(),order);
                } else if (btn_type ==2 ){
                    // Request code 100 matches the check in onActivityResult, so a successful list
                    // creation closes this page.
                    AppPageDispatch.beginNewCreateConstructionActivity(this, order.getJiaofuId(), order.getQiandanDetail().getPaymentType(), 100);
                }
                break;
        }
    }

    /**
     * Holds the last order accepted by resSuccess. It stays null until the first call that passes
     * both null checks.
     */
    private NewDeliverOrderInfoBean order;

    public void resSuccess(NewDeliverOrderInfoBean order) {
        // Either early return leaves the previous order, the views and btn_type exactly as they
        // were.
        if(order == null ) return;
        if(order.getQiandanDetail() == null ) return;
        this.order = order;
        NewDeliverOrderBaseInfo beat =  order.getQiandanDetail();
        delivery_txt_name.setText(beat.getName());
        // An empty area shows "***" instead of a blank.
        delivery_txt_area.setText(TextUtils.isEmpty(beat.getArea()) ?
                "***" : beat.getArea());
        delivery_txt_type.setText(beat.getNeedTypeName());
        delivery_txt_address.setText(TextUtils.isEmpty(beat.getAddressDetail()) ? "暂无地址信息" : beat.getAddressDetail());
        // The amount appears twice: here with a yuan sign prefix, and in delivery_txt_price1
        // without one.
        delivery_txt_price.setText("￥" + beat.getAmount());
        delivery_txt_phone.setText(beat.getTelphone());
        delivery_txt_price1.setText(beat.getAmount());
        delivery_txt_needs_type.setText(beat.getNeedTypeName());
        delivery_txt_pay_type.setText(beat.getPaymentTypeName());
        delivery_txt_pay_amount.setText(beat.getFirstAmount());
        // Any other status leaves the status text, the button and btn_type as the previous call
        // left them. Before any call, that is a hidden button and btn_type 0.
        switch (beat.getStatus()){
            case 1001:
                //待支付首款
                delivery_txt_status.setText(order.getQiandanDetail().getStatusDes());
                // For 1001 only the customer sees the button, while for 2001 only the non-customer
                // sees it.
                delivery_txt_btn_sure.setVisibility(!order.isCustomer() ? View.INVISIBLE: View.VISIBLE);
                delivery_txt_btn_sure.setText("确认付款");
                btn_type = 1;
                break;
            case 2001:
                //待创建清单
                delivery_txt_pay_status.setVisibility(View.VISIBLE);
                ll_payname.setVisibility(View.VISIBLE);
                delivery_txt_pay_name.setText(order.getFirstPay().getPayType());
                ll_payordernum.setVisibility(View.VISIBLE);
                delivery_txt_pay_ordernum.setText(order.getFirstPay().getPayOrderno());
                 delivery_txt_status.setText(order.getQiandanDetail().getStatusDes());
                delivery_txt_btn_sure.setVisibility(order.isCustomer()  ? View.INVISIBLE : View.VISIBLE);
                delivery_txt_btn_sure.setText("创建施工清单");
                btn_type = 2;
                break;
        }
        // Applied after the switch, so it overrides it. Status 1001 already hides the button from
        // non-customers, so this changes only the 2001 case: a non-customer with isSheJi true gets
        // no create button.
        if(!order.isCustomer() && order.isSheJi()) delivery_txt_btn_sure.setVisibility(View.INVISIBLE);


    }
    /**
     * Assigned in initView with the other views; resSuccess writes to them only for status 2001.
     */
    private TextView delivery_txt_pay_name,delivery_txt_pay_ordernum;
    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from another page shows the order's current
        // status.
        appointment.getDeliverOrderInfo(orderId);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, and the page stays open.
        if(resultCode == Activity.RESULT_OK && requestCode == 100){
            getActivity().finish();
        }
    }
}
