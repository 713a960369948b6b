/*
 * Lists the coupons the user can apply and sends the chosen coupon's id back to the calling
 * activity as a result. The TYPE and NUM extras from the host activity's intent are read in
 * onCreate. They decide which count each row shows and the minimum count a coupon needs to stay in
 * the list. Refresh and load-more both call payCouponList without a page. respListData replaces
 * the whole list and then marks the end, so the coupons load in a single piece. loadData starts by
 * showing the swipe refresh.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.telvivo.qunyanzhujia.appointer.AvailableCouponAppointment;
import com.telvivo.qunyanzhujia.entity.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponFragment extends BaseFragment {

    private AvailableCouponAppointment appointment = new AvailableCouponAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Compared against four literal values. Quiz types pick the question count and booking types
     * pick the appointment count. Any other value leaves the count and type texts unset in bind
     * and keeps every coupon in respListData.
     */
    private String fragmentType;
    /**
     * Minimum free count a coupon must offer to be listed. It defaults to 0 when NUM is absent,
     * which keeps any coupon with a non-negative count.
     */
    private int num;

    public static AvailableCouponFragment newInstance() {
        AvailableCouponFragment mFragment = new AvailableCouponFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
        num = getActivity().getIntent().getIntExtra("NUM",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_available_coupon, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page argument is ignored, so each refresh or load-more requests the same
                // complete list.
                appointment.payCouponList();
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                appointment.payCouponList();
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


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder mViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_available_coupon, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        CouponListBean mCouponBean = (CouponListBean) item;
                        holder.setText(R.id.item_available_coupon_txt_name, mCouponBean.getName());
                        // Only the text before the first space is shown; for example "d t" is
                        // shown as "d", and a value with no space is shown whole.
                        holder.setText(R.id.item_available_coupon_txt_start_date, mCouponBean.getAdd_time().split(" ")[0]);
                        holder.setText(R.id.item_available_coupon_txt_end_date, mCouponBean.getEnd_time().split(" ")[0]);
                        // Quiz types show the free question count and booking types show the free
                        // appointment count, each with a matching label.
                        if (fragmentType.equals("PERSONAL_QUIZ") || fragmentType.equals("COACH_QUIZ")) {
                            holder.setText(R.id.item_available_coupon_txt_count, mCouponBean.getFree_question_num());
                            holder.setText(R.id.item_available_coupon_txt_type, "免费提问次数");
                        } else if (fragmentType.equals("PERSONAL_BOOKING") || fragmentType.equals("JUDGMENT_BOOKING")) {
                            holder.setText(R.id.item_available_coupon_txt_count, mCouponBean.getFree_appoint_num());
                            holder.setText(R.id.item_available_coupon_txt_type, "免费预约次数");
                        }
                        holder.setText(R.id.item_available_coupon_txt_user, mCouponBean.getTelphone());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // The bean is looked up by adapter position in getData(), so it comes from
                        // the list last passed to setData in respListData.
                        CouponListBean mCouponListBean = (CouponListBean) getData().get(position);
                        switch (v.getId()) {
                            case R.id.item_available_coupon_check_box:
                                Intent mCouponIntent = new Intent();
                                mCouponIntent.putExtra("COUPON_ID", mCouponListBean.getId());
                                // Hands the coupon id back under COUPON_ID with RESULT_OK and
                                // closes the screen, so the caller receives the choice through its
                                // activity result.
                                getActivity().setResult(Activity.RESULT_OK, mCouponIntent);
                                getActivity().finish();
                                break;
                        }
                    }
                });
                mViewHolder.setItemChildViewClickListener(R.id.item_available_coupon_check_box);
                return mViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    // Only the last row gets an offset: a negative bottom inset the size of
                    // height_10dp, which pulls anything below it up by that amount.
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position reports its own view type, so RecyclerView only reuses a holder
                // for the same position. getViewHolder receives this value as viewType but does
                // not read it.
                return position;
            }
        };
    }


    public void respListData(List<CouponListBean> mCouponBeen) {
        // endPage runs first so the loading state is closed even when the reply is null or empty.
        mRefreshRecyclerView.endPage();
        if (mCouponBeen == null) {
            mCouponBeen = new ArrayList<>();
        }
        // Filters the list in place. When element i is removed, the next element shifts into index
        // i, and i-- makes the loop check that index again. For example, with NUM 2 and question
        // counts [1, 3, 0], index 0 is removed and the list becomes [3, 0]. The 3 is kept, the 0
        // is removed, and the result is [3]. Both counts are parsed for every coupon, so both must
        // be decimal integers or parseInt throws, and the list must support remove.
        for(int i=0;i<mCouponBeen.size();i++){
            int free_question_num=Integer.parseInt(mCouponBeen.get(i).getFree_question_num());
            int free_appoint_num=Integer.parseInt(mCouponBeen.get(i).getFree_appoint_num());
            if (fragmentType.equals("PERSONAL_QUIZ") || fragmentType.equals("COACH_QUIZ")) {
                if(free_question_num<num){
                    mCouponBeen.remove(i);
                    i--;
                }
            }else if (fragmentType.equals("PERSONAL_BOOKING") || fragmentType.equals("JUDGMENT_BOOKING")) {
                if(free_appoint_num<num){
                    mCouponBeen.remove(i);
                    i--;
                }
            }
        }
        // The filtered list replaces the adapter data, and showNoMore always follows because the
        // single request returns everything.
        mBaseAdapter.setData(mCouponBeen);
        mRefreshRecyclerView.showNoMore();
    }

}
