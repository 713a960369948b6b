/*
 * Shows the records for one user id, read from the hosting activity's intent, in a RecyclerView
 * wrapped by a RefreshRecyclerView. Pull-to-refresh and load-more both store the requested page
 * number and ask FangdanListAppointment for the list. respListData takes a result page and uses
 * the stored page number to replace or append the adapter data. It then posts the adapter's new
 * item count over EventBus as an EventBusMessage3 of type 1. loadData only shows the swipe-refresh
 * indicator.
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
import com.telvivo.qunyanzhujia.appointer.FangdanListAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage3;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FangdanListFragment extends BaseFragment {
    private FangdanListAppointment appointment = new FangdanListAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Starts at 0 and is overwritten in onCreate by the intent extra, which also falls back to 0
     * when the extra is absent.
     */
    private Long userId = 0L;
    /**
     * Last page number handed over by a refresh or load-more action; respListData treats the value
     * 1 as "replace the list" and any other value as "append".
     */
    private int mPage;
    private int mPageSize = 10;

    public static FangdanListFragment newInstance() {
        return new FangdanListFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached, because getActivity() is dereferenced directly here.
        userId = getActivity().getIntent().getLongExtra("userId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fangdan_list, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Stops any child view of a row from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        //刷新加载动作
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is kept in the field because the request below carries only the user
                // id; the page number is used only when the response arrives.
                mPage = page;
                appointment.getFangdanList(userId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Same as the refresh action: store the page, then issue the same request, so
                // paging is decided entirely in respListData.
                mPage = page;
                appointment.getFangdanList(userId);
            }
        });

        // mBaseAdapter is created here, so this must run before setAdapter and getItemDecoration,
        // which would otherwise get null.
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
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_qiandan_list, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object item) {
                        QiandanFangdanBean fangdan = (QiandanFangdanBean) item;
                        viewHolder.setText(R.id.tv_username, fangdan.getNickName());
                        // The area is shown followed by a square-metre sign, e.g. 90 becomes
                        // "90m²".
                        viewHolder.setText(R.id.tv_area, fangdan.getArea() + "m\u00B2");
                        viewHolder.setText(R.id.tv_zhuangxiu_type, fangdan.getType_name());
                        viewHolder.setText(R.id.tv_qiandan_amount, "比例");
                        viewHolder.setViewVisibility(R.id.tv_qiandan_amount, View.GONE);
                        viewHolder.setViewVisibility(R.id.view, View.GONE);
                        viewHolder.setText(R.id.tv_address, fangdan.getXiaoquName());
                        viewHolder.setText(R.id.tv_date, fangdan.getFangdanTime());
                        viewHolder.setText(R.id.tv_yongjin, "可赚佣金: " + fangdan.getAmount() + " 元");

                        // Status codes 0 to 11 each map to a label, and 5 and 8 share the same
                        // label. Any other code sets nothing, so the status view keeps its earlier
                        // text.
                        if (fangdan.getStatus() == 0){
                            viewHolder.setText(R.id.tv_status, "发布待抢单");
                        }else if (fangdan.getStatus() == 1){
                            viewHolder.setText(R.id.tv_status, "抢单中");
                        }else if (fangdan.getStatus() == 2){
                            viewHolder.setText(R.id.tv_status, "抢单结束");
                        }else if (fangdan.getStatus() == 3){
                            viewHolder.setText(R.id.tv_status, "反馈有效");
                        }else if (fangdan.getStatus() == 4){
                            viewHolder.setText(R.id.tv_status, "反馈无效");
                        }else if (fangdan.getStatus() == 5){
                            viewHolder.setText(R.id.tv_status, "已签单");
                        }else if (fangdan.getStatus() == 6){
                            viewHolder.setText(R.id.tv_status, "未签单");
                        }else if (fangdan.getStatus() == 7){
                            viewHolder.setText(R.id.tv_status, "交付中");
                        }else if (fangdan.getStatus() == 8){
                            viewHolder.setText(R.id.tv_status, "已签单");
                        }else if (fangdan.getStatus() == 9){
                            viewHolder.setText(R.id.tv_status, "施工中");
                        }else if (fangdan.getStatus() == 10){
                            viewHolder.setText(R.id.tv_status, "验收通过");
                        }else if (fangdan.getStatus() == 11){
                            viewHolder.setText(R.id.tv_status, "已完结");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View v, int position) {

                    }
                });
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last adapter position gets an offset. With 10 items, position 9 gets a
                // bottom offset of minus height_1dp, and the other rows get none.
                int position = parent.getChildAdapterPosition(view);
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }
        };
    }

    public void respListData(List<QiandanFangdanBean> data) {
        // The paging state is ended before the data is examined, so it is ended even for an empty
        // or null result.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty list. On page 1 that shows the no-data view, and on
        // later pages it appends nothing.
        if (data == null) {
            data = new ArrayList<>();
        }

        // For example, refreshing with 10 items leaves 10 rows, and a following page of 10
        // appended below gives 20.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
            if (data.size() == 0) {
                visibleNoData();
            }
        } else {
            mBaseAdapter.addItems(data);
        }

        EventBusMessage3 message = new EventBusMessage3();
        // The count covers all rows currently in the adapter, not just this page, e.g. "20" after
        // two full pages.
        message.setMessage(mBaseAdapter.getItemCount() + "");
        message.setType(1);
        EventBus.getDefault().post(message);

        // The no-more state is shown after every response, whatever its size.
        mRefreshRecyclerView.showNoMore();
    }
}
