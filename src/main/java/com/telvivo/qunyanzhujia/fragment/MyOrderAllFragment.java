/*
 * Shows a paged list of the user's orders and lets each row act on its order according to the
 * account role and the order status. The refresh and load-more actions of the RefreshRecyclerView
 * both store the page in mPage and ask MyOrderAllAppointment for that page with mPageSize rows.
 * respListData then replaces or appends rows and sets the paging state. Row buttons ship, remind
 * or confirm receipt through the appointment, or open the payment, evaluation or detail pages.
 * Each successful action and each successful payment restarts the list through showSwipeRefresh.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyOrderAllAppointment;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAllFragment extends BaseFragment{


	/** 数据请求 */
	private MyOrderAllAppointment appointment = new MyOrderAllAppointment(this);

	private RefreshRecyclerView mRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private BaseAdapter mBaseAdapter;

	/**
	 * Page last requested by the refresh or load-more action; respListData reads it to choose
	 * between replacing the rows (page 1) and appending them (any later page).
	 */
	private int mPage;
	/**
	 * Rows asked for per request; a reply with any other count ends paging.
	 */
	private int mPageSize = 10;

	public static MyOrderAllFragment newInstance() {
		return new MyOrderAllFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated layout is passed to the base class in place of the original container
		// argument.
		container = (ViewGroup) inflater.inflate(R.layout.frag_my_order_all, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);


		mRecyclerView = mRefreshRecyclerView.getRecyclerView();
		mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setBackgroundResource(R.color.app_background_by);
		// Both actions store the widget's page before requesting, so the reply handled in
		// respListData is applied to the page that was asked for.
		mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;

				appointment.orderList(mPage,mPageSize);
			}
		});
		mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;
				appointment.orderList(mPage,mPageSize);
			}
		});
		// The adapter has to exist before setAdapter and before the decoration call, which asks
		// the adapter for its item decoration.
		initAdapter();
		mRecyclerView.setAdapter(mBaseAdapter);
		mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

	}

	@Override
	public void loadData() {
		// Starts the first load by putting the list into its swipe-refresh state; the same call
		// restarts the list after each order action and after payment.
		mRefreshRecyclerView.showSwipeRefresh();
	}

	@Override
	protected void setListener() {

	}


	private void initAdapter() {
		mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
				// Every row uses one layout; the operation view's text, colour and background come
				// from the user's role and the order's status string.
				BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_common, parent, false),
						new BaseViewHolder.Callbacks2() {

							@Override
							public void bind(BaseViewHolder holder,Object data) {
								OrderListBean bean = (OrderListBean) data;
								holder.setText(R.id.item_my_order_txt_shop_name,bean.getShopName());
								// Only the first picture is shown: "a.jpg,b.jpg" splits to
								// "a.jpg".
								holder.setNetImage(R.id.item_my_order_img_shopping,bean.getGoods_pic().split(",")[0]);
								holder.setText(R.id.item_my_order_txt_shopping_name,bean.getGoods_name());
								holder.setText(R.id.item_my_order_txt_shopping_price,bean.getGoods_price());
								holder.setText(R.id.item_my_order_txt_date,bean.getTime());


									TextView view = (TextView) holder.getView(R.id.item_my_order_txt_operation);

									// Red text and background are set first on each bind, so a row
									// does not keep the grey look of a closed order it showed
									// before; the branches below only override them.
									view.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
									view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));



									// For role 1, statuses "0", "2" and "3" are plain labels with
									// no background, "1" keeps the red button, and "4" turns grey;
									// any other status leaves the previous text in place.
									if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
										//mb

										if (bean.getStatus().equals("0")){
											//待支付
											view.setText("待支付");
											view.setBackground(null);
										}else if (bean.getStatus().equals("1")){
											//发货
											view.setText("发货");

										}else if (bean.getStatus().equals("2")){
											//待收货
											view.setText("待收货");
											view.setBackground(null);

										}else if (bean.getStatus().equals("3")){
											//待评价
											view.setText("待评价");
											view.setBackground(null);

										}else if (bean.getStatus().equals("4")){
											//交易关闭
											view.setText("交易关闭");
											view.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
											view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));

										}
									}else if (AccountUtil.getInstance().getUserInfo().getRole() == 0){
										//jc

										if (bean.getStatus().equals("0")){
											//待支付
											view.setText("立即支付");

										}else if (bean.getStatus().equals("1")){
											//发货
											view.setText("提醒发货");

										}else if (bean.getStatus().equals("2")){
											//待收货
											view.setText("确认收货");


										}else if (bean.getStatus().equals("3")){
											//待评价

											view.setText("评价");


										}else if (bean.getStatus().equals("4")){
											//交易关闭
											view.setText("交易关闭");
											view.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
											view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));

										}

									}

							}

							@Override
							public void onItemClick(BaseViewHolder holder, View view, int position) {

								// The row's bean is looked up by the clicked position in the
								// adapter data.
								final OrderListBean bean = (OrderListBean) getData().get(position);

								// Only the operation view, registered below, triggers an order
								// action; a click anywhere else on the row opens the order detail
								// page with its id and osn.
								if (view.getId() == R.id.item_my_order_txt_operation){
									if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
										//mb

										if (bean.getStatus().equals("1")){
											//发货

											appointment.sendGoods(bean.getOsn());
										}

									}else if (AccountUtil.getInstance().getUserInfo().getRole() == 0){
										//jc

										if (bean.getStatus().equals("0")){
											// Role 0 pays a status "0" order: the parameters are
											// turned into JSON with Gson and the pay page is
											// started with request code 500, which
											// onActivityResult checks.
											PayParamsBean paramsBean = new PayParamsBean();
											paramsBean.setPayCheckType("3");
											paramsBean.setCreateOrderType("10");

											paramsBean.setId(String.valueOf(bean.getId()));
											paramsBean.setPay_money(bean.getGoods_price());

											AppPageDispatch.beginPayActivity(MyOrderAllFragment.this, Gsons.get().toJson(paramsBean),500);
										}else if (bean.getStatus().equals("1")){
											//发货
											appointment.reminder(bean.getOsn());

										}else if (bean.getStatus().equals("2")){
											//待收货
											appointment.submitGoods(bean.getOsn());

										}else if (bean.getStatus().equals("3")){
											//待评价

											AppPageDispatch.beginMyOrderEvaluateActivity(getActivity(),bean.getId());

										}

									}
								}else {
									AppPageDispatch.beginMyOrderDetailActivity(getActivity(),bean.getId(),bean.getOsn());

								}






							}
						});
				// Registers the operation view for child clicks so that onItemClick receives it
				// and can compare its id.
				holder.setItemChildViewClickListener(R.id.item_my_order_txt_operation);
				return holder;
			}

			@Override
			protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

				// Only the last row gets an offset: a negative bottom offset of height_10dp, which
				// takes that much space away below it; with 5 rows this applies to position 4.
				if ( parent.getChildAdapterPosition(view) == getData().size() - 1) {
					outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
				}
			}

			@Override
			public int getItemViewType(int position) {
				// Each position is its own view type, so a row holder is never reused for a
				// different position.
				return position;
			}

		};
	}




	public void respListData(List<OrderListBean> list) {
		// Ends the widget's paging state before the new rows are applied.
		mRefreshRecyclerView.endPage();
		if (list == null) {

			// A null reply is treated as an empty page, so on page 1 it clears the list and in
			// every case paging stops.
			list = new ArrayList<>();
		}

		if(mPage == 1){
			mBaseAdapter.setData(list);
		}else{
			mBaseAdapter.addItems(list);
		}

		// Example: page 2 returning 7 rows shows no more, while returning 10 shows more after page
		// 2. With exactly 20 orders, page 3 returns 0 rows and only then does paging stop.
		if (list.size() != mPageSize) {//小于分页数量，代表没有更多数据啦！
			mRefreshRecyclerView.showNoMore();
		} else {
			mRefreshRecyclerView.showNextMore(mPage);
		}


	}

	/**
	 * After a reminder succeeds the list is restarted so the rows show the new statuses.
	 */
	public void respReminder() {
		showToast("提醒发货成功");
		mRefreshRecyclerView.showSwipeRefresh();

	}

	public void respSendGoods() {
		showToast("发货成功");

		mRefreshRecyclerView.showSwipeRefresh();

	}


	public void respSubmitGoods() {
		showToast("确认收货成功");
		mRefreshRecyclerView.showSwipeRefresh();

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 500 is the request code given to beginPayActivity; only a successful result restarts the
		// list.
		if (requestCode == 500 && resultCode == Activity.RESULT_OK){
			mRefreshRecyclerView.showSwipeRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
