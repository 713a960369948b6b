/*
 * Shows a paged list of answerers for the user's city, with a header row of coach labels at the
 * top. loadData asks CoachAppointment for the labels, and respLabelList stores them and shows the
 * swipe refresh. The refresh and load-more actions record the page and search by page, page size
 * and city id. respListData fills the adapter, adds a blank header item on page 1 and decides
 * whether more pages exist. Clicking a row opens that answerer's personal home page.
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
import com.telvivo.qunyanzhujia.appointer.CoachAppointment;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.ItemCoachHeadView;

import java.util.ArrayList;
import java.util.List;

public class CoachFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private ItemCoachHeadView mHeadview;
    private BaseAdapter mBaseAdapter;
    private CoachAppointment appointment = new CoachAppointment(this);

    /**
     * Page of the last search. The refresh or load-more action sets it before the request, so
     * respListData knows whether to replace or append.
     */
    private int mPage;
    /**
     * Expected page size; a reply shorter than this ends paging.
     */
    private int mPageSize = 10;

    //教练标签列表
    List<LabelBean> labelList = new ArrayList<>();

    public static CoachFragment newInstance() {
        return new CoachFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coach, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        // Refresh and paging run on the RefreshRecyclerView, while layout, adapter and decoration
        // are set on its inner RecyclerView.
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more do the same thing: store the page the widget passes and search
        // that page for the current city id.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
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

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Only the labels are requested here; the answerer list comes through the refresh and
        // load-more actions.
        appointment.labelList();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(itemView);
                int count = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so viewType 0 means position 0, the header
                // placeholder that respListData inserts on page 1.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view;
                BaseViewHolder holder = null;
                if (viewType == 0) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_head_view, parent, false);
                    holder = new BaseViewHolder(view,
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    // Casts the header layout's root to ItemCoachHeadView and
                                    // passes it the current labels on each bind; the placeholder
                                    // SearchBean is not read.
                                    mHeadview = (ItemCoachHeadView) holder.itemView;
                                    mHeadview.setData(getActivity(),labelList);
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View v, int position) {
                                }
                            });
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false);
                    holder = new BaseViewHolder(view,
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    SearchBean bean = (SearchBean) o;
                                    // Hides both price widgets first, so a row shows the quiz
                                    // price only when the checks below pass.
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.GONE);
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.GONE);
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.GONE);
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.GONE);
                                    ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), ((ImageView) holder.getView(R.id.item_common_answer_img_head)));
                                    holder.setText(R.id.item_common_answer_txt_user_name, bean.getNick_name());
                                    holder.setText(R.id.item_common_answer_txt_score, bean.getScore() + "分");
                                    holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_answer_num, bean.getAnswer_num() + "");
                                    holder.setText(R.id.item_common_answer_txt_fans_num, bean.getFans_num() + "");
                                    holder.setText(R.id.item_common_answer_txt_label, bean.getRole_name() + "");

                                    //是否可以向他提问
                                    if (String.valueOf(bean.getIs_coach()).equals("1")) {
                                        if (bean.getIs_question() == 1) {
                                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(bean.getQuestion_price()));
                                        }
                                    }
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View v, int position) {
                                    SearchBean bean = (SearchBean) getData().get(position);
                                    switch (v.getId()) {
                                        // A click on the user name, or on any other child, opens
                                        // the personal home page for the row's id.
                                        case R.id.item_common_answer_txt_user_name:
                                        default:
                                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), bean.getId());
                                            break;
                                    }
                                }
                            });
                }
                // Registered on header and rows alike; the header's onItemClick does nothing with
                // it.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return holder;
            }
        };
    }

    /**
     * 搜索返回
     *
     * @param list
     */
    public void respListData(List<SearchBean> list) {
        // endPage runs first, so the refresh or load-more state ends even when the list is null.
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 puts a blank SearchBean at index 0 for the header and replaces the data; later
        // pages are appended. The list passed in receives that extra item.
        if (mPage == 1) {
            //主页面第一个条目是头部view
            list.add(0, new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }

        // On page 1 the header is not counted. For example, 10 results make a list of 11, and 11 -
        // 1 = 10 equals mPageSize, so a next page is offered; 7 results give 8 - 1 = 7, so paging
        // stops. Later pages compare the raw size.
        if (mPage == 1) {
            if (list.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * 教练标签列表
     * @param list
     */
    public void respLabelList(List<LabelBean> list){
        // A null list becomes an empty one so the header's setData always gets a list; the swipe
        // refresh is shown only after the labels are in place.
        labelList = list;
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
