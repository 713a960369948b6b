/*
 * Shows a paged, pull-to-refresh list of SearchBean profiles for the account's city, with a header
 * view above them. The refresh and load-more actions both store the requested page in mPage and
 * ask JudgmentAppointment to search with that page, mPageSize and the city id from AccountUtil.
 * Results come back through respListData, which reads mPage to decide whether to replace the
 * adapter's data or append to it, and whether to offer another page. On the first page a blank
 * SearchBean is put at index 0 so that adapter position 0 renders the header.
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
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.JudgmentAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.ItemJudgmentHeadView;

import java.util.ArrayList;
import java.util.List;

public class JudgmentFragment extends BaseFragment {

    public static JudgmentFragment newInstance() {
        return new JudgmentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_judgment, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Built with this fragment at field initialisation, so it exists before initView wires the
     * actions that call it.
     */
    private JudgmentAppointment appointment = new JudgmentAppointment(this);

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Child views of the rows cannot take focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows draw into the list's padding while scrolling instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Stored before the search so that respListData, which has no page argument, knows
                // which page the results belong to.
                mPage = page;
                appointment.search(mPage, mPageSize, AccountUtil.getInstance().getCityId());
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, AccountUtil.getInstance().getCityId());
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Set each time the header row is bound and left null until then.
     */
    private ItemJudgmentHeadView mHeadview;

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            protected void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(child);
                int size = getData().size();
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // getItemViewType returns the position itself, so viewType 0 occurs only at
                // position 0, the placeholder header; every other position gets its own type and
                // the answer layout.
                if (viewType == 0) {

                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_judgment_head_view, parent, false)
                            , new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // The header layout's root must be an ItemJudgmentHeadView or this
                            // cast throws ClassCastException; the placeholder bean is ignored and
                            // the header fills itself from the activity.
                            mHeadview = (ItemJudgmentHeadView) holder.itemView;
                             mHeadview.setData(getActivity());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                } else {

                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false)
                                , new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder _holder, Object _data) {
                            SearchBean searchBean = (SearchBean) _data;

                            // All four quiz and booking views are hidden first, so at most one
                            // pair becomes visible through the branch chosen below.
                            _holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.GONE);
                            _holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.GONE);
                            _holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.GONE);
                            _holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.GONE);

                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), ((ImageView) _holder.getView(R.id.item_common_answer_img_head)));
                            _holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            // The score is shown with the 分 suffix, for example a score of 8 shows
                            // as 8分.
                            _holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            // A value of 0 hides the deposit badge; any other value shows it, and
                            // the VIP badge below follows the same rule.
                            _holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            _holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);//设置是否是vip显示
                            _holder.setText(R.id.item_common_answer_txt_answer_num, searchBean.getAnswer_num() + "");
                            _holder.setText(R.id.item_common_answer_txt_fans_num, searchBean.getFans_num() + "");
                            _holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");

                            //是否是专家 ( 存在is_referee )
                            if (String.valueOf(searchBean.getIs_referee()).equals("1")) {

                                // Booking takes precedence: a referee with both is_appoint and
                                // is_question equal to 1 shows only the booking price, and one
                                // with neither keeps both pairs hidden.
                                if(searchBean.getIs_appoint() == 1){
                                    //显示 预约价格

                                    _holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.VISIBLE);
                                    _holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.VISIBLE);

                                    _holder.setText(R.id.item_common_answer_txt_booking_price, String.valueOf(searchBean.getAppoint_price()));
                                }
                                else if(searchBean.getIs_question() == 1){
                                    //显示 提问价格

                                    _holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                                    _holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);

                                    _holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(searchBean.getQuestion_price()));
                                }
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The position indexes the same list that holds the placeholder at 0,
                            // so row n maps to getData().get(n) with no offset.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }


                    });
                }

                // Registered on every holder created here, the header's included, so taps on the
                // nickname go through the child-click path.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);//昵称可点击

                return holder;
            }

            @Override
            public int getItemViewType(int position) {

                return position;
            }
        };
    }


    @Override
    public void loadData() {

        // Only shows the refresh state; search requests are issued from the refresh and load-more
        // actions set in initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private int mPage;
    /**
     * Number of results asked for per page; respListData compares returned counts against it to
     * decide whether more pages exist.
     */
    private int mPageSize = 10;

    @Override
    protected void setListener() {

    }

    public void respListData(List<SearchBean> listBeen) {
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty page, so on page 1 the list still gets its header
        // and, with 0 real items, ends with showNoMore.
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }

        //添加占位数据，作为头部视图
        if (mPage == 1) {
            // The placeholder is inserted into the list that was passed in, which then becomes the
            // adapter's data.
            listBeen.add(0,new SearchBean());
            mBaseAdapter.setData(listBeen);

        } else {
            mBaseAdapter.addItems(listBeen);
        }

        if (mPage == 1) {
            // The placeholder is subtracted before comparing: 10 results give size 11, 11 - 1 = 10
            // and showNextMore(1); 7 results give size 8, 8 - 1 = 7 and showNoMore.
            if (listBeen.size()-1 != mPageSize) {
                //第一个数据是占位数据
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no placeholder, so the raw count is compared: 10 results offer the
            // next page, while 3 results stop loading.
            if (listBeen.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

}
