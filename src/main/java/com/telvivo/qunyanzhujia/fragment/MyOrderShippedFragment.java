/*
 * Shows a paged, pull-to-refresh list of orders in the shared order row layout, where users other
 * than role 1 can confirm receipt. The refresh and load-more actions store the page in mPage and
 * request mPageSize orders. respListData then replaces the data when mPage is 1 and appends it
 * otherwise. A tap on the operation view by a role other than 1 submits the order number, and
 * respSubmitGoods shows a toast and starts a pull-to-refresh. Taps elsewhere on a row do nothing,
 * and rows get no extra offsets.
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
import com.telvivo.qunyanzhujia.appointer.MyOrderShippedAppointment;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderShippedFragment extends BaseFragment {
    /**
     * Built with this fragment at field initialization; the public resp methods take in its
     * results.
     */
    private MyOrderShippedAppointment appointment = new MyOrderShippedAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the latest request, set by both actions and read in respListData to pick replace or
     * append.
     */
    private int mPage;
    /**
     * Orders per page; only a response of exactly this size keeps paging open.
     */
    private int mPageSize = 10;

    public static MyOrderShippedFragment newInstance() {
        return new MyOrderShippedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_my_order_shipped, container, false);
        // The inflated layout is passed to the base class, whose return value becomes the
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
        // The refresh and load-more actions only record the page and request it; the list changes
        // in respListData.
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
        // The adapter is created before it is attached and asked for its item decoration.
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
        // Loading starts with the swipe refresh; requests are sent only from the actions in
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
                        // Only the first comma-separated entry of goods_pic is loaded, so
                        // "a.jpg,b.jpg" shows "a.jpg".
                        ImageDisplayUtil.displayAvatarFormUrl(itemData.getGoods_pic().split(",")[0],
                                (ImageView) holder.getView(R.id.item_my_order_img_shopping));
                        holder.setText(R.id.item_my_order_txt_shopping_name, itemData.getGoods_name());
                        holder.setText(R.id.item_my_order_txt_shopping_price, itemData.getGoods_price());
                        holder.setText(R.id.item_my_order_txt_date, itemData.getTime());

                        TextView operation = (TextView) holder.getView(R.id.item_my_order_txt_operation);
                        operation.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        // Color and background are applied on each bind before the role check,
                        // which may then clear the background.
                        operation.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));

                        // Role 1 gets a plain label with no background; any other role gets the
                        // button-styled label that confirms receipt.
                        if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                            operation.setText("待收货");
                            operation.setBackground(null);
                        } else {
                            operation.setText("确认收货");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                        // The order is looked up by adapter position in the current data.
                        OrderListBean itemData = (OrderListBean) getData().get(position);

                        switch (view.getId()) {
                            case R.id.item_my_order_txt_operation:

                                // Role 1 does nothing on tap; other roles submit this order's
                                // number.
                                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {

                                } else {
                                    appointment.submitGoods(itemData.getOsn());
                                }

                                break;
                            default:

                        }
                    }
                });

                // Registers the operation view so that its taps reach onItemClick with that view's
                // id.
                holder.setItemChildViewClickListener(R.id.item_my_order_txt_operation);

                return holder;
            }

            // Left empty, so no row gets an extra offset, unlike the other order lists.
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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

        // Called first on every response, including a null list.
        mRefreshRecyclerView.endPage();

        if (listItemBean == null) {
            // A null result counts as an empty page, clearing the list on page 1 and adding
            // nothing later.
            listItemBean = new ArrayList<OrderListBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(listItemBean);
        } else {
            mBaseAdapter.addItems(listItemBean);
        }

        // Any size other than mPageSize ends paging: 0 or 9 items show no more, while exactly 10
        // calls showNextMore with mPage.
        if (listItemBean.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * After a confirmed receipt the list is reloaded through the swipe refresh.
     */
    public void respSubmitGoods() {
        showToast("确认收货成功");
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
