/*
 * Shows a paged, pull-to-refresh list of TurnoverRepairNewListBean entries, each with a stage name
 * and content text. Refresh and load-more store the requested page in mPage and call
 * MessageRepairAppointment with it. The response returns through respListData, which replaces the
 * list on page 1 and appends on later pages. Tapping any row opens the repairs screen without
 * passing anything about the row.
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

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MessageRepairAppointment;
import com.telvivo.qunyanzhujia.entity.TurnoverRepairNewListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MessageRepairFragment extends BaseFragment {
    //消息维修
    private MessageRepairAppointment appointment = new MessageRepairAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Last requested page. respListData relies on it to tell a first page from a later one, so it
     * must match the response being handled.
     */
    private int mPage;

    public static MessageRepairFragment newInstance() {
        MessageRepairFragment fragment = new MessageRepairFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_repair, container, false);
        // The inflated layout is handed to the base class as its container, and the view the base
        // class returns is the one shown.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);
        // Both actions send the same request and differ only in the page number
        // RefreshRecyclerView passes in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.turnoverRepairNewList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.turnoverRepairNewList(mPage);
            }
        });

        initAdapter();
        // initAdapter must have run before this line, since the adapter and its item decoration
        // are read from mBaseAdapter.
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    protected void setListener() {

    }


    @Override
    public void loadData() {
        // Shows the swipe-refresh state; the data itself is requested by the actions registered in
        // initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(final ViewGroup parent, int viewType) {
                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_message_repair, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        final TurnoverRepairNewListBean bean = (TurnoverRepairNewListBean) data;
                        // Both texts are set on every bind, so a reused holder never keeps text
                        // from a previous row.
                        holder.setText(R.id.item_message_repair_txt_stage_name, bean.getStage_name());
                        holder.setText(R.id.item_message_repair_txt_stage_content, bean.getCon());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Position and clicked view are ignored; every row opens the same screen.
                        AppPageDispatch.beginMyRepairsActivity(getActivity());
                    }
                });
                // 0 is passed where the system-message list passes a child view id.
                holder.setItemChildViewClickListener(0);
                return holder;
            }


            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //该itemView在屏幕中的位置
                int position = parent.getChildAdapterPosition(view);
                //最后一个不设置偏移
                if (position == getData().size() - 1) {
                    // Clears every offset of the last row only, e.g. position 2 in a 3-item list.
                    // Earlier rows keep the offsets already in outRect.
                    outRect.set(0, 0, 0, 0);
                }
            }


            @Override
            public int getItemViewType(int viewType) {
                // The value is returned unchanged. getViewHolder does not read viewType, so all
                // rows use item_message_repair.
                return viewType;
            }
        };
    }


    public void respListData(List<TurnoverRepairNewListBean> list) {
        // Closes the refresh or load-more state before anything else, so it also ends on empty
        // responses.
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<>();
        }
        // On page 1 an empty result shows the no-data state and returns, skipping showNoMore. A
        // non-empty page 1 replaces the old data.
        if (mPage == 1) {
            if (list.size() == 0) {
                visibleNoData();
                return;
            } else {
                mBaseAdapter.setData(list);
            }
        } else {
            mBaseAdapter.addItems(list);
        }

        // An empty later page, e.g. page 3 with 0 items, calls showNoMore. Any non-empty page
        // calls showNextMore with the page just loaded.
        if (list.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }
}
