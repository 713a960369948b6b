/*
 * Shows a paged list of money records with pull-to-refresh and load-more. The refresh and
 * load-more actions store the requested page in mPage and ask the appointment for that page.
 * respListData then receives the records and uses mPage to decide whether to replace or extend the
 * list. A response is therefore read against the most recently requested page. Each row shows the
 * title, date and a signed fee.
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
import com.telvivo.qunyanzhujia.appointer.CommissionRebateAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:佣金提成
 */
public class CommissionRebateFragment extends BaseFragment {
    /**
     * Built with this fragment and asked for each page through moneyList.
     */
    private CommissionRebateAppointment appointment = new CommissionRebateAppointment(this);

    /** 列表展示 */
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the last request, written by both actions and read by respListData.
     */
    private int mPage;
    /**
     * A response with any other row count than this is taken as the last page.
     */
    private int mPageSize = 10;

    public static CommissionRebateFragment newInstance() {
        return new CommissionRebateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_commission_rebate, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops row children from taking focus away from the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows draw into the list's padding area while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more issue the same request and differ only in the page number the
        // widget passes.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.moneyList(mPage, mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.moneyList(mPage, mPageSize);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_commission_rebate, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(final BaseViewHolder holder, Object o) {
                        // The cast holds because adapter data comes only from respListData, whose
                        // lists hold MoneyListBean items.
                        MoneyListBean bean = (MoneyListBean) o;
                        holder.setText(R.id.item_commission_rebate_txt_title, bean.getTitle());
                        holder.setText(R.id.item_commission_rebate_txt_title, bean.getDescription());
                        holder.setText(R.id.item_commission_rebate_txt_date, bean.getCreateTime());
                        // Only an income of 1 gets a plus sign; any other value is shown as spent,
                        // so a fee of 5 reads "+5" or "-5".
                        if (bean.getIncome() == 1) {
                            holder.setText(R.id.item_commission_rebate_txt_money, "+" + bean.getFee());
                        } else {
                            holder.setText(R.id.item_commission_rebate_txt_money, "-" + bean.getFee());
                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                    }
                });
            }


            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

        };
    }

    public void respListData(List<MoneyListBean> data) {
        // The page is ended first so the widget leaves its loading state even when data is null.
        mRefreshRecyclerView.endPage();
        // A null response counts as empty; on page 1 it clears the list and, with a size of 0,
        // shows no more.
        if (data == null)
            data = new ArrayList<>();

        // Page 1 replaces the list, so a refresh drops earlier pages; any other page appends.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        // With a page size of 10, page 2 returning 10 rows calls showNextMore(2), while 7 rows
        // shows no more.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }


    }
}
