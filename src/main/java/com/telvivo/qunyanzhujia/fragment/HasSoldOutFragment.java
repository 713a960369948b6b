/*
 * Shows a two-column grid of sold-out goods with pull-to-refresh and load-more paging. Both
 * gestures store the requested page in mPage and ask HasSoldOutAppointment for that page. The
 * answer comes back through respListData, which replaces the adapter data on page 1 and appends it
 * on later pages. mPage is the state shared between request and response, so each response is read
 * against the page that was last requested. Each resume puts the list into its swipe-refresh state
 * again.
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
import com.telvivo.qunyanzhujia.appointer.HasSoldOutAppointment;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已售完 页面
 */
public class HasSoldOutFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private HasSoldOutAppointment appointment = new HasSoldOutAppointment(this);
    private int mPage = 1;
    /**
     * Page size sent with every request. respListData also uses it to detect the last page: any
     * page whose size is not exactly 10 ends paging.
     */
    private int mPageSize = 10;

    public static HasSoldOutFragment newInstance() {
        return new HasSoldOutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_has_sold_out, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Keeps item views from taking focus, so focus stays on the RecyclerView itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets items draw into the list's padding area instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Both actions record the page before requesting it, because respListData chooses
                // between replacing and appending from mPage. The third argument is the fixed
                // value 3 in both.
                mPage = page;

                appointment.goodsList(mPage, mPageSize, 3);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;

                appointment.goodsList(mPage, mPageSize, 3);

            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // 如果getItemDecorationAt的参数 >  getItemDecorationCount，那么  getItemDecorationAt则会抛出该异常
        try {
            // A decoration at index 0 means a grid was already set up on this RecyclerView. When
            // there is none, getItemDecorationAt throws, and the catch block repeats this branch's
            // first-time setup.
            if (null == mRecyclerView.getItemDecorationAt(0)) {
                mRecyclerView.addItemDecoration(
                        new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setHasFixedSize(true);
            } else {
                // Reuses the existing layout manager and swaps the spacing decoration only when
                // the span count differs, so decorations do not pile up. For example, a grid with
                // 3 spans becomes 2 spans with one fresh spacing decoration.
                GridLayoutManager gridLayoutManager = ((GridLayoutManager) (mRecyclerView.getLayoutManager()));
                if (gridLayoutManager.getSpanCount() != 2) {
                    mRecyclerView.removeItemDecorationAt(0);
                    mRecyclerView.addItemDecoration(
                            new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(2);
                }
            }
        } catch (Exception e) {
            mRecyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setHasFixedSize(true);
        }
    }



    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_shop, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        GoodsListBean listBean = (GoodsListBean) item;
                        // pic holds comma-separated image addresses and only the first is shown; a
                        // value without a comma is used whole.
                        holder.setNetImage(R.id.item_shop_shop_img, listBean.getPic().split(",")[0]);
                        holder.setText(R.id.item_shop_shop_name, listBean.getName());
                        holder.setText(R.id.item_shop_shop_price, listBean.getPrice());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // The item is looked up by adapter position at click time, so the target
                        // is whatever item currently sits at that position.
                        GoodsListBean listBean = (GoodsListBean) getData().get(position);
                        // A click on the edit button opens the editor with this fragment's name as
                        // the source tag; any other click on the item opens the shop detail page.
                        if (v.getId() == R.id.item_shop_shop_edit) {// 编辑
                            AppPageDispatch.beginMyGoodsEditActivity(getActivity(), listBean.getId(),"HasSoldOutFragment");
                        } else {
                            AppPageDispatch.beginShopDetailActivity(getActivity(), listBean.getId());
                        }
                    }
                });
                // Registers the edit button as a child view whose clicks go to onItemClick, where
                // the edit branch checks for its id.
                viewHolder.setItemChildViewClickListener(R.id.item_shop_shop_edit);
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives each row its own view type, so RecyclerView never
                // moves a holder from one position to another.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }
        };
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }

    public void respListData(List<GoodsListBean> data) {
        // The loading state is ended before the data is handled, even when the result is empty.
        mRefreshRecyclerView.endPage();

        // A null result counts as an empty page: on page 1 it clears the list, and its size of 0
        // then triggers showNoMore.
        if (null == data) {
            data = new ArrayList<GoodsListBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        // With mPageSize 10, a page of 10 items calls showNextMore(mPage) and a page of 7 items
        // calls showNoMore.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list enters its refreshing state
        // whenever the page is shown again.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
