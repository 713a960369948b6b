/*
 * Shows a paged list of money records inside a pull-to-refresh list. The refresh and load-more
 * actions both store the requested page in mPage and ask the appointment for that page of
 * mPageSize items. respListData takes the result, replaces the list for page 1 or appends to it
 * otherwise, and tells the refresh view whether another page may exist. mPage is shared by the
 * request side and the response side, so each response is read against the page most recently
 * requested.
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
import com.telvivo.qunyanzhujia.appointer.ConsumeRecordAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消费记录
 */
public class ConsumeRecordFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    //分页
    private int mPage;
    /**
     * Sent with every request. It is also the threshold in respListData: any page whose size
     * differs from it ends paging.
     */
    private int mPageSize = 10;

    private BaseAdapter mBaseAdapter;

    private ConsumeRecordAppointment appointment = new ConsumeRecordAppointment(this);

    public static ConsumeRecordFragment newInstance() {
        ConsumeRecordFragment fragment = new ConsumeRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_consume_record, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View root) {
        mRefreshRecyclerView = (RefreshRecyclerView) root.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Stops focus from moving into the item views, so rows do not take focus away from the
        // list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        //设置刷新
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // mPage is updated before the request is made, because respListData reads it to
                // decide between replacing and appending.
                mPage = page;
                //请求网络
                appointment.moneyList(mPage, mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Load-more uses the same request path as refresh and differs only in the page
                // number it receives.
                mPage = page;
                appointment.moneyList(mPage, mPageSize);
            }
        });

        // The adapter must exist before setAdapter, and before addItemDecoration, which asks the
        // adapter for its decoration.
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
        // Starts the first load by showing the refresh indicator. No request is issued directly
        // here.
        mRefreshRecyclerView.showSwipeRefresh();

    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_consume_record, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {

                        // The cast assumes every item in the adapter is a MoneyListBean, and
                        // respListData only supplies that type.
                        MoneyListBean moneyListBean = (MoneyListBean) data;
                        holder.setText(R.id.item_consume_record_txt_title, moneyListBean.getTitle());
                        holder.setText(R.id.item_consume_record_txt_title, moneyListBean.getDescription());
                        holder.setText(R.id.item_consume_record_txt_date, moneyListBean.getCreateTime());
                        //收入显示"+"，否则显示"-"
                        if (moneyListBean.getIncome() == 1) {
                            // Only an income value of exactly 1 counts as income. Any other value,
                            // such as 0, is shown as spending, so a fee of 20 appears as "+20" or
                            // "-20".
                            holder.setText(R.id.item_consume_record_txt_money, "+" + moneyListBean.getFee());
                        } else {
                            holder.setText(R.id.item_consume_record_txt_money, "-" + moneyListBean.getFee());
                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                    }
                });
            }


            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };


    }

    /**
     * 获取消费列表的回调
     *
     * @param datas
     */
    public void respListData(List<MoneyListBean> datas) {
        // endPage is called first, before any change to the list, even when the response is empty.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty page. On page 1 it clears the list, and because its
        // size is 0 it also ends paging.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(datas);
        } else {
            mBaseAdapter.addItems(datas);
        }

        // Worked example: page 1 returns 10 items, so the list is replaced and showNextMore(1) is
        // called. Page 2 returns 4 items, so they are appended and showNoMore is called. A final
        // page of exactly 10 still offers another load, which then comes back with fewer items.
        if (datas.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }

    }
}
