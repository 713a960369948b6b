/*
 * Loads one order's details and lets the user act on it from a single operation button. onCreate
 * reads the order id and osn from the hosting activity's intent, and loadData sends them to
 * MyOrderDetailAppointment. respOrderInfo fills the views and stores the bean in infoBean, which
 * the button's click handler reads. After each action reply and after a successful payment, the
 * order is requested again with the same id and osn, so the screen is redrawn from fresh data.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyOrderDetailAppointment;
import com.telvivo.qunyanzhujia.entity.OrderInfoBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

public class MyOrderDetailFragment extends BaseFragment{


	/**
	 * Built with this fragment; its replies arrive in the public resp methods below.
	 */
	private MyOrderDetailAppointment appointment = new MyOrderDetailAppointment(this);

	/**
	 * 查询ID
	 */
	private int orderId;

	/**
	 * Order number from the extra "OSN"; null when the extra is missing, until loadData turns it
	 * into an empty string.
	 */
	private String osn;

	/**
	 * Last order returned by respOrderInfo; a failed reply leaves the previous value in place.
	 */
	private OrderInfoBean infoBean;

	public static MyOrderDetailFragment newInstance() {
		return new MyOrderDetailFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id falls back to 0 when the extra "ID" is missing; both values stay fixed for the
		// fragment's life and are reused by every reload.
		orderId = getActivity().getIntent().getIntExtra("ID", 0);
		osn = getActivity().getIntent().getStringExtra("OSN");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		container = (ViewGroup) inflater.inflate(R.layout.frag_my_order_detail, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View view) {


		// Every view that respOrderInfo writes is bound here, so initView has to run before the
		// first reply arrives.
		my_order_detail_txt_user_name = (TextView) view.findViewById(R.id.my_order_detail_txt_user_name);
		my_order_detail_txt_phone = (TextView) view.findViewById(R.id.my_order_detail_txt_phone);
		my_order_detail_txt_receipt_addres = (TextView) view.findViewById(R.id.my_order_detail_txt_receipt_addres);
		my_order_detail_txt_shop_name = (TextView) view.findViewById(R.id.my_order_detail_txt_shop_name);


		my_order_detail_txt_status = (TextView) view.findViewById(R.id.my_order_detail_txt_status);
		my_order_detail_img_shopping = (ImageView) view.findViewById(R.id.my_order_detail_img_shopping);
		my_order_detail_txt_shopping_name = (TextView) view.findViewById(R.id.my_order_detail_txt_shopping_name);
		my_order_detail_txt_shopping_price = (TextView) view.findViewById(R.id.my_order_detail_txt_shopping_price);
		my_order_detail_txt_operation = (TextView) view.findViewById(R.id.my_order_detail_txt_operation);

		my_order_detail_txt_osn = (TextView) view.findViewById(R.id.my_order_detail_txt_osn);
		my_order_detail_layout_pay_date = (LinearLayout) view.findViewById(R.id.my_order_detail_layout_pay_date);
		my_order_detail_txt_pay_date = (TextView) view.findViewById(R.id.my_order_detail_txt_pay_date);
		my_order_detail_layout_pay_type = (LinearLayout) view.findViewById(R.id.my_order_detail_layout_pay_type);
		my_order_detail_txt_pay_type = (TextView) view.findViewById(R.id.my_order_detail_txt_pay_type);




		// The operation button repeats the row actions of the order list, using the loaded
		// infoBean instead of an adapter row.
		Views.find(view, R.id.my_order_detail_txt_operation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						// order details not loaded yet
						if (infoBean == null){
							return;
						}

						// Role 1 can only ship a status "1" order; role 0 pays, reminds, confirms
						// receipt or evaluates for statuses "0" to "3", and status "4" does
						// nothing.
						if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
							//mb

							if (infoBean.getStatus().equals("1")){
								//发货
								appointment.sendGoods(infoBean.getOsn());
							}

						}else if (AccountUtil.getInstance().getUserInfo().getRole() == 0){
							//jc

							if (infoBean.getStatus().equals("0")){
								// The pay parameters, turned into JSON with Gson, go to the pay
								// page with request code 500; onActivityResult reloads the order
								// on success.
								PayParamsBean paramsBean = new PayParamsBean();
								paramsBean.setPayCheckType("3");
								paramsBean.setCreateOrderType("10");

								paramsBean.setId(String.valueOf(infoBean.getId()));
								paramsBean.setPay_money(infoBean.getGoods_price());

								AppPageDispatch.beginPayActivity(MyOrderDetailFragment.this, Gsons.get().toJson(paramsBean),500);
							}else if (infoBean.getStatus().equals("1")){
								//发货
								appointment.reminder(infoBean.getOsn());

							}else if (infoBean.getStatus().equals("2")){
								//待收货
								appointment.submitGoods(infoBean.getOsn());

							}else if (infoBean.getStatus().equals("3")){
								//待评价

								AppPageDispatch.beginMyOrderEvaluateActivity(getActivity(),infoBean.getId());

							}else if (infoBean.getStatus().equals("4")){
								//交易关闭


							}

						}
			}
		});
	}

	@Override
	public void loadData() {
		// A null or empty osn becomes "", so the request always receives a string.
		if (TextUtils.isEmpty(osn)){
			osn = "";
		}
		appointment.orderInfo(orderId,osn);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * View references bound in initView and written by respOrderInfo.
	 */
	private TextView my_order_detail_txt_user_name;
	private TextView my_order_detail_txt_phone;
	private TextView my_order_detail_txt_receipt_addres;
	private TextView my_order_detail_txt_shop_name;
	private TextView my_order_detail_txt_status;
	private ImageView my_order_detail_img_shopping;
	private TextView my_order_detail_txt_shopping_name;
	private TextView my_order_detail_txt_shopping_price;
	private TextView my_order_detail_txt_operation;
	private  TextView my_order_detail_txt_osn;
	private LinearLayout my_order_detail_layout_pay_date;
	private TextView my_order_detail_txt_pay_date;
	private LinearLayout my_order_detail_layout_pay_type;
	private TextView my_order_detail_txt_pay_type;


	public void respOrderInfo(OrderInfoBean bean) {
		// A null reply only shows an error toast; the views and infoBean keep the previous order.
		if (bean == null){
			showToast("订单查询出错");
			return;
		}

		this.infoBean = bean;

		my_order_detail_txt_user_name.setText(bean.getLink_name());
		my_order_detail_txt_phone.setText(bean.getLink_tel());
		my_order_detail_txt_receipt_addres.setText(bean.getAddress());
		my_order_detail_txt_shop_name.setText(bean.getShop_name());

		// First of the comma-separated pictures: "a.jpg,b.jpg" shows "a.jpg".
		ImageDisplayUtil.displayImage(bean.getGoods_pic().split(",")[0],my_order_detail_img_shopping);
		my_order_detail_txt_shopping_name.setText(bean.getGoods_name());
		my_order_detail_txt_shopping_price.setText(bean.getGoods_price());

		// The red look is reset on every reply, so a reload after a status change does not keep a
		// grey or cleared background.
		my_order_detail_txt_operation.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
		my_order_detail_txt_operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));


		// Same role and status mapping as the list rows: role 1 shows labels, with a red button
		// only for status "1"; role 0 shows action labels; status "4" is grey for both.
		if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
			//mb
			if (bean.getStatus().equals("0")){
				//待支付
				my_order_detail_txt_operation.setText("待支付");
				my_order_detail_txt_operation.setBackground(null);
			}else if (bean.getStatus().equals("1")){
				//发货
				my_order_detail_txt_operation.setText("发货");

			}else if (bean.getStatus().equals("2")){
				//待收货
				my_order_detail_txt_operation.setText("待收货");
				my_order_detail_txt_operation.setBackground(null);
			}else if (bean.getStatus().equals("3")){
				//待评价
				my_order_detail_txt_operation.setText("待评价");
				my_order_detail_txt_operation.setBackground(null);
			}else if (bean.getStatus().equals("4")){
				//交易关闭
				my_order_detail_txt_operation.setText("交易关闭");
				my_order_detail_txt_operation.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
				my_order_detail_txt_operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));

			}
		}else if (AccountUtil.getInstance().getUserInfo().getRole() == 0){
			//jc

			if (bean.getStatus().equals("0")){
				//待支付
				my_order_detail_txt_operation.setText("立即支付");

			}else if (bean.getStatus().equals("1")){
				//发货
				my_order_detail_txt_operation.setText("提醒发货");

			}else if (bean.getStatus().equals("2")){
				//待收货
				my_order_detail_txt_operation.setText("确认收货");


			}else if (bean.getStatus().equals("3")){
				//待评价

				my_order_detail_txt_operation.setText("评价");

			}else if (bean.getStatus().equals("4")){
				//交易关闭
				my_order_detail_txt_operation.setText("交易关闭");
				my_order_detail_txt_operation.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
				my_order_detail_txt_operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));

			}

		}


		my_order_detail_txt_osn.setText(bean.getOsn());

		// The pay-date row is hidden when there is no time and shown again when a later reload
		// has one.
		if (TextUtils.isEmpty(bean.getPay_time())){
			my_order_detail_layout_pay_date.setVisibility(View.GONE);
		}else {
			my_order_detail_layout_pay_date.setVisibility(View.VISIBLE);
		}
		my_order_detail_txt_pay_date.setText(bean.getPay_time());


		// Pay types "0" and "1" have their own labels, any other non-empty value shows the wallet
		// label, and an empty or null value shows the unpaid label.
		if (!TextUtils.isEmpty(bean.getPay_type())){


			if (bean.getPay_type().equals("0")){
				my_order_detail_txt_pay_type.setText("支付宝");
			}else if (bean.getPay_type().equals("1")){
				my_order_detail_txt_pay_type.setText("微信");
			}else {
				my_order_detail_txt_pay_type.setText("钱包");
			}

		}else {
			my_order_detail_txt_pay_type.setText("未支付");
		}


	}

	/**
	 * Each action reply requests the order again with the stored id and osn, so the button and the
	 * status rows show the new state.
	 */
	public void respReminder() {
		showToast("提醒发货成功");

		appointment.orderInfo(orderId,osn);
	}

	public void respSendGoods() {
		showToast("发货成功");
		appointment.orderInfo(orderId,osn);

	}


	public void respSubmitGoods() {
		showToast("确认收货成功");
		appointment.orderInfo(orderId,osn);


	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 500 matches the pay call above; a cancelled or failed payment leaves the
		// screen as it is.
		if (requestCode == 500 && resultCode == Activity.RESULT_OK){
			showToast("支付成功");

			appointment.orderInfo(orderId,osn);
		}
	}

}
