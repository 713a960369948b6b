/*
 * Provides a template list fragment built on a RefreshRecyclerView. initView finds the widget and
 * its inner RecyclerView, and registers refresh and load-more actions that pass the requested page
 * to DataTest. It also attaches an adapter whose rows bind nothing yet. Both actions record the
 * page in mPage, and only refresh records a timestamp. loadData relies on mRefreshRecyclerView,
 * which is assigned only in initView.
 */
package com.telvivo.base.lib.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.R;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.DataTest;
import com.telvivo.base.lib.widget.RefreshRecyclerView;

/**
 * 基础库模板
 *
 */
public class AsDemoEmptyListFragment extends BaseFragment {

    //可配置分页大小
    private int mPageSize = 10;
    /**
     * Last page number requested by either a refresh or a load-more.
     */
    private int mPage;
    /**
     * Time of the last refresh in whole seconds, and load-more leaves it unchanged; for example,
     * 12,345 ms since the epoch is stored as 12.
     */
    private long mTime;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    public static AsDemoEmptyListFragment newInstance() {
        return new AsDemoEmptyListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.libbase_fragment_common_refreshrecyclerview, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps the item views from taking focus themselves.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets items draw into the RecyclerView's padding area instead of being clipped at its
        // edge.
        mRecyclerView.setClipToPadding(false);

        mRefreshRecyclerView.setRefreshAction(
                new RefreshRecyclerView.Action() {

                    @Override
                    public void onAction(int page) {
                        mPage = page;
                        mTime = System.currentTimeMillis() / 1000;
                        // The refresh path also passes this fragment to DataTest, while load-more
                        // passes only the widget and the page.
                        DataTest.refreshData(AsDemoEmptyListFragment.this, mRefreshRecyclerView, page);
                    }
                });
        mRefreshRecyclerView.setLoadMoreAction(
                new RefreshRecyclerView.Action() {

                    @Override
                    public void onAction(int page) {
                        mPage = page;
                        DataTest.loadMoreData(mRefreshRecyclerView, page);
                    }
                });

        // The adapter must exist before the setAdapter and getItemDecoration calls below, since
        // both read mBaseAdapter.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 初始化列表适配器
     */
    public void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Each holder inflates the row layout without attaching it to parent, and its bind
                // and click callbacks are left empty.
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.libbase_item_as_demo_empty_list, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                    }

                });
                // 可以找到item中的其他对象去监听点击事件
                baseViewHolder.setItemChildViewClickListener(R.id.tv_title);
                return baseViewHolder;
            }

            /**
             * 设置item的间距
             * @param outRect
             * @param view
             * @param parent
             * @param state
             */
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom edge gets an offset of height_1dp, which leaves a gap below each
                // item and none above it or beside it.
                outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_1dp));
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives every row its own view type, so RecyclerView never
                // recycles a holder from one position into another.
                return position;
            }

        };
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Shows the refresh indicator through the widget; this method makes no data request of its
        // own.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
