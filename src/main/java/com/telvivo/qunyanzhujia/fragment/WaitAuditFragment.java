/*
 * Shows goods awaiting review in a two-column grid loaded page by page through
 * WaitAuditAppointment. Refresh and load-more both store the requested page in mPage and call
 * goodsList, and respListData later reads mPage to choose between replacing and appending. A reply
 * shorter than mPageSize marks the end of the list. Tapping a card opens that goods item's detail
 * page.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.WaitAuditAppointment;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class WaitAuditFragment extends BaseFragment {

    private WaitAuditAppointment appointment = new WaitAuditAppointment(this);
    private RecyclerView mRecyclerView;
    private RefreshRecyclerView mRefreshRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the latest request; respListData reads it to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Sent as the page size and compared with each reply's length to detect the last page.
     */
    private int mPageSize = 10;

    public static WaitAuditFragment newInstance() {
        return new WaitAuditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_wait_audit, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        //刷新data
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                // Refresh and load-more send the same request with 0 as the third argument and
                // differ only in the page number.
                appointment.goodsList(mPage, mPageSize,0);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.goodsList(mPage, mPageSize,0);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // A decoration already at index 0 marks an earlier setup; then only the span count is
        // forced back to 2, which assumes the layout manager is a GridLayoutManager. A throwing
        // lookup, as on an empty decoration list, runs the first-time setup in the catch.
        try {
            RecyclerView.ItemDecoration decorationAt = mRecyclerView.getItemDecorationAt(0);
            if (decorationAt == null) {
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setHasFixedSize(true);
            } else {
                GridLayoutManager layoutManager1 = (GridLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager1.getSpanCount() != 2) {
                    mRecyclerView.removeItemDecorationAt(0);
                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager1.setSpanCount(2);
                }
            }
        } catch (Exception e) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_shop, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                GoodsListBean goodsListBean = (GoodsListBean) item;
                                holder.getView(R.id.item_shop_shop_edit).setVisibility(View.GONE);
                                // pic holds comma-separated images; only the first becomes the
                                // card thumbnail.
                                holder.setNetImage(R.id.item_shop_shop_img, goodsListBean.getPic().split(",")[0]);
                                holder.setText(R.id.item_shop_shop_name, goodsListBean.getName());
                                holder.setText(R.id.item_shop_shop_price, goodsListBean.getPrice());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int pos) {
                                GoodsListBean goodsListBean = (GoodsListBean) getData().get(pos);
                                AppPageDispatch.beginShopDetailActivity(getActivity(), goodsListBean.getId());
                            }
                        });
                viewHolder.setItemChildViewClickListener(0);
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int p = parent.getChildAdapterPosition(view);
                int size = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so holders are never reused across
                // positions.
                return position;
            }
        };
    }

    /**
     * Page 1 replaces the list and later pages append; with mPageSize 10, a reply of 10 items
     * shows the next-page footer and 7 items shows no-more. A null reply is treated as empty, so a
     * null first page clears the grid.
     */
    public void respListData(List<GoodsListBean> data) {
        mRefreshRecyclerView.endPage();
        if (data == null) {
            data = new ArrayList<GoodsListBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData does nothing, so the list is filled only through the refresh and load-more
        // actions.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
