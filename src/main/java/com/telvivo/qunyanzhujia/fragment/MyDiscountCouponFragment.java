/*
 * Shows a paged list of coupon records in a pull-to-refresh RecyclerView, where each row holds two
 * coupon cards. The refresh and load-more actions both store the requested page in mPage and ask
 * the appointment object for mPageSize entries. respListData then takes the returned list: it
 * replaces the rows for page 1, appends them for any other page, and uses the list size to decide
 * whether more pages remain. initView must run initAdapter before the adapter and its item
 * decoration are attached. mPage must still hold the page of the pending request when respListData
 * runs.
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
import android.widget.LinearLayout;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyDiscountCouponAppointment;
import com.telvivo.qunyanzhujia.entity.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountCouponFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Built with this fragment when the fragment is constructed, before any view exists; both
     * paging actions send their requests through it.
     */
    private MyDiscountCouponAppointment appointment = new MyDiscountCouponAppointment(this);
    /**
     * Page of the most recent request. Java starts it at 0, so until an action sets it
     * respListData treats a result as a later page and appends it.
     */
    private int mPage;
    /**
     * Sent with each request, and also the size respListData compares against to detect a full
     * page.
     */
    private int mPageSize = 10;

    public static MyDiscountCouponFragment newInstance() {
        return new MyDiscountCouponFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_my_discount_coupon, container, false);
        // The inflated layout, not the real container, is passed to BaseFragment as its container
        // argument.
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Row children cannot take focus, and with clip-to-padding off, rows can draw into the
        // list's padding while scrolling.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        //上拉加载，下拉刷新 监听
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is stored before the request so that respListData, which gets no page
                // argument, can tell a first page from a later one.
                mPage = page;
                appointment.couponList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.couponList(mPage, mPageSize);
            }
        });

        // The adapter must exist before setAdapter and getItemDecoration below, which both read
        // mBaseAdapter.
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
        // Only starts the swipe-refresh display; no request is sent from here directly.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View rootView = inflater.inflate(R.layout.item_my_discount_coupon, viewGroup, false);
                BaseViewHolder viewHolder = new BaseViewHolder(rootView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // Each item is cast to CouponListBean, so the adapter's data must hold
                        // only that type.
                        CouponListBean couponListBean = (CouponListBean) item;
                        //第一种优惠券
                        LinearLayout linearLayout1 = (LinearLayout) holder.getView(R.id.item_my_discount_coupon_layout1);
                        // isAble "0" and "1" pick the two card backgrounds, and any other value
                        // leaves the background as it was. equals is called on the value itself,
                        // so getIsAble() must not return null.
                        if (couponListBean.getIsAble().equals("0")) {
                            linearLayout1.setBackground(getActivity().getResources().getDrawable(R.drawable.yhq_3_2x));
                        } else if (couponListBean.getIsAble().equals("1")) {
                            linearLayout1.setBackground(getActivity().getResources().getDrawable(R.drawable.yhq_2_2x));
                        }
                        holder.setText(R.id.item_my_discount_coupon_txt_name1, couponListBean.getName());
                        // The first card is hidden when the free appointment count is "0" and
                        // shown otherwise. Visibility is set both ways because a holder can be
                        // bound again with a different bean.
                        if (couponListBean.getFree_appoint_num().equals("0")) {
                            linearLayout1.setVisibility(View.GONE);
                        }else{
                            linearLayout1.setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.item_my_discount_coupon_txt_count1, couponListBean.getFree_appoint_num());
                        // split(" ")[0] keeps the text before the first space. A value of the form
                        // "day time" shows only the day part, and a value with no space is shown
                        // whole.
                        holder.setText(R.id.item_my_discount_coupon_txt_start_date1, couponListBean.getAdd_time().split(" ")[0]);
                        holder.setText(R.id.item_my_discount_coupon_txt_end_date1, couponListBean.getEnd_time().split(" ")[0]);
                        holder.setText(R.id.item_my_discount_coupon_txt_user1, couponListBean.getTelphone());

                        //第二种优惠券
                        LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.item_my_discount_coupon_layout2);
                        if (couponListBean.getIsAble().equals("0")) {
                            linearLayout2.setBackground(getActivity().getResources().getDrawable(R.drawable.yhq_3_2x));
                        } else if (couponListBean.getIsAble().equals("1")) {
                            linearLayout2.setBackground(getActivity().getResources().getDrawable(R.drawable.yhq_2_2x));
                        }
                        holder.setText(R.id.item_my_discount_coupon_txt_name2, couponListBean.getName());
                        if (couponListBean.getFree_question_num().equals("0")) {
                            linearLayout2.setVisibility(View.GONE);
                        }else{
                            linearLayout2.setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.item_my_discount_coupon_txt_count2, couponListBean.getFree_question_num());
                        holder.setText(R.id.item_my_discount_coupon_txt_start_date2, couponListBean.getAdd_time().split(" ")[0]);
                        holder.setText(R.id.item_my_discount_coupon_txt_end_date2, couponListBean.getEnd_time().split(" ")[0]);
                        holder.setText(R.id.item_my_discount_coupon_txt_user2, couponListBean.getTelphone());


                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childItemView, int position) {

                    }

                });
                viewHolder.setItemChildViewClickListener(0);
                return viewHolder;
            }

            //可重载方法，设置RecyclerView_item 间距
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets an offset. For example, with 5 items the view at adapter
                // position 4 gets a bottom offset of minus height_10dp in pixels, which shrinks
                // the space it takes by that amount.
                int itemPosition = parent.getChildAdapterPosition(view);
                int totalCount = getData().size();

                if (itemPosition == (totalCount - 1)) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            //可重载方法，不同 viewType 填写不同的 视图界面
            @Override
            public int getItemViewType(int poistion) {
                // Each position is reported as its own view type. getViewHolder ignores viewType,
                // so every type inflates the same row layout.
                return poistion;
            }
        };
    }

    public void respListData(List<CouponListBean> data) {
        // endPage runs first for every result, including a null one.
        mRefreshRecyclerView.endPage();

        // A null result is treated as an empty page: on page 1 it clears the list, and in every
        // case it leads to showNoMore.
        if (data == null) {
            data = new ArrayList<CouponListBean>();
        }

        // A result for page 1 replaces all rows; any other page is appended to the rows already
        // shown.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        // Only a full page keeps load-more open. With mPageSize 10, a page 2 result of 10 rows
        // calls showNextMore(2), while 7 rows, or 0, calls showNoMore.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }
}
