/*
 * Shows the user's withdrawal history as a paged list, with the total withdrawn shown above it.
 * loadData starts the swipe refresh and requests the total, which initTotalMoney writes into the
 * header text. The refresh and load-more actions store the page they are given and request
 * moneyList for it, and respListData either replaces or appends rows. Every row shows a fixed
 * success status next to its title, date and fee.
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
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.WithdrawRecordAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.entity.WithdrawTotalMoney;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordFragment extends BaseFragment {
    /**
     * respListData compares each returned count with this value, so a full page of 10 means
     * another page may exist.
     */
    private int mPageSize = 10;
    /**
     * Page most recently requested; respListData replaces the list on page 1 and appends on any
     * other page.
     */
    private int mPage;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private WithdrawRecordAppointment appointment = new WithdrawRecordAppointment(this);

    /**
     * Shows the total withdrawn; only initTotalMoney writes to it.
     */
    private TextView tvCashOutTotal;

    public static WithdrawRecordFragment newInstance() {
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override   //获取视图
    @Nullable
    public View onCreateView(LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_withdraw_record, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        tvCashOutTotal = (TextView) rootView.findViewById(R.id.tv_cashout_total);

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() { //刷新
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.moneyList( mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() { //加载更多
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.moneyList( mPage, mPageSize);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // The total is requested only here; the refresh and load-more actions call only moneyList,
        // so the total is not reloaded on pull-to-refresh.
        mRefreshRecyclerView.showSwipeRefresh();
        appointment.withdrawTotal();
    }

    public void initTotalMoney(WithdrawTotalMoney total){
        // A null reply or a null total leaves the previous text unchanged; concatenating with ""
        // turns the total into text.
        if(total != null && total.getTotal() != null){
            tvCashOutTotal.setText("" + total.getTotal());
        }
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_withdraw_record, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object item) {
                        MoneyListBean moneyListBean = (MoneyListBean) item;
                        viewHolder.setText(R.id.item_withdraw_record_txt_title, moneyListBean.getTitle());
                        viewHolder.setText(R.id.item_withdraw_record_txt_date, moneyListBean.getCreateTime());
                        // The status is the same fixed success text for every row and reads no
                        // field.
                        viewHolder.setText(R.id.item_withdraw_record_txt_status, "提现成功");
                        // The fee is converted to text by concatenation.
                        viewHolder.setText(R.id.item_withdraw_record_txt_money, moneyListBean.getFee() + "");
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                    }
                });
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                if (getData().size() - 1 == index) {
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type; there is only one layout, so this only
                // stops holders from being shared across positions.
                return position;
            }
        };
    }

    @Override
    protected void setListener() {

    }

    /**
     * Ends the loading state and treats a null list as empty. There is no header row, so counts
     * are compared directly: 10 records offer the next page, while 0 to 9 show no more.
     */
    public void respListData(List<MoneyListBean> datas){
        mRefreshRecyclerView.endPage();
        if(null == datas){
            datas = new ArrayList<>();
        }
        if(mPage == 1){
            mBaseAdapter.setData(datas);
        }else{
            mBaseAdapter.addItems(datas);
        }
        if(datas.size() != mPageSize){
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }
}
