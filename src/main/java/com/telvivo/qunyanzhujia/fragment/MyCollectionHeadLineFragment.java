/*
 * Shows the user's collected headline news as a paged list, using the same page flow as the
 * collected-posts screen. Both refresh and load-more store the page in mPage and request it from
 * the appointment. respListData replaces the rows on page 1 and appends them otherwise. A cancel
 * tap records the item in mPendingCancels under its row position before asking the appointment to
 * cancel it. respCollect consumes that entry and removes the row whose id matches, comparing the
 * ids as text.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyCollectionHeadLineAppointment;
import com.telvivo.qunyanzhujia.entity.HeadLineNewsBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionHeadLineFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Set by both actions; respListData reads it to choose between replacing and appending.
     */
    private int mPage;
    private MyCollectionHeadLineAppointment appointment = new MyCollectionHeadLineAppointment(this);
    /**
     * Maps a row position to the item tapped there. A later tap at the same position overwrites
     * the entry, and respCollect removes it.
     */
    private final Map<Integer, HeadLineNewsBean> mPendingCancels = new HashMap<>();

    public static MyCollectionHeadLineFragment newInstance() {
        MyCollectionHeadLineFragment contentFragment = new MyCollectionHeadLineFragment();
        return contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_collection_head_line, container, false), savedInstanceState);
    }

    @Override
    public void loadData() {
        // Starts loading through the refresh view; no request is made here directly.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    protected void initView(View view) {

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.collectHeadLineList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.collectHeadLineList(mPage);
            }
        });

        // Must run before the adapter and its decoration are attached, since mBaseAdapter is null
        // until it does.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {
    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_collection_head_line, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object obj) {
                        // Every item must be a HeadLineNewsBean, because the cast is not checked.
                        final HeadLineNewsBean datasBean = (HeadLineNewsBean) obj;
                        holder.setText(R.id.item_collection_head_line_txt_title, datasBean.getTitle());
                        // The content is HTML markup and is rendered to styled text rather than
                        // shown raw.
                        holder.setText(R.id.item_collection_head_line_txt_content, Html.fromHtml(datasBean.getContent()));
                        holder.setNetImage(R.id.item_collection_head_line_img, datasBean.getShowContent());
                        holder.setText(R.id.item_collection_head_line_txt_date, datasBean.getTime());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        final HeadLineNewsBean datasBean = (HeadLineNewsBean) mBaseAdapter.getData().get(position);
                        // A tap on the operation view cancels the collection; a tap anywhere else
                        // opens the headline detail.
                        if (v.getId() == R.id.item_collection_head_line_txt_operation) {
                            mPendingCancels.put(position, datasBean);
                            appointment.headlineNewsCollect(datasBean.getId(), position);
                        } else {
                            AppPageDispatch.beginHeadLineDetailActivity(getContext(), datasBean.getId());
                        }

                    }
                });

                // Registers the operation view for clicks so onItemClick receives it as v.
                baseViewHolder.setItemChildViewClickListener(R.id.item_collection_head_line_txt_operation);
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets a negative bottom offset of height_10dp.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so holders are only reused for the same
                // position.
                return position;
            }
        };

    }

    public void respListData(List<HeadLineNewsBean> data) {
        mRefreshRecyclerView.endPage();

        // A null response is handled like an empty page and ends in showNoMore.
        if (data == null) {
            data = new ArrayList<>();
        }

        // Page 1 replaces all rows; later pages append.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }
        if (data.size() == 0) {//没有更多了
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * The row is removed by looking up the item recorded for the position when the cancel was
     * requested and finding that item's current position.
     */
    public void respCollect(int position){
        // The toast is shown even when no pending entry is found.
        showToast("已取消收藏");
        HeadLineNewsBean bean = mPendingCancels.remove(position);
        if (bean == null) {
            return;
        }
        List data = mBaseAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Ids are compared through their string forms, so equal values match whatever type
            // getId returns.
            if (String.valueOf(((HeadLineNewsBean) data.get(i)).getId()).equals(String.valueOf(bean.getId()))) {
                mBaseAdapter.removeData(i);
                break;
            }
        }
    }
}
