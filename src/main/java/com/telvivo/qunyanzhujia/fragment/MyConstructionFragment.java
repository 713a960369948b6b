/*
 * Lists the current worker's construction stages, with each stage's address and confirmation
 * state, as a paged list. Refresh and load-more store the page in mPage and request it from the
 * appointment, and respListData replaces or appends rows. The list is refreshed on every onResume
 * and again when the stage screen opened with request code 0x32 returns RESULT_OK. loadData does
 * nothing, so loading depends on these two triggers.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.telvivo.qunyanzhujia.appointer.MyConstructionAppointment;
import com.telvivo.qunyanzhujia.entity.WorkerConstructionStageBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MyConstructionFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private int mPage;
    /**
     * The appointment is created at field initialisation with this fragment.
     */
    MyConstructionAppointment appointment = new MyConstructionAppointment(this);

    public static MyConstructionFragment newInstance() {
        MyConstructionFragment constructionFragment = new MyConstructionFragment();
        return constructionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_construction, container, false), savedInstanceState);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view) {

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        // Uses app_background_by, unlike the collection screens.
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.myConstructionList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pager) {
                mPage = pager;
                appointment.myConstructionList(mPage);
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void respListData(List<WorkerConstructionStageBean> workerConstructionStageBeans) {
        mRefreshRecyclerView.endPage();
        // A null response is handled like an empty page.
        if (workerConstructionStageBeans == null) {
            workerConstructionStageBeans = new ArrayList<>();
        }

        // An empty first page clears the rows and shows no-more, then returns early. This reaches
        // the same end state as the shared check below.
        if (mPage == 1) {
            mBaseAdapter.setData(workerConstructionStageBeans);
            if (workerConstructionStageBeans.size() == 0) {//没有更多了
                mRefreshRecyclerView.showNoMore();
                return;
            }
        } else {
            mBaseAdapter.addItems(workerConstructionStageBeans);
        }

        // Any empty page shows no-more; otherwise the current page number is passed on for the
        // next load.
        if (workerConstructionStageBeans.size() == 0) {//没有更多了
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the list, including returning from other screens.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    public void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_construction_worker, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object obj) {
                        WorkerConstructionStageBean item = (WorkerConstructionStageBean) obj;
                        holder.setText(R.id.item_my_construction_stage_name,item.getStageName());
                        holder.setText(R.id.item_my_construction_address,item.getAddress()+item.getAddressDetail());
                        // An amountSure of 0 shows pending in orange and 1 shows confirmed in
                        // grey; any other value leaves the status view untouched.
                        if (item.getAmountSure() == 0){
                            holder.setText(R.id.item_my_construction_status,"待确认");
                            holder.setTextColor(R.id.item_my_construction_status,"#f1904c");
                        } else if (item.getAmountSure() == 1){
                            holder.setText(R.id.item_my_construction_status,"已确认");
                            holder.setTextColor(R.id.item_my_construction_status,"#c4c4c4");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        WorkerConstructionStageBean item = (WorkerConstructionStageBean) mBaseAdapter.getData(position);
                        // The request code 0x32 must match the check in onActivityResult for the
                        // list to refresh after confirmation.
                        AppPageDispatch.beginConstructionWorkerActivity(MyConstructionFragment.this, item.getWorkStageId(),item.getAmountSure(),
                            item.getStageWorkerId(), 0x32);
                    }
                });
                return baseViewHolder;
            }
        };
    }

    /**
     * 从工人施工阶段界面确认返回后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the stage screen triggers the refresh; other results are
        // ignored.
        if (requestCode == 0x32 && resultCode == Activity.RESULT_OK){
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }


}
