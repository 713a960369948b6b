/*
 * Shows goods in a two-column grid, fetched page by page through HasPutAwayAppointment.goodsList
 * with a fixed third argument of 1. loadData sends no request; onResume calls showSwipeRefresh
 * each time the fragment returns, and the refresh and load-more actions store the page in mPage
 * before calling goodsList. respListData replaces the rows on page 1 and appends them otherwise.
 * Tapping the edit view opens the edit screen; any other tap opens the detail screen.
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
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.HasPutAwayAppointment;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 已上架
 */

public class HasPutAwayFragment extends BaseFragment {

    private HasPutAwayAppointment appointment = new HasPutAwayAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the last goodsList call; respListData uses it to choose replace or append, so it is
     * set before each request.
     */
    private int mPage = 1;
    private int mPageSize = 10;


    public static HasPutAwayFragment newInstance() {
        return new HasPutAwayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_has_putaway, container, false);
        return super.onCreateView(inflater, (ViewGroup) contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        //设置背景颜色
        mRecyclerView.setBackgroundResource(R.color.white);

        // Refresh and load-more send the same goodsList call and differ only in the page
        // RefreshRecyclerView passes.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.goodsList(mPage, mPageSize, 1);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.goodsList(mPage, mPageSize, 1);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        // Two columns, so each row of the grid shows two goods.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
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
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_shop,
                        parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                GoodsListBean goodsListBean = (GoodsListBean) item;
                                // Only the first entry of the comma-separated pic string is shown:
                                // "a.jpg,b.jpg" shows "a.jpg".
                                holder.setNetImage(R.id.item_shop_shop_img, goodsListBean.getPic().split(",")[0]);
                                holder.setText(R.id.item_shop_shop_name, goodsListBean.getName());
                                holder.setText(R.id.item_shop_shop_price, goodsListBean.getPrice());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                GoodsListBean goodsListBean = (GoodsListBean) getData().get(position);
                                // The edit view is the child registered below; the class name is
                                // passed as a string tag to the edit screen.
                                if (view.getId() == R.id.item_shop_shop_edit) {
                                    AppPageDispatch.beginMyGoodsEditActivity(getActivity(), goodsListBean.getId(), "HasPutAwayFragment");

                                } else {
                                    AppPageDispatch.beginShopDetailActivity(getActivity(), goodsListBean.getId());
                                }
                            }
                        });
                holder.setItemChildViewClickListener(R.id.item_shop_shop_edit);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }

            // Every position gets its own view type, but getViewHolder ignores it and always
            // inflates the same layout.
            public int getItemViewType(int position) {
                return position;
            }

        };
    }


    public void respListData(List<GoodsListBean> goodsListBeanList) {
        // Called first so the refresh or load-more indicator ends even on a null or empty reply.
        mRefreshRecyclerView.endPage();
        if (goodsListBeanList == null) {
            goodsListBeanList = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(goodsListBeanList);
        } else {
            mBaseAdapter.addItems(goodsListBeanList);
        }

        // A short page ends paging: 10 rows with mPageSize 10 show the next-page footer, 7 rows
        // show no-more, and an empty reply also shows no-more.
        if (goodsListBeanList.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including return from the edit screen; loadData sends no request
        // of its own.
        mRefreshRecyclerView.showSwipeRefresh();

    }
}
