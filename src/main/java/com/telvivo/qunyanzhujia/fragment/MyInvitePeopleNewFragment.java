/*
 * A paged list of first-level invitees with its own appointment. Pull-to-refresh and load-more
 * both record the widget's page number and request that page at a fixed size. respListData
 * replaces the rows on page 1 and appends them otherwise, then posts the total row count as an
 * EventBusMessage1 of type 1. MyInvitePeopleGFragment turns that message into its first tab's
 * label. Each row links to push-order or signed-order lists for the invitee's user id.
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
import com.telvivo.qunyanzhujia.appointer.MyInvitePeopleNewAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage1;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的邀请人新
 */
public class MyInvitePeopleNewFragment extends BaseFragment{
    private MyInvitePeopleNewAppointment appointment = new MyInvitePeopleNewAppointment(this);

    private int mPageSize = 10;
    /**
     * The page of the latest request. respListData uses it to decide whether a reply replaces or
     * extends the rows.
     */
    private int mPage;

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;


    public static MyInvitePeopleNewFragment newInstance() {
        MyInvitePeopleNewFragment fragment = new MyInvitePeopleNewFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStatus) {
        // No options menu is enabled here, unlike the group fragment that hosts this one.
        super.onCreate(savedInstanceStatus);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_invite_people_new, parent, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops focusable row children from taking focus from the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // The refresh and load-more actions differ only in the page number the widget passes in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.invitationList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.invitationList(mPage, mPageSize);
            }
        });
        // Must run before setAdapter and getItemDecoration, which both dereference the adapter.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void loadData() {
        // Only shows the refresh indicator. Data requests are made solely by the actions
        // registered in initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int position) {
                // Each position has its own view type, so this inflation runs for every row rather
                // than reusing holders across positions.
                View contentView = LayoutInflater.from(MyInvitePeopleNewFragment.this.getActivity()).inflate(R.layout.item_my_invite_people, parent, false);
                BaseViewHolder holder = new BaseViewHolder(contentView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        InvitationOneListBean bean = (InvitationOneListBean) object;
                        holder.setNetImage(R.id.item_my_invite_people_img_head, bean.getHeaderImg());          //头像
                        holder.setText(R.id.item_my_invite_people_txt_name, bean.getNickName());               //名字
                        holder.setText(R.id.item_my_invite_people_txt_phone,bean.getTelphont());               //手机号
                        holder.setText(R.id.item_my_invite_people_txt_push_order_num,"" + bean.getFangdanNum());   //订单数量
                        holder.setText(R.id.item_my_invite_people_txt_sign_num,"" + bean.getQiandanNum());         //签单数量
                        holder.setText(R.id.item_my_invite_people_txt_register_date, bean.getCreateTime());       //注册日期
                        // Precedence: the mid-level flag overrides the high-level one. Both flags
                        // at 1 yields 中级; neither yields 普通.
                        String tag = "普通";
                        if (bean.getIsHighPartner() == 1) {
                            tag = "高级";
                        }
                        if (bean.getIsMidPartner() == 1) {
                            tag = "中级";
                        }
                        holder.setText(R.id.item_my_invite_people_tags, tag);                            //合伙类型
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                        switch (view.getId()) {
                            case R.id.ll_fangdan_number:
                                // Looks up the bean at the clicked position and passes only its
                                // user id on.
                                int id = ((InvitationOneListBean)mBaseAdapter.getData(position)).getUserId();
                                AppPageDispatch.beginFangdanListActivity(MyInvitePeopleNewFragment.this,id);
                                break;
                            case R.id.ll_qiandan_number:
                                int qianId = ((InvitationOneListBean)mBaseAdapter.getData(position)).getUserId();
                                AppPageDispatch.beginQiandanListActivity(MyInvitePeopleNewFragment.this,qianId);
                                break;
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.ll_fangdan_number,R.id.ll_qiandan_number);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Applies a negative bottom offset of one height_1dp to the last data row only.
                boolean lastItemPosition = parent.getChildAdapterPosition(view) == getData().size() - 1;
                if (lastItemPosition) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

    }

    /**
     * A null reply counts as empty, and an empty first page shows the no-data view. After the
     * replace or append, the total is posted. For example, 10 rows followed by 3 more posts "13",
     * which the group fragment shows as 一级（13）. showNoMore is called after every reply.
     */
    public void respListData(List<InvitationOneListBean> list){
        mRefreshRecyclerView.endPage();
        if (list == null){
            list = new ArrayList<>();
        }
        if (mPage == 1){
            mBaseAdapter.setData(list);
            if (list.size() == 0){
                visibleNoData();
            }
        }else {
            mBaseAdapter.addItems(list);
        }
        // Type 1 is the value MyInvitePeopleGFragment maps to its first radio button.
        EventBusMessage1 eventBusMessage = new EventBusMessage1();
        eventBusMessage.setMessage(mBaseAdapter.getItemCount() + "");
        eventBusMessage.setType(1);
        EventBus.getDefault().post(eventBusMessage);
        mRefreshRecyclerView.showNoMore();
    }


}
