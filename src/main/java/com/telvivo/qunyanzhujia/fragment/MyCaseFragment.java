/*
 * Shows the signed-in user's cases as a paged list and opens a screen for creating a new case.
 * Refresh and load-more actions send the requested page to the appointment object, and
 * respListData merges each response into the adapter. The refresh is shown on every resume rather
 * than in loadData. Tapping a row opens that case's detail screen with the case id and the current
 * user's id.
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
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyCaseAppointment;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的案例
 */
public class MyCaseFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private MyCaseAppointment appointment=new MyCaseAppointment(this);
    /**
     * Last page requested by the widget; respListData reads it to choose replace or append.
     */
    private int mPage;
    private int mPageSize=10;

    public static MyCaseFragment newInstance() {
        return new MyCaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_case, container, false);


        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus keeps row views from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Both actions send the same request and differ only in the page number the widget passes
        // in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.caseList(mPage,mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.caseList(mPage,mPageSize);
            }
        });

        // Must run before the adapter is attached and asked for its decoration below.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Views.find(view,R.id.my_case_btn_create_case).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageDispatch.beginCreateCaseActivity(MyCaseFragment.this.getActivity(), "create", 0);
            }
        });
    }


    private void  initAdapter(){
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_case, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object o) {
                        CaseBean item= (CaseBean) o;
                        // pic holds comma-separated image addresses and only the first is shown,
                        // e.g. "a.jpg,b.jpg" loads "a.jpg". A null pic leaves the image view
                        // unchanged.
                        if(item.getPic()!=null){
                            baseViewHolder.setNetImage(R.id.item_case_img,item.getPic().split(",")[0]);
                        }
                        baseViewHolder.setText(R.id.item_case_txt_title,item.getTitle());
                        baseViewHolder.setText(R.id.item_case_txt_content,item.getContext());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View view, int i) {
                        // The position is used to index the adapter's current data, which has to
                        // hold CaseBean objects. The user id comes from AccountUtil's stored user
                        // info.
                        CaseBean caseBean=(CaseBean) getData().get(i);
                        AppPageDispatch.beginCaseDetailActivity(MyCaseFragment.this.getContext(),caseBean.getId(), AccountUtil.getInstance().getUserInfo().getId());
                    }

                });
                // Registers the title view with the holder as a child view that takes clicks.
                viewHolder.setItemChildViewClickListener(R.id.item_case_txt_title);
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Sets zero offsets for the last row only; other rows keep the rect as it was
                // passed in.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, 0);
                }
            }
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }



    /**
     * Null is treated as an empty page. Page 1 replaces the data and any later page appends. A
     * page holding exactly mPageSize items (10) asks for the next page, and any other count ends
     * paging.
     */
    public void respListData(List<CaseBean> data){
        mRefreshRecyclerView.endPage();
        if(data==null){
            data=new ArrayList<>();
        }
        if(mPage==1){
            mBaseAdapter.setData(data);
        }else{
            mBaseAdapter.addItems(data);
        }

        if(data.size()!=mPageSize){
            mRefreshRecyclerView.showNoMore();
        }else{
            mRefreshRecyclerView.showNextMore(mPage);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to this fragment, for example from the create-case
        // screen, shows the refresh again.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void loadData() {

    }
}
