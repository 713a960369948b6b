/*
 * Shows a paged list of money records, one row per MoneyListBean with its title, creation time and
 * a signed fee. Refresh and load-more both store the page they are given and call newMoneyList
 * with it and a page size of 10. Records passed to respListData replace the list on page 1 and are
 * appended on later pages. Opening the fragment only shows the widget's swipe refresh and makes no
 * request directly.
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
import com.telvivo.qunyanzhujia.appointer.InvitationRewardAppointment;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class InvitationRewardFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private InvitationRewardAppointment appointment = new InvitationRewardAppointment(this);

    private int mPageSize = 10;
    /**
     * Page of the latest request; respListData reads it to choose between replacing and appending.
     */
    private int mPage;

    public static InvitationRewardFragment newInstance() {
        InvitationRewardFragment fragment = new InvitationRewardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_invitation_reward, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View mView) {
        mRefreshRecyclerView = mView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);


        // The widget supplies the page number, and it is stored before the request so the response
        // is merged at the right place.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.newMoneyList(mPage, mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.newMoneyList(mPage, mPageSize);
            }
        });

        //填充recycleview
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        //设置整体布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        MoneyListBean mData = (MoneyListBean) data;
                        holder.setText(R.id.item_invitation_reward_txt_title, mData.getTitle());
                        holder.setText(R.id.item_invitation_reward_txt_date, mData.getCreateTime());
                        // Only an income value of 1 gets a plus sign; any other value, 0 included,
                        // is shown as an outlay. Fee 12 with income 1 shows +12, and with income 2
                        // shows -12.
                        if (mData.getIncome() == 1) {
                            holder.setText(R.id.item_invitation_reward_txt_money, "+" + mData.getFee());
                        } else {
                            holder.setText(R.id.item_invitation_reward_txt_money, "-" + mData.getFee());
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                    }
                };
                BaseViewHolder contentHolder = new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_invitation_reward, parent, false), callbacks);
                return contentHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int count = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type; getViewHolder ignores the type and always
                // builds the same row layout.
                return position;
            }
        };

    }

    public void respListData(List<MoneyListBean> mData) {
        // The widget's paging state is ended before rows are merged, and a null result counts as
        // an empty page.
        mRefreshRecyclerView.endPage();
        //判空检测
        if (mData == null) mData = new ArrayList<>();
        //加载数据
        if (mPage == 1) {
            // Page 1 replaces the list, so a refresh drops rows loaded earlier.
            mBaseAdapter.setData(mData);
        } else {
            mBaseAdapter.addItems(mData);
        }
        // A short page marks the end: 10 rows keep load-more open, while 3 rows or an empty page
        // show no more.
        if (mData.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    protected void setListener() {

    }
}
