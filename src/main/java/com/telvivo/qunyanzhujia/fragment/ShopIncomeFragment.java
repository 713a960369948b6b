/*
 * Shows a paged list of money records, with 10 records per page. loadData only puts the refresh
 * widget into its refresh state. Both the refresh action and the load-more action store the page
 * number and request that page. respListData replaces the rows for page 1 and appends them for
 * later pages, then uses the size of the batch to decide whether another page can be loaded. Each
 * row shows the record's text, its date, and its fee signed by the income flag.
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
import com.telvivo.qunyanzhujia.appointer.ShopIncomeAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class ShopIncomeFragment extends BaseFragment{
    private ShopIncomeAppointment appointment = new ShopIncomeAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private int mPage;
    private int mPageSize = 10;

    public static ShopIncomeFragment newInstance(){
        return new ShopIncomeFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frag_shop_income,container,false);
        return super.onCreateView(inflater, parentView, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }
    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // FOCUS_BLOCK_DESCENDANTS keeps row children from taking focus. Without clipping to
        // padding, rows can also draw into the list's padding area.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;

                // mPage is stored before the request because respListData reads it later to choose
                // between replacing and appending.
                appointment.moneyList(mPage,mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.moneyList(mPage,mPageSize);
            }
        });

        initAdapter();

        mRecyclerView.setAdapter(mBaseAdapter);

        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // No request is sent directly here; moneyList is called only from the refresh and
        // load-more actions set in initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so RecyclerView builds a separate holder
                // for every row.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = getData().size();
            }
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(ShopIncomeFragment.this.getActivity())
                        .inflate(R.layout.item_shop_income, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {

                            }

                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                MoneyListBean moneyListBean = (MoneyListBean) item;
                                holder.setText(R.id.item_shop_income_txt_title,moneyListBean.getTitle());
                                holder.setText(R.id.item_shop_income_txt_title,moneyListBean.getDescription());
                                holder.setText(R.id.item_shop_income_txt_date,moneyListBean.getCreateTime());
                                // Income 1 gets a "+" prefix and any other value gets "-". For
                                // example, fee "20.00" with income 1 shows "+20.00", and with
                                // income 0 shows "-20.00".
                                if (moneyListBean.getIncome() == 1){
                                    holder.setText(R.id.item_shop_income_txt_money,"+"+moneyListBean.getFee());
                                }else {
                                    holder.setText(R.id.item_shop_income_txt_money,"-"+moneyListBean.getFee());
                                }
                            }
                        });
                return holder;
            }
        };

    }

    public void respListData(List<MoneyListBean> mData) {
        // Ends the refresh or load-more state before the rows change.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty batch. On page 1 that clears the list, and since
        // its size 0 differs from 10, it also marks that no more pages follow.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Page 1 comes from a refresh, so it replaces all rows. Any later page is appended to the
        // end.
        if (mPage == 1) {
            mBaseAdapter.setData(mData);
        }else {
            mBaseAdapter.addItems(mData);
        }

        // A batch of exactly mPageSize (10) counts as a full page, so more may follow. For
        // example, a page 2 batch of 7 shows no-more. A last page of exactly 10 still offers the
        // next page, and that page's 0 rows then show no-more.
        if (mData.size() != mPageSize){
            mRefreshRecyclerView.showNoMore();
        }else {
            mRefreshRecyclerView.showNextMore(mPage);
        }

    }
}
