/*
 * Displays a paged, pull-to-refresh list of MyDemandBean rows, plus a button that opens the
 * push-order page. The refresh and load-more actions both store the page number they receive in
 * mPage and ask the appointment helper for that page of mPageSize rows. respListData takes the
 * reply and reads the same mPage to decide whether to replace or append the rows and whether more
 * pages exist, so mPage must hold the page of the request being answered. Tapping a row opens the
 * detail page with that bean's id.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NavigationRecommendAppointment;
import com.telvivo.qunyanzhujia.entity.MyDemandBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class NavigationRecommendFragment extends BaseFragment {


    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private NavigationRecommendAppointment appointment = new NavigationRecommendAppointment(this);
    /**
     * Rows requested per page; respListData compares each reply's size with this to decide whether
     * another page may exist.
     */
    private int mPageSize = 10;
    /**
     * Page of the latest refresh or load-more request, written before the request is sent and read
     * when the reply arrives; 1 means the rows are replaced rather than appended.
     */
    private int mPage;

    @Override
    public void loadData() {

    }

    public static NavigationRecommendFragment newInstance() {
        return new NavigationRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here and passed to BaseFragment's onCreateView in place of the
        // container argument.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_navigation_recommend, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Row children cannot take focus, so focusable widgets inside a row do not keep it from
        // the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows scroll into the list's padding instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Pull-to-refresh passes its page number here; respListData later sees the same value in
        // mPage.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.myDemandList(mPage,mPageSize);
            }
        });

        // Sends the same request as refresh; only the page number differs, and for any page other
        // than 1 respListData appends instead of replacing.
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.myDemandList(mPage,mPageSize);
            }
        });
        // Must run before setAdapter and addItemDecoration, because both read mBaseAdapter.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Views.find(view,R.id.navigation_recommend_txt_push_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageDispatch.beginPushOrderActivity(getContext());
            }
        });
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets an offset, a negative bottom inset of one height_1dp, so
                // the space below it shrinks by that much; with 5 rows, position 4 equals
                // getData().size() - 1.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }
            @Override
            public int getItemViewType(int position) {
                // Each position has its own view type, so RecyclerView reuses a holder only for
                // the position it was created for.
                return position;
            }
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_content,parent,false),new BaseViewHolder.Callbacks2<Object>(){
                    @Override
                    public void bind(BaseViewHolder holder, Object entity) {
                        // Every row is cast to MyDemandBean; the title view is hidden when the
                        // recommend name is empty.
                        MyDemandBean bean = (MyDemandBean) entity;
                        holder.getView(R.id.recommend_content_txt_title).setVisibility(TextUtils.isEmpty(bean.getB_recomend_name()) ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.recommend_content_txt_title,bean.getB_recomend_name());
                        holder.setText(R.id.recommend_content_txt_area,bean.getArea());
                        holder.setText(R.id.recommend_content_txt_demand_type,bean.getType_name());
                        // Commission type "0" selects the fixed-commission label; any other value
                        // selects the signing-ratio label.
                        if (bean.getCommission_type().equals("0")){
                            holder.setText(R.id.recommend_content_txt_commission_type,"定额返佣");
                        }else{
                            holder.setText(R.id.recommend_content_txt_commission_type,"签单比例");
                        }
                        holder.setText(R.id.recommend_content_txt_address,bean.getB_recomend_address());
                        holder.setText(R.id.recommend_content_txt_date,bean.getAdd_time());
                        // Status is made visible here first; the audit branch below may hide it
                        // again.
                        holder.getView(R.id.recommend_content_txt_status).setVisibility(View.VISIBLE);
                        // Status codes "0" through "11" each set a label; any other code leaves
                        // the view's previous text in place.
                        if (bean.getStatus().equals("0")){
                            holder.setText(R.id.recommend_content_txt_status,"发布待抢单");
                        }else if (bean.getStatus().equals("1")){
                            holder.setText(R.id.recommend_content_txt_status,"抢单中");
                        }else if (bean.getStatus().equals("2")){
                            holder.setText(R.id.recommend_content_txt_status,"抢单结束");
                        }else if (bean.getStatus().equals("3")){
                            holder.setText(R.id.recommend_content_txt_status,"反馈有效");
                        }else if (bean.getStatus().equals("4")){
                            holder.setText(R.id.recommend_content_txt_status,"反馈无效");
                        }else if (bean.getStatus().equals("5")){
                            holder.setText(R.id.recommend_content_txt_status,"已签单");
                        }else if (bean.getStatus().equals("6")){
                            holder.setText(R.id.recommend_content_txt_status,"未签单");
                        }else if (bean.getStatus().equals("7")){
                            holder.setText(R.id.recommend_content_txt_status,"交付中");
                        }else if (bean.getStatus().equals("8")){
                            holder.setText(R.id.recommend_content_txt_status,"已签单");
                        }else if (bean.getStatus().equals("9")){
                            holder.setText(R.id.recommend_content_txt_status,"施工中");
                        }else if (bean.getStatus().equals("10")){
                            holder.setText(R.id.recommend_content_txt_status,"验收通过");
                        }else if (bean.getStatus().equals("11")){
                            holder.setText(R.id.recommend_content_txt_status,"已完结");
                        }

                        // Audit status "2" hides the status label, while "0" and "1" keep it
                        // visible; any other value keeps the visibility set above and leaves the
                        // audit text unchanged.
                        if (bean.getAudit_status().equals("0")){
                            holder.setText(R.id.recommend_content_txt_audit_status,"未审核");
                            holder.getView(R.id.recommend_content_txt_status).setVisibility(View.VISIBLE);
                        }else if (bean.getAudit_status().equals("1")){
                            holder.setText(R.id.recommend_content_txt_audit_status,"审核成功");
                            holder.getView(R.id.recommend_content_txt_status).setVisibility(View.VISIBLE);
                        }else if (bean.getAudit_status().equals("2")){
                            holder.setText(R.id.recommend_content_txt_audit_status,"审核失败");
                            holder.getView(R.id.recommend_content_txt_status).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Looks up the bean by adapter position and opens the detail page with its
                        // id.
                        MyDemandBean bean = (MyDemandBean) getData().get(position);
                        AppPageDispatch.beginRecommendDetailActivity(getContext(),bean.getId());
                    }
                });
            }
        };
    }

    /**
     * Handles one page of results for the page recorded in mPage. It ends the paging state, treats
     * null as an empty page, replaces the rows on page 1, and appends otherwise. A reply whose
     * size differs from mPageSize ends paging: with mPageSize 10, ten rows on page 2 call
     * showNextMore(2), while seven rows, or a null reply, call showNoMore().
     */
    public void  respListData(List<MyDemandBean> list){
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<MyDemandBean>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }

        if (list.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the refresh indicator is shown each time the fragment returns
        // to the foreground.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
