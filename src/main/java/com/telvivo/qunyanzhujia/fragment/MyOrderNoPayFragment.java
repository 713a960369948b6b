/*
 * Shows a paged, pull-to-refresh list of orders in the shared order row layout, letting the user
 * open an order or start a payment for it. The refresh and load-more actions both store the
 * requested page in mPage and ask the appointment for mPageSize orders. respListData later reads
 * mPage to decide whether the result replaces or extends the adapter data. For a role other than
 * 1, tapping the operation view requests payment data. respWeChatPay turns that answer into JSON
 * pay parameters and opens the pay screen with request code 500, and a successful return starts a
 * new pull-to-refresh.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyOrderNoPayAppointment;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNoPayFragment extends BaseFragment {

    /**
     * Built with this fragment at field initialization; the public resp methods below are where
     * its results are taken in.
     */
    private MyOrderNoPayAppointment appointment = new MyOrderNoPayAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the latest request, written by both actions in initView and read by respListData,
     * where 1 means the result replaces the list.
     */
    private int mPage;
    /**
     * Orders requested per page; a response with exactly this many items is read as a sign that
     * more may follow.
     */
    private int mPageSize = 10;

    public static MyOrderNoPayFragment newInstance() {
        return new MyOrderNoPayFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_my_order_no_pay, container, false);
        // The inflated layout, not the container, is passed to the base class, and the base
        // class's return value becomes this fragment's view.
        return super.onCreateView(inflater, convertView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps the row children from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // The refresh and load-more actions only record the page and send the request; the list
        // itself changes later in respListData.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.orderList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.orderList(mPage, mPageSize);
            }
        });
        // The adapter must be created before setAdapter and getItemDecoration, which would
        // otherwise receive a null field.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Loading begins by showing the swipe refresh; list requests are sent only from the two
        // actions registered in initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        // Items are typed as Object and cast to OrderListBean in both callbacks, so the adapter
        // data must hold only OrderListBean instances.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_my_order_common, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        OrderListBean itemData = (OrderListBean) item;

                        holder.setText(R.id.item_my_order_txt_shop_name, itemData.getShopName());
                        // Only the first entry of the comma-separated goods_pic value is shown;
                        // for "a.jpg,b.jpg" that is "a.jpg".
                        ImageDisplayUtil.displayAvatarFormUrl(itemData.getGoods_pic()
                                .split(",")[0], (ImageView) holder.getView(R.id.item_my_order_img_shopping));
                        holder.setText(R.id.item_my_order_txt_shopping_name, itemData.getGoods_name());
                        holder.setText(R.id.item_my_order_txt_shopping_price, itemData.getGoods_price());
                        holder.setText(R.id.item_my_order_txt_date, itemData.getTime());

                        TextView operation = (TextView) holder.getView(R.id.item_my_order_txt_operation);
                        // Color and background are set on every bind, before the role check that
                        // may then clear the background.
                        operation.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));

                        // Role 1 gets a plain label with no background; every other role gets the
                        // button-styled label whose tap starts payment.
                        if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                            operation.setText("待支付");
                            operation.setBackground(null);
                        } else {
                            operation.setText("立即支付");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                        // The order is looked up by adapter position in the current data.
                        OrderListBean itemData = (OrderListBean) getData().get(position);

                        switch (view.getId()) {
                            case R.id.item_my_order_txt_operation:

                                // Role 1 does nothing on tap; other roles request payment using
                                // the order's price and id.
                                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {

                                } else {
                                    appointment.weChatPay(itemData.getGoods_price(), itemData.getId(), "3");
                                }

                                break;
                            default:

                                // Any click not on the operation view opens the order detail for
                                // this order's id and order number.
                                AppPageDispatch.beginMyOrderDetailActivity(getActivity(), itemData.getId(), itemData.getOsn());

                        }
                    }
                });

                // Registers the operation view so that its taps reach onItemClick with that view's
                // id.
                holder.setItemChildViewClickListener(R.id.item_my_order_txt_operation);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                int totalCount = getData().size();
                // Only the last position gets a bottom offset of minus height_10dp; with 5 orders,
                // position 4 is the one pulled up by that amount.
                if (childPosition == totalCount - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position reports its own view type, so RecyclerView asks getViewHolder for
                // a separate holder per position instead of sharing holders between rows.
                return position;
            }
        };
    }

    public void respListData(List<OrderListBean> listItemBean) {

        // Called first on every response, including a null list.
        mRefreshRecyclerView.endPage();

        if (listItemBean == null) {
            // A null result counts as an empty page, so on page 1 it clears the list and on later
            // pages it adds nothing.
            listItemBean = new ArrayList<OrderListBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(listItemBean);
        } else {
            mBaseAdapter.addItems(listItemBean);
        }

        // Any size other than mPageSize ends paging: 7 or 0 items show no more, while exactly 10
        // calls showNextMore with the current page.
        if (listItemBean.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * Builds the pay screen parameters for orderId: the id is stored as a string and the money
     * fields are copied from bean.
     */
    public void respWeChatPay(int orderId, WeChatPayBean bean) {

        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.setCreateOrderType("10");
        payParamsBean.setId(String.valueOf(orderId));
        payParamsBean.setPay_money(bean.getMoney());
        payParamsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
        payParamsBean.setWechat_money(bean.getWechat_money());
        payParamsBean.setTagPrimary("MyOrderNoPayFragment");
        // Parameters are passed as a JSON string, and request code 500 must match the check in
        // onActivityResult.
        AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(payParamsBean), 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 500 reloads the list; cancelled or other results
        // leave it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }
}
