/*
 * Lists orders awaiting review in a paged, pull-to-refresh list. Refresh and load-more both record
 * the requested page in mPage and request it through the appointment. respListData uses mPage to
 * replace or append rows, and uses the page size to decide whether more pages exist. Each row
 * shows shop, goods image, name, price and time. Its action label and clicks depend on the user's
 * role: role 1 only sees a status, while other roles can open the review screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyOrderNoEvaluateAppointment;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 未评价
 */
public class MyOrderNoEvaluateFragment extends BaseFragment{
	public static MyOrderNoEvaluateFragment newInstance(){
		MyOrderNoEvaluateFragment fragment = new MyOrderNoEvaluateFragment();
		return fragment;
	}

	private MyOrderNoEvaluateAppointment appointment = new MyOrderNoEvaluateAppointment(this);

	private RefreshRecyclerView mRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private BaseAdapter mBaseAdapter;
	/**
	 * Rows per request; a response of any other size is treated as the last page.
	 */
	private int mPageSize = 10;
	/**
	 * Page of the latest request; respListData relies on it, with 1 meaning a fresh list.
	 */
	private int mPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.frag_my_order_no_evaluate, container, false);
		return super.onCreateView(inflater, mView, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
		mRecyclerView = mRefreshRecyclerView.getRecyclerView();
		// Keeps focus from going to row children.
		mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setBackgroundResource(R.color.app_background_by);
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

		initAdapter();
		mRecyclerView.setAdapter(mBaseAdapter);
		mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	private void initAdapter() {

		mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

			@Override
			public int getItemViewType(int position) {
				// Each position gets its own view type, so holders are never reused between
				// positions.
				return position;
			}

			@Override
			protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

			}

			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				BaseViewHolder holder = new BaseViewHolder(
						LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_common, parent, false),
						new BaseViewHolder.Callbacks2() {

							@Override
							public void bind(BaseViewHolder holder, Object data) {
								OrderListBean bean = (OrderListBean) data;
								holder.setText(R.id.item_my_order_txt_shop_name, bean.getShopName()) ;
								// Shows only the first of the comma-separated goods images.
								ImageDisplayUtil.displayAvatarFormUrl(bean.getGoods_pic().split(",")[0],(ImageView) holder.getView(R.id.item_my_order_img_shopping));
								holder.setText(R.id.item_my_order_txt_shopping_name,bean.getGoods_name());
								holder.setText(R.id.item_my_order_txt_shopping_price,bean.getGoods_price());
								holder.setText(R.id.item_my_order_txt_date,bean.getTime()) ;
								//操作
								TextView name = (TextView) holder.getView(R.id.item_my_order_txt_operation);
								// Red styling is set first; role 1 then clears the background and
								// shows only a status label.
								name.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
								name.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
								if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
									name.setText("待评价");
									name.setBackground(null);
								}else{
									name.setText("评价");
								}
							}

							@Override
							public void onItemClick(BaseViewHolder holder, View view, int position) {
								OrderListBean bean= (OrderListBean) getData().get(position);
								// Only the action label opens the review screen with the order id,
								// and not for role 1. Any other clicked view opens the order
								// detail with id and osn.
								if (view.getId() == R.id.item_my_order_txt_operation  ){
									if (AccountUtil.getInstance().getUserInfo().getRole() == 1){
										return;
									}
									AppPageDispatch.beginMyOrderEvaluateActivity(getActivity(),bean.getId());
								}else{
									AppPageDispatch.beginMyOrderDetailActivity(getActivity(),bean.getId(),bean.getOsn());
								}
							}

						});
				holder.setItemChildViewClickListener(R.id.item_my_order_txt_operation);
				return holder;
			}
		};
	}

	public void respListData(List<OrderListBean> data) {
		mRefreshRecyclerView.endPage();

		if (null == data) {
			// A null response counts as empty, so on page 1 it clears the list, and on any page it
			// ends paging.
			data = new ArrayList<>();
		}

		if (mPage == 1) {
			mBaseAdapter.setData(data);
		} else {
			mBaseAdapter.addItems(data);
		}

		// E.g. 10 rows on page 2 offers page 3 via showNextMore(2), while 7 rows shows no more.
		if (data.size() != mPageSize) {
			mRefreshRecyclerView.showNoMore();
		} else {
			mRefreshRecyclerView.showNextMore(mPage);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, including after coming back from the review or detail screen.
		mRefreshRecyclerView.showSwipeRefresh();
	}

	@Override
	public void loadData() {

	}

	@Override
	protected void setListener() {
	}


}
