/*
 * Shows a paged list of signed-order rows with partner level, contact and amount, loaded without
 * any user id. Refresh and load-more both store the page number they are given and call
 * requestApi. respListData replaces the rows on page 1 and appends them otherwise, then posts the
 * adapter's total row count on the EventBus as an EventBusMessage2 of type 2 and marks no more
 * pages. Each row binds a QiandanFangdanBean into item_qiandan_y_list, deriving a partner tag from
 * two flags.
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
import com.telvivo.qunyanzhujia.appointer.QiandanlistYAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage2;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签单列表Y
 */
public class QiandanlistYFragment extends BaseFragment {

    public static QiandanlistYFragment newInstance() {
        return new QiandanlistYFragment();
    }

    private QiandanlistYAppointment appointment = new QiandanlistYAppointment(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to super; no intent extras are read here.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_qiandanlist_y, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    /**
     * Set only by the refresh and load-more actions; respListData compares it to 1 to choose
     * between replacing and appending.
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

        // No page number is sent with the request; mPage matters only when respListData merges the
        // results.
        appointment.getQiandanList();
    }

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_qiandan_y_list, parent, false);

                BaseViewHolder baseViewHolder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {

                        // The cast assumes every adapter item is a QiandanFangdanBean.
                        QiandanFangdanBean item = (QiandanFangdanBean) o;

                        holder.setNetImage(R.id.item_my_invite_people_img_head, item.getHeaderImg());
                        // The tag starts as the normal level. The mid flag upgrades it, and the
                        // high flag overrides both, checked second. For example, mid=1 and high=1
                        // gives the high label, mid=1 and high=0 gives the mid label, and both 0
                        // keeps the normal label.
                        String levelText = "普通";
                        if (item.getIsMidPartner() == 1) {
                            levelText = "中级";
                        }
                        String isHighPartner = levelText;
                        if (item.getIsHighPartner() == 1) {
                            isHighPartner = "高级";
                        }
                        holder.setText(R.id.item_my_invite_people_tags, isHighPartner);
                        holder.setText(R.id.tv_username, item.getNickName());
                        holder.setText(R.id.tv_tel, item.getTelphont());
                        // Appends a level suffix to the raw level number.
                        holder.setText(R.id.tv_level, item.getLevel() + "级");
                        holder.setText(R.id.tv_xiaoqu_name, item.getXiaoquName());
                        holder.setText(R.id.tv_area, item.getArea() + "m²");
                        holder.setText(R.id.tv_zhuangxiu_type, item.getType_name());
                        holder.setText(R.id.tv_create_time, item.getQiandanTime());
                        holder.setText(R.id.tv_amount, item.getAmount() + " 元");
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

                // Only the last row gets a negative bottom offset of height_1dp pixels, which
                // pulls the end of the list up by that amount.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {

                    int space_little = getResources().getDimensionPixelSize(R.dimen.height_1dp);
                    outRect.set(0, 0, 0, -space_little);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Every position is its own view type, so a holder is recycled only for the same
                // position; getViewHolder ignores viewType and inflates one layout.
                return position;
            }
        };
    }

    public void respListData(List<QiandanFangdanBean> dataList) {

        mRefreshRecyclerView.endPage();

        // A null response is treated as an empty page.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // On page 1, an empty list replaces the data and shows the no-data state. On a later page,
        // an empty list appends nothing and leaves the rows shown.
        if (mPage == 1) {

            mBaseAdapter.setData(dataList);

            if (dataList.size() == 0) {
                visibleNoData();
            }
        } else {

            mBaseAdapter.addItems(dataList);
        }

        // Posts the adapter's total after the merge, not the size of this page; for example, 10
        // rows plus a page of 3 posts "13".
        EventBusMessage2 eventBusMessage = new EventBusMessage2();
        eventBusMessage.setMessage(mBaseAdapter.getItemCount() + "");
        eventBusMessage.setType(2);
        EventBus.getDefault().post(eventBusMessage);

        // Runs after every response, so only one load-more round is offered per refresh.
        mRefreshRecyclerView.showNoMore();
    }
}
