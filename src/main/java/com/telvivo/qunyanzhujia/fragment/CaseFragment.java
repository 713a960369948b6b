/*
 * Shows a paged list of one user's cases; the user id comes from the host activity's "key_id"
 * extra. The refresh widget's pull-to-refresh and load-more actions both store the page number
 * they are given and request that page from the appointment. respListData replaces the list for
 * page 1 and appends for later pages. A page shorter than mPageSize ends paging. Tapping a row
 * opens the case detail screen with the case id and the same user id.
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
import com.telvivo.qunyanzhujia.appointer.CaseAppointment;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 案列
 */
public class CaseFragment extends BaseFragment {

    /**
     * Defaults to 0 when the extra is missing. It is used both for the list request and as the
     * owner id passed to the detail screen.
     */
    private int other_user_id;
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private CaseAppointment appointment = new CaseAppointment(this);

    /**
     * The last page number requested. respListData reads it to choose between replacing and
     * appending, so it must be set before each request.
     */
    private int mPage;
    /**
     * Used as the request size and as the end-of-list test: any page with a different count stops
     * load-more.
     */
    private int mPageSize = 10;

    public static CaseFragment newInstance() {
        CaseFragment fragment = new CaseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        other_user_id = getActivity().getIntent().getIntExtra("key_id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_case, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int nowPage) {
                // The page number comes from the widget, and is the same for refresh and
                // load-more. Only mPage tells the response which one it is.
                mPage = nowPage;
                appointment.caseList(other_user_id,mPage,mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int nowPage) {
                mPage = nowPage;
                appointment.caseList(other_user_id,mPage,mPageSize);
            }
        });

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
        mBaseAdapter = new BaseAdapter(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_case, parent, false);
                BaseViewHolder holder = new BaseViewHolder(v, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        CaseBean bean = (CaseBean) data;

                        // The first URL of the comma-separated list is the thumbnail:
                        // "a.jpg,b.jpg" shows a.jpg. An empty string still splits to one empty
                        // element, so index 0 exists.
                        holder.setNetImage(R.id.item_case_img, bean.getPic().split(",")[0]);
                        holder.setText(R.id.item_case_txt_title, bean.getTitle());
                        holder.setText(R.id.item_case_txt_content,bean.getContext());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View itemView, int position) {
                        // Passing other_user_id lets the detail screen compare the case owner with
                        // the logged-in user to decide whether to show edit and delete.
                        CaseBean bean = (CaseBean) getData().get(position);
                        AppPageDispatch.beginCaseDetailActivity(getContext(),bean.getId(),other_user_id);
                    }
                });
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                int size = getData().size();
                if (adapterPosition == size - 1) {
                    return;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // One view type per position, so holders are not reused for other rows.
                return position;
            }
        };
    }

    public void respListData(List<CaseBean> list) {
        // The widget's page-loading state is ended first, whatever the result.
        mRefreshRecyclerView.endPage();
        // A null result counts as an empty page. On page 1 it clears the list, on later pages it
        // appends nothing, and its size of 0 then shows no more.
        if (list == null) {
            list = new ArrayList<>();
        }

        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }

        // For example, page 2 returning 7 items shows no more, while 10 items call
        // showNextMore(2). A total that is an exact multiple of 10 needs one more empty request
        // before the end is shown.
        if (list.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }
}
