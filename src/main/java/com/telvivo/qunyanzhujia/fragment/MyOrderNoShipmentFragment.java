/*
 * Shows a paged, pull-to-refresh list of orders in the shared order row layout, with one action
 * button per row that depends on the user's role. The refresh and load-more actions store the page
 * in mPage and request mPageSize orders, and respListData uses mPage to replace or append the
 * adapter data. A tap on the button sends goods for role 1 or a reminder for role 0, identified by
 * the order number. The matching resp method shows a toast and starts a pull-to-refresh. A tap
 * anywhere else opens the order detail.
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
import com.telvivo.qunyanzhujia.appointer.MyOrderNoShipmentAppointment;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNoShipmentFragment extends BaseFragment {

    /**
     * Built with this fragment at field initialization; the public resp methods are where its
     * results are taken in.
     */
    private MyOrderNoShipmentAppointment appointment = new MyOrderNoShipmentAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the latest request, set by both actions and read in respListData, where 1 means the
     * list is replaced.
     */
    private int mPage;
    /**
     * Orders per page; a full page of exactly this size means more may follow.
     */
    private int mPageSize = 10;

    public static MyOrderNoShipmentFragment newInstance() {
        return new MyOrderNoShipmentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_my_order_no_shipment, container, false);
        // The inflated layout is handed to the base class, whose return value becomes the
        // fragment's view.
        return super.onCreateView(inflater, convertView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // The refresh and load-more actions only record the page and send the request; the adapter
        // changes only in respListData.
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
        // The adapter must exist before it is attached and asked for its item decoration.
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
        // Loading starts with the swipe refresh; requests are sent only from the actions set in
        // initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_my_order_common, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        OrderListBean itemData = (OrderListBean) item;

                        holder.setText(R.id.item_my_order_txt_shop_name, itemData.getShopName());

                        // Shows only the first comma-separated entry of goods_pic, so
                        // "a.jpg,b.jpg" loads "a.jpg".
                        ImageDisplayUtil.displayAvatarFormUrl(itemData.getGoods_pic().split(",")[0],
                                (ImageView)holder.getView(R.id.item_my_order_img_shopping));
                        holder.setText(R.id.item_my_order_txt_shopping_name, itemData.getGoods_name());
                        holder.setText(R.id.item_my_order_txt_shopping_price, itemData.getGoods_price());
                        holder.setText(R.id.item_my_order_txt_date, itemData.getTime());

                        TextView operation = (TextView) holder.getView(R.id.item_my_order_txt_operation);
                        // Color and background are applied on every bind; in this list both roles
                        // keep the button-styled background.
                        operation.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));

                        // Role 1 sees one label and any other role the other, but only roles 1 and
                        // 0 trigger a request when tapped.
                        if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                            operation.setText("发货");
                        }else {
                            operation.setText("提醒发货");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                        // The order is looked up by adapter position in the current data.
                        OrderListBean itemData = (OrderListBean) getData().get(position);

                        switch (view.getId()) {
                            case R.id.item_my_order_txt_operation:

                                // Role is read again at click time; a role other than 1 or 0 falls
                                // through with no request.
                                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                                    appointment.sendGoods(itemData.getOsn());
                                }else if (AccountUtil.getInstance().getUserInfo().getRole() == 0) {
                                    appointment.reminder(itemData.getOsn());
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
                // Only the last position gets a bottom offset of minus height_10dp; with 3 orders
                // that is position 2.
                if (childPosition == totalCount - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // A distinct view type per position means getViewHolder builds a separate holder
                // for each position.
                return position;
            }
        };
    }

    public void respListData(List<OrderListBean> listItemBean) {

        // Called first on every response, null or not.
        mRefreshRecyclerView.endPage();

        if (listItemBean == null) {
            // A null result counts as an empty page: on page 1 it clears the list, and later pages
            // add nothing.
            listItemBean = new ArrayList<OrderListBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(listItemBean);
        } else {
            mBaseAdapter.addItems(listItemBean);
        }

        // Any size other than mPageSize ends paging: 4 items show no more, while exactly 10 calls
        // showNextMore with mPage.
        if (listItemBean.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * After a reminder the list is refreshed from page 1 through the swipe refresh.
     */
    public void respReminder() {
        showToast("提醒发货成功");
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * After sending goods the list is refreshed through the swipe refresh.
     */
    public void respSendGoods() {
        showToast("发货成功");
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
