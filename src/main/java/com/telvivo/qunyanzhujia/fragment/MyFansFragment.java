/*
 * Shows a paged list of user profiles in a pull-to-refresh RecyclerView. Each refresh or load-more
 * action stores its page in mPage and calls appointment.followList with that page and mPageSize.
 * respListData merges the returned SearchBean list into the adapter, replacing rows on page 1 and
 * appending otherwise. Each row shows an avatar, name, score, counts and prices, and integer flags
 * on the bean hide or show its tags and price blocks. Tapping a row opens that user's personal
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
import com.telvivo.qunyanzhujia.appointer.MyFansAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFansFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Created with this fragment before the view exists; both paging actions send their request
     * through it.
     */
    private MyFansAppointment appointment = new MyFansAppointment(this);
    /**
     * Page of the latest request, 0 until an action sets it; respListData reads it to choose
     * between replacing and appending.
     */
    private int mPage;
    private int mPageSize = 10;

    public static MyFansFragment newInstance() {
        return new MyFansFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_my_fans, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Row children cannot take focus, and with clip-to-padding off, rows may draw into the
        // list's padding.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        //上拉加载，下拉刷新 监听
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is stored before the request because respListData has no page argument
                // and relies on this field.
                mPage = page;
                appointment.followList(page,mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.followList(page,mPageSize);
            }
        });

        // initAdapter must run first because setAdapter and getItemDecoration read mBaseAdapter.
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
        // Only shows the refresh indicator; no request is sent from here directly.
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
                        // The cast means the adapter's data must hold only SearchBean items.
                        SearchBean searchBean = (SearchBean) item;
                        ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                        holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                        // The score text is the value followed by the 分 suffix.
                        holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                        // Each flag hides its tag when it is 0 and shows it for any other value,
                        // so a flag of 2 still shows the tag.
                        holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        // Concatenating with an empty string turns each number into text before it
                        // is passed to setText.
                        holder.setText(R.id.item_common_answer_txt_answer_num, "" + searchBean.getAnswer_num());
                        holder.setText(R.id.item_common_answer_txt_fans_num, "" + searchBean.getFans_num());
                        // The role label appears only for a non-empty role name; TextUtils.isEmpty
                        // treats null and "" alike.
                        if (!TextUtils.isEmpty(searchBean.getRole_name())){
                            holder.getView(R.id.item_common_answer_txt_label).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_label, "" + searchBean.getRole_name());
                        }else{
                            holder.getView(R.id.item_common_answer_txt_label).setVisibility(View.GONE);
                        }

                        // The quiz and booking price blocks follow the same is_question and
                        // is_appoint flags as the quiz and booking tags, so a tag and its price
                        // block always show or hide together.
                        holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_quiz_price, "" + searchBean.getQuestion_price());
                        holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_booking_price, "" + searchBean.getAppoint_price());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View childItemView, int position) {
                        // The position indexes the adapter's own data list, so it must be the data
                        // position of the tapped row.
                        SearchBean bean = (SearchBean) getData().get(position);
                        // A role of "0" only shows a toast and returns, and any other role opens
                        // the personal home page with the bean's id. equals is called on the role,
                        // so it must not be null.
                        if (bean.getRole().equals("0")) {
                            showToast("当前用户不是服务方");
                            return;
                        }
                        //跳转到 个人主页界面
                        AppPageDispatch.beginPersonalHomeActivity(getContext(), bean.getId());
                    }

                });
                viewHolder.setItemChildViewClickListener(0);
                return viewHolder;
            }

            //可重载方法，设置RecyclerView_item 间距
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets a bottom offset of minus height_10dp in pixels. For
                // example, with 3 rows, position 2 gets it and positions 0 and 1 keep the default.
                int itemPosition = parent.getChildAdapterPosition(view);
                int totalCount = getData().size();

                if (itemPosition == (totalCount - 1)) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            //可重载方法，不同 viewType 填写不同的 视图界面
            @Override
            public int getItemViewType(int poistion) {
                // The position is returned as the view type. getViewHolder ignores it, so every
                // row inflates item_common_answer.
                return poistion;
            }
        };
    }

    /**
     * 粉丝列表
     *
     * @param data
     */
    public void respListData(List<SearchBean> data) {
        // endPage is called first for every response, including a null one.
        mRefreshRecyclerView.endPage();

        // Null becomes an empty list, so on page 1 the list is cleared and the empty result leads
        // to showNoMore.
        if (data == null) {
            data = new ArrayList<SearchBean>();
        }

        // Page 1 replaces all rows; every other page is appended.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        // Only an exactly full page keeps load-more open: 10 rows on page 3 calls showNextMore(3),
        // and 9 rows calls showNoMore.
        if (data.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

}
