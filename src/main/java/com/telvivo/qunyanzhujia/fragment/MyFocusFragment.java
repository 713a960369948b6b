/*
 * Lists user profiles fetched page by page through appointment.followList in a pull-to-refresh
 * RecyclerView. Both the refresh and load-more actions record the requested page in mPage before
 * calling followList with mPageSize. respListData later reads that field to replace the rows for
 * page 1 or append them for other pages, and it ends paging when a page comes back short. The
 * adapter binds each SearchBean to the item_common_answer layout. A tap opens the user's personal
 * home page unless the bean's role is "0".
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
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyFocusAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFocusFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Constructed together with the fragment and given this fragment; every page request goes
     * through it.
     */
    private MyFocusAppointment appointment = new MyFocusAppointment(this);
    /**
     * Holds the page of the last request, 0 before any action runs; respListData depends on it
     * because it receives no page number.
     */
    private int mPage;
    private int mPageSize = 10;

    public static MyFocusFragment newInstance() {
        return new MyFocusFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_my_focus, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        // Focus cannot reach row children, rows may draw into the padding, and the list takes the
        // app background color.
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        //上拉加载，下拉刷新 监听
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Storing the page before the call keeps respListData's replace-or-append choice
                // in step with the request.
                mPage = page;
                appointment.followList(page, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.followList(page, mPageSize);
            }
        });

        // mBaseAdapter is null until initAdapter runs, so it must come before setAdapter and
        // getItemDecoration.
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
        // Only the refresh display is started here; this method sends no request itself.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View rootView = inflater.inflate(R.layout.item_common_answer, viewGroup, false);
                BaseViewHolder viewHolder = new BaseViewHolder(rootView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // Items are cast to SearchBean, so the adapter must only ever hold that
                        // type.
                        SearchBean searchBean = (SearchBean) item;
                        ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                        holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                        holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                        // A flag of 0 gives GONE, and any other value, such as 1 or 2, gives
                        // VISIBLE.
                        holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        // The empty-string prefix turns the numeric counts and prices into text
                        // for setText.
                        holder.setText(R.id.item_common_answer_txt_answer_num, "" + searchBean.getAnswer_num());
                        holder.setText(R.id.item_common_answer_txt_fans_num, "" + searchBean.getFans_num());
                        // The label is shown with the role name only when the name is neither null
                        // nor empty; otherwise it is removed from layout.
                        if (!TextUtils.isEmpty(searchBean.getRole_name())) {
                            holder.getView(R.id.item_common_answer_txt_label).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_label, "" + searchBean.getRole_name());
                        } else {
                            holder.getView(R.id.item_common_answer_txt_label).setVisibility(View.GONE);
                        }

                        // The price blocks reuse the quiz and booking flags, so each block matches
                        // the visibility of its tag above.
                        holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_quiz_price, "" + searchBean.getQuestion_price());
                        holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_booking_price, "" + searchBean.getAppoint_price());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childItemView, int position) {
                        // position must match an index in the adapter's data list, since the bean
                        // is looked up there.
                        SearchBean bean = (SearchBean) getData().get(position);

                        // Role "0" stops at a toast and opens no page; any other role navigates
                        // with the bean's id. The role must not be null, because equals is called
                        // on it.
                        if (bean.getRole().equals("0")) {
                            showToast("当前用户不是服务方");
                            return;
                        }
                        //跳转到 个人主页界面
                        AppPageDispatch.beginPersonalHomeActivity(getContext(), bean.getId());
                    }

                });
                // Passes the user-name view's id here, while the fans and coupon lists pass 0;
                // what the id changes is decided inside BaseViewHolder.
                viewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return viewHolder;
            }

            //可重载方法，设置RecyclerView_item 间距
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the row at position totalCount - 1 is changed. With 4 rows, position 3 gets
                // a bottom offset of minus height_10dp in pixels.
                int itemPosition = parent.getChildAdapterPosition(view);
                int totalCount = getData().size();

                if (itemPosition == (totalCount - 1)) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            //可重载方法，不同 viewType 填写不同的 视图界面
            @Override
            public int getItemViewType(int poistion) {
                // Every position becomes its own view type, while getViewHolder inflates the same
                // layout whatever type it receives.
                return poistion;
            }
        };


    }

    public void respListData(List<SearchBean> data) {
        // endPage is always the first step, even when the response is null.
        mRefreshRecyclerView.endPage();

        // Treating null as an empty list means page 1 is cleared and paging stops through
        // showNoMore.
        if (data == null) {
            data = new ArrayList<SearchBean>();
        }

        // Only page 1 resets the rows; other pages add to them.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        // With mPageSize 10, a result of 10 on page 2 calls showNextMore(2), and any other size,
        // including 0, calls showNoMore.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

}
