/*
 * Shows a paged list of wallet transactions. Each row has a description, time and signed amount,
 * plus the balance unless the host intent's tag extra is 1. Refresh and load-more both store the
 * requested page in mPage and ask BalanceDetailsAppointment for that page of mPageSize rows,
 * passing tag through. respListData then replaces the list on page 1, appends on later pages, and
 * treats a short page as the end. loadData does nothing; onResume shows the swipe refresh each
 * time the fragment resumes.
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
import com.telvivo.qunyanzhujia.appointer.BalanceDetailsAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailsFragment extends BaseFragment {

    private BalanceDetailsAppointment appointment = new BalanceDetailsAppointment(this);
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Sent with every request and compared with the reply size in respListData to decide whether
     * more pages follow.
     */
    private int mPageSize = 10;
    /**
     * Page of the latest request. respListData reads it to choose between replacing and appending,
     * so it must still hold the page the reply belongs to.
     */
    private int mPage;
    /**
     * Passed unchanged to every request and also controls the balance column. It is 0 when the
     * extra is missing.
     */
    private int tag=0;

    public static BalanceDetailsFragment newInstance() {
        BalanceDetailsFragment mFragment = new BalanceDetailsFragment();

        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getActivity().getIntent().getIntExtra("tag",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_balance_details, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Storing the page before the request lets respListData tell a refresh (page 1)
                // from a load-more.
                mPage = page;
                appointment.getMoneyDetail(mPage,mPageSize,tag);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.getMoneyDetail(mPage,mPageSize,tag);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {

    }

    public void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder mViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_balance_details, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        MoneyListBean mMoneyListBean = (MoneyListBean) item;
                        holder.setText(R.id.tv_trade_name,mMoneyListBean.getDescription());
                        holder.setText(R.id.tv_trade_time,mMoneyListBean.getCreateTime());
                        // tag 为 1 时不显示余额
                        if(tag == 1){
                            // INVISIBLE rather than GONE keeps the hidden views' space in the row
                            // layout.
                            holder.setViewVisibility(R.id.tv_balance_amount_title,View.INVISIBLE);
                            holder.setViewVisibility(R.id.tv_balance_amount,View.INVISIBLE);
                        }else{
                            holder.setText(R.id.tv_balance_amount,mMoneyListBean.getWalletBalance()+"");
                        }
                        // An income value of 1 gets a "+" prefix and orange text. Any other value
                        // is treated as an expense with "-" and dark grey text; for example,
                        // income 0 with fee 5 shows "-5".
                        if(mMoneyListBean.getIncome() == 1){
                            holder.setText(R.id.tv_amount,"+"+mMoneyListBean.getFee());
                            holder.setTextColor(R.id.tv_amount,"#F1904C");
                        }else{
                            holder.setText(R.id.tv_amount,"-"+mMoneyListBean.getFee());
                            holder.setTextColor(R.id.tv_amount,"#4C4C4C");
                        }
                    }
                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                    }
                });
                return mViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    // Only the last row gets a bottom inset of height_10dp, which leaves space
                    // after the list.
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // One view type per position means a holder is only reused for the same position.
                return position;
            }
        };
    }


    public void respListData(List<MoneyListBean> mMoneyInfoEntities) {
        mRefreshRecyclerView.endPage();
        if (mMoneyInfoEntities == null) {
            mMoneyInfoEntities = new ArrayList<>();
        }
        // Page 1 replaces the data so a refresh drops the old rows; any other page is appended.
        if (mPage == 1) {
            mBaseAdapter.setData(mMoneyInfoEntities);
        } else {
            mBaseAdapter.addItems(mMoneyInfoEntities);
        }
        // A full page means more may follow; any other size, including 0 or a null reply, ends
        // paging. For example, with mPageSize 10, a reply of 10 rows calls showNextMore(mPage) and
        // a reply of 7 calls showNoMore. If the last page has exactly 10 rows, one more load-more
        // runs and comes back short.
        if (mMoneyInfoEntities.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, and not only the first time.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
