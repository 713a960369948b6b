/*
 * Shows the user's repair records as a paged pull-to-refresh list. Each row carries a status label
 * that depends on the user's role, plus an optional nested list of sub-records. The refresh and
 * load-more actions both store the requested page in mPage and ask the appointment for it.
 * respListData later reads mPage to decide whether the returned list replaces or extends the rows,
 * so the two share that field. Tapping a row or a sub-row turns its bean into JSON and opens the
 * detail page through AppPageDispatch. respListData and onResume use the views set up in initView,
 * so they rely on initView having run first.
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
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyRepairsAppointment;
import com.telvivo.qunyanzhujia.entity.RepairListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MyRepairsFragment extends BaseFragment {

    /**
     * Built during field initialisation with this fragment as its argument. Per the Javadoc on
     * respListData, results of the list request come back through that public method.
     */
    private MyRepairsAppointment appointment = new MyRepairsAppointment(this);

    /**
     * Creates the fragment with no arguments bundle, so it needs no state from its caller.
     */
    public static MyRepairsFragment newInstance() {
        return new MyRepairsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because attachment is left to the fragment
        // machinery.
        View view = inflater.inflate(R.layout.frag_my_repairs, container, false);
        // The inflated layout is passed to the base class in the container slot rather than
        // returned directly, so the fragment shows whatever view the base class builds from it.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    /**
     * The pull-to-refresh wrapper. It owns the paging state and hands page numbers to the actions
     * set up in initView.
     */
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Adapter for the top-level rows. respListData fills it, either replacing or appending rows.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Page number of the most recent request, written by both actions. respListData reads it when
     * a response arrives, so it reflects the last page asked for rather than the page that
     * response belongs to.
     */
    private int mPage;

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // FOCUS_BLOCK_DESCENDANTS keeps row children from taking focus, which leaves touches to
        // the row click handling.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With clipping off, items can draw into the list's padding area while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        // Refresh and load-more share one body. Only the page number the widget passes in tells
        // the two apart in respListData.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // If the widget passes 1, respListData replaces the rows. Any other page, for
                // example 2 on load-more, appends them.
                mPage = page;
                appointment.repairList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.repairList(mPage);
            }
        });

        // The adapter must exist before the next two lines, which attach it and its decoration.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The row adapter's getItemOffsets override below is empty, so this decoration adds no
        // spacing from that override.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//LinearLayoutManager：线型显示样式，默认是纵向列表
    }

    @Override
    protected void setListener() {

    }

    private void initAdapter() {
        // Rows are typed as Object and cast to RepairListBean when bound and clicked. Any other
        // element type in the data would fail the cast.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(MyRepairsFragment.this.getActivity()).inflate(R.layout.item_my_repairs, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(final BaseViewHolder holder, Object t) {
                                // Title, content and date come straight from the bean. The status
                                // label below is chosen from isService and status together.
                                RepairListBean itemBean = (RepairListBean) t;
                                holder.setText(R.id.item_my_repairs_txt_title, itemBean.getTurnoverStageName());
                                holder.setText(R.id.item_my_repairs_txt_content, itemBean.getCon());
                                holder.setText(R.id.item_my_repairs_txt_date, itemBean.getTime());
                                // Both getters are dereferenced with equals, so a null isService
                                // or status throws. An isService other than "1" or "0", or a
                                // status outside "1" to "8", leaves the status text as it was. The
                                // two roles get different labels only for statuses "1", "3" and
                                // "5".
                                if(itemBean.getIsService().equals("1")){
                                    //服务方
                                    if(itemBean.getStatus().equals("1")){
                                        //待确认
                                        holder.setText(R.id.item_my_repairs_txt_status, "待确认");
                                    }else if(itemBean.getStatus().equals("2")){
                                        //报修中
                                        holder.setText(R.id.item_my_repairs_txt_status, "报修中");
                                    }else if(itemBean.getStatus().equals("3")){
                                        //待验收
                                        holder.setText(R.id.item_my_repairs_txt_status, "待客户验收");
                                    }else if(itemBean.getStatus().equals("4")){
                                        //验收通过
                                        holder.setText(R.id.item_my_repairs_txt_status, "验收通过");
                                    }else if(itemBean.getStatus().equals("5")){
                                        //待整改
                                        holder.setText(R.id.item_my_repairs_txt_status, "待整改");
                                    }else if(itemBean.getStatus().equals("6")){
                                        //整改中
                                        holder.setText(R.id.item_my_repairs_txt_status, "整改中");
                                    }else if(itemBean.getStatus().equals("7")){
                                        //整改完成
                                        holder.setText(R.id.item_my_repairs_txt_status, "整改完成");
                                    }else if(itemBean.getStatus().equals("8")){
                                        //审核未通过
                                        holder.setText(R.id.item_my_repairs_txt_status, "审核未通过");
                                    }
                                }else if(itemBean.getIsService().equals("0")){
                                    //客户
                                    if(itemBean.getStatus().equals("1")){
                                        //待确认
                                        holder.setText(R.id.item_my_repairs_txt_status, "待服务方确认");
                                    }else if(itemBean.getStatus().equals("2")){
                                        //报修中
                                        holder.setText(R.id.item_my_repairs_txt_status, "报修中");
                                    }else if(itemBean.getStatus().equals("3")){
                                        //待验收
                                        holder.setText(R.id.item_my_repairs_txt_status, "待验收");
                                    }else if(itemBean.getStatus().equals("4")){
                                        //验收通过
                                        holder.setText(R.id.item_my_repairs_txt_status, "验收通过");
                                    }else if(itemBean.getStatus().equals("5")){
                                        //待整改
                                        holder.setText(R.id.item_my_repairs_txt_status, "待服务方整改");
                                    }else if(itemBean.getStatus().equals("6")){
                                        //整改中
                                        holder.setText(R.id.item_my_repairs_txt_status, "整改中");
                                    }else if(itemBean.getStatus().equals("7")){
                                        //整改完成
                                        holder.setText(R.id.item_my_repairs_txt_status, "整改完成");
                                    }else if(itemBean.getStatus().equals("8")){
                                        //审核未通过
                                        holder.setText(R.id.item_my_repairs_txt_status, "审核未通过");
                                    }
                                }
                                // The nested list is filled only when the row has sub-items. With
                                // an empty list its adapter is removed, so a recycled holder shows
                                // no sub-items from the row it held before. A null list would
                                // throw here.
                                if(itemBean.getRepairSelf().size() > 0){
                                    // Each bind builds a fresh adapter for the nested list from
                                    // this row's sub-items.
                                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_repairs_repair_self_recyclerview);
                                    // The parent bean is passed along so the sub-rows can take
                                    // their role from it.
                                    loadRepairSelfRecyclerView(recyclerView, itemBean.getRepairSelf(), itemBean);
                                }else{
                                    ((RecyclerView) holder.getView(R.id.item_my_repairs_repair_self_recyclerview)).setAdapter(null);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                // The position from the callback indexes this adapter's own data
                                // to find the tapped bean.
                                RepairListBean bean = (RepairListBean) getData().get(position);
                                // The whole row bean, sub-items included, is serialised to a JSON
                                // string and handed to the detail page.
                                AppPageDispatch.beginMyRepairsDetailActivity(MyRepairsFragment.this.getContext(), Gsons.get().toJson(bean));
                            }
                        });
                holder.setItemChildViewClickListener(0);
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type. The view pool therefore reuses a holder
                // only for the same position, and getViewHolder ignores viewType because the
                // layout is the same for every position.
                return position;
            }

            // Leaves outRect untouched, so rows get no extra offsets from here.
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        };
    }

    /**
     * Called on each bind of a row that has sub-items. It replaces the nested list's adapter and
     * layout manager each time, and adds a decoration only the first time.
     */
    private void loadRepairSelfRecyclerView(RecyclerView recyclerView, List<RepairListBean> data, final RepairListBean parentBean){

        // Final so the click and bind callbacks can reach it. parentBean is final for the same
        // reason.
        final BaseAdapter repairAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(MyRepairsFragment.this.getContext()).inflate(R.layout.item_my_repairs_repair_self, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(final BaseViewHolder holder, Object t) {
                                // Only content, date and status are shown for a sub-item. The
                                // stage name appears only on the parent row.
                                RepairListBean itemBean = (RepairListBean) t;
                                holder.setText(R.id.item_my_repairs_repair_self_txt_content, itemBean.getCon());
                                holder.setText(R.id.item_my_repairs_repair_self_txt_date, itemBean.getTime());
                                // The role is read from the parent row, because a sub-item's own
                                // isService is not used for its label. Status "8" has a label in
                                // both the service and the customer branch here.
                                if(parentBean.getIsService().equals("1")){
                                    //服务方
                                    if(itemBean.getStatus().equals("1")){
                                        //待确认
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待确认");
                                    }else if(itemBean.getStatus().equals("2")){
                                        //报修中
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "报修中");
                                    }else if(itemBean.getStatus().equals("3")){
                                        //待验收
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待客户验收");
                                    }else if(itemBean.getStatus().equals("4")){
                                        //验收通过
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "验收通过");
                                    }else if(itemBean.getStatus().equals("5")){
                                        //待整改
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待整改");
                                    }else if(itemBean.getStatus().equals("6")){
                                        //整改中
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "整改中");
                                    }else if(itemBean.getStatus().equals("7")){
                                        //整改完成
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "整改完成");
                                    }else if(itemBean.getStatus().equals("8")){
                                        //审核未通过
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "审核未通过");
                                    }
                                }else if(parentBean.getIsService().equals("0")){
                                    //客户
                                    if(itemBean.getStatus().equals("1")){
                                        //待确认
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待服务方确认");
                                    }else if(itemBean.getStatus().equals("2")){
                                        //报修中
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "报修中");
                                    }else if(itemBean.getStatus().equals("3")){
                                        //待验收
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待验收");
                                    }else if(itemBean.getStatus().equals("4")){
                                        //验收通过
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "验收通过");
                                    }else if(itemBean.getStatus().equals("5")){
                                        //待整改
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "待服务方整改");
                                    }else if(itemBean.getStatus().equals("6")){
                                        //整改中
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "整改中");
                                    }else if(itemBean.getStatus().equals("7")){
                                        //整改完成
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "整改完成");
                                    }else if(itemBean.getStatus().equals("8")){
                                        //审核未通过
                                        holder.setText(R.id.item_my_repairs_repair_self_txt_status, "审核未通过");
                                    }
                                }

                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                // The sub-item is looked up in the nested adapter's data, not in
                                // the outer list.
                                RepairListBean bean = (RepairListBean) getData().get(position);
                                // Stage name, title and role are copied from the parent into the
                                // sub-item before serialising, so the detail page gets them. These
                                // setters change the sub-item object held in the parent's list.
                                bean.setTurnoverStageName(parentBean.getTurnoverStageName());
                                bean.setTurnoverTitle(parentBean.getTurnoverTitle());
                                bean.setIsService(parentBean.getIsService());
                                AppPageDispatch.beginMyRepairsDetailActivity(MyRepairsFragment.this.getContext(), Gsons.get().toJson(bean));
                            }
                        });
                holder.setItemChildViewClickListener(0);
                return holder;
            }

            // Same one-type-per-position scheme as the outer list.
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }
        };

        // A new adapter is set each time, replacing the one from the view's previous bind.
        recyclerView.setAdapter(repairAdapter);
        // Because of this check the decoration is added only once per RecyclerView, so rebinding
        // does not stack decorations. The one kept comes from the first adapter created for that
        // view.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(repairAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set after the adapter is attached, so the nested list is filled from this row's
        // sub-items.
        repairAdapter.setData(data);
    }


    /**
     * 请求之后数据回调
     *
     * @param responseList
     */
    public void respListData(List<RepairListBean> responseList) {
        // Runs first on every response, including a null one, before the data is handled.
        mRefreshRecyclerView.endPage();
        // A null response is treated as an empty page. On page 1 this clears the list, and in
        // every case it leads to showNoMore.
        if (responseList == null) {
            responseList = new ArrayList<RepairListBean>();
        }
        // Example: mPage 1 with 10 items replaces all rows with those 10. mPage 3 with 10 items
        // appends them after the rows already shown.
        if (mPage == 1) {
            mBaseAdapter.setData(responseList);
        } else {
            mBaseAdapter.addItems(responseList);
        }

        // An empty page ends paging. A non-empty one passes the current page number on so the
        // widget can offer the next page, for example showNextMore(3) after page 3.
        if (responseList.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }



    /**
     * On every resume, including a return from the detail page, the refresh indicator is shown
     * again. Whether a new request follows depends on the refresh widget.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Left empty because loading goes through the refresh and load-more actions set in initView.
     */
    @Override
    public void loadData() {
    }
}
