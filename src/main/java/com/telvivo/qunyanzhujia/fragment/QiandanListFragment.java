/*
 * Shows a paged list of signed-order rows for the userId passed in the launching intent. The
 * RefreshRecyclerView's refresh and load-more actions both store the page number they are given
 * and call requestApi, which asks the appointment for the list. respListData replaces the rows on
 * page 1 and appends them otherwise, then posts the adapter's row count on the EventBus as an
 * EventBusMessage3 of type 2. Every response ends with showNoMore. Each row binds
 * QiandanFangdanBean fields into item_qiandan_list.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Intent;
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
import com.telvivo.qunyanzhujia.appointer.QiandanListAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage3;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QiandanListFragment extends BaseFragment {

    public static QiandanListFragment newInstance() {
        return new QiandanListFragment();
    }

    private QiandanListAppointment appointment = new QiandanListAppointment(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        // If the extra is missing, userId is 0. This runs after the field initializer below, so
        // the intent value replaces the initial 0l.
        userId = intent.getLongExtra("userId", 0l);
    }

    private Long userId = 0l;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_qiandan_list, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    /**
     * Set only by the refresh and load-more actions; respListData treats 1 as a first load that
     * replaces the data.
     */
    private int mPage;
    private int mPageSize = 10;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    @Override
    protected void initView(View view) {

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocks focus from going to row children.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                requestApi();
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                requestApi();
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

    private void requestApi() {

        // The request carries only userId, not mPage; the page number is used only when
        // respListData merges the results.
        appointment.getQiandanList(userId);
    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_qiandan_list, parent, false);

                BaseViewHolder baseViewHolder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {

                        // The cast assumes every adapter item is a QiandanFangdanBean.
                        QiandanFangdanBean item = (QiandanFangdanBean) o;

                        holder.setText(R.id.tv_username, item.getNickName());
                        holder.setText(R.id.tv_area, item.getArea() + "m²");
                        holder.setText(R.id.tv_zhuangxiu_type, item.getType_name());
                        // This view gets a fixed label, not a value from the item.
                        holder.setText(R.id.tv_qiandan_amount, "签单比例");
                        holder.setText(R.id.tv_address, item.getXiaoquName());
                        holder.setText(R.id.tv_date, item.getQiandanTime());// 签单时间
                        holder.setText(R.id.tv_yongjin, "可赚佣金: " + item.getAmount() + " 元");
                        holder.setText(R.id.tv_status, item.getQiandanstatus());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int pos) {
                    }
                });
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Only the last row gets a negative bottom offset equal to height_1dp in pixels.
                // For example, if that dimension resolves to 3px, the bottom is set to -3, pulling
                // the list's end up by 3px.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {

                    int space_little = getResources().getDimensionPixelSize(R.dimen.height_1dp);
                    outRect.set(0, 0, 0, -space_little);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Every position is its own view type, so a recycled holder is reused only for the
                // same position; getViewHolder ignores viewType and always inflates the same
                // layout.
                return position;
            }
        };
    }

    public void respListData(List<QiandanFangdanBean> dataList) {

        mRefreshRecyclerView.endPage();

        // A null response is treated as an empty page, so the later size check and count never
        // meet null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // On page 1, an empty list replaces the data and shows the no-data state. On a later page,
        // an empty list appends nothing and no no-data state is shown.
        if (mPage == 1) {

            mBaseAdapter.setData(dataList);

            if (dataList.size() == 0) {
                visibleNoData();
            }
        } else {

            mBaseAdapter.addItems(dataList);
        }

        // The count sent is the adapter's total after the merge, as a string; for example, 10 rows
        // followed by a page of 4 posts "14".
        EventBusMessage3 eventBusMessage = new EventBusMessage3();
        eventBusMessage.setMessage(mBaseAdapter.getItemCount() + "");
        eventBusMessage.setType(2);
        EventBus.getDefault().post(eventBusMessage);

        // Called after every response, including a full first page.
        mRefreshRecyclerView.showNoMore();
    }
}
