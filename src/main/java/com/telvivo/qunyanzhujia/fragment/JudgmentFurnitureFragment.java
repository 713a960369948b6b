/*
 * Shows a paged list of search results with a header row of filter controls at the top. The header
 * check boxes, the refresh and load-more actions, and the radio buttons in a full-screen filter
 * popup all write the shared filter fields and the page number. Each of them then calls
 * appointment.search with the same six arguments. Results come back through respListData. On page
 * 1 it puts an empty placeholder at index 0 to fill the header row and replaces the adapter data;
 * on later pages it appends. It then tells the list widget whether more pages exist.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.JudgmentFurnitureAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class JudgmentFurnitureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 筛选按钮 PopupWindow start
     */
    private CommonPopupWindow filterPopup;
    /**
     * These popup views are assigned inside the popup's own initView callback, so they stay null
     * until CommonPopupWindow runs it.
     */
    private View popup_judgment_filter_view;
    private RadioButton popup_judgment_radio_button1;
    private RadioButton popup_judgment_radio_button2;
    private RadioButton popup_judgment_radio_button3;
    private RadioButton popup_judgment_radio_button4;
    private RadioButton popup_judgment_radio_button5;
    /**
     * 筛选按钮 PopupWindow end
     */

    private RecyclerView mRecyclerView;
    /**
     * Wraps mRecyclerView and drives paging: its refresh and load-more actions hand in a page
     * number, and endPage, showNoMore and showNextMore report the result back to it.
     */
    private RefreshRecyclerView mRefreshRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Every search in this class goes through this one instance, always with mPage, mPageSize and
     * the four filter fields below.
     */
    private JudgmentFurnitureAppointment appointment = new JudgmentFurnitureAppointment(this);
    /**
     * Written before each request and read again in respListData to choose between replacing and
     * appending data. Requests that change a filter reset it to 1.
     */
    private int mPage;
    private int mPageSize = 10;

    private int sortType = 0;// 排序类型（0用户默认排序 1按评分排序）
    private boolean isCity = false;// 是否当前城市
    private int range_type = 0;// 找人范围 0未选择1项目
    /**
     * Set by onClick from the popup radio buttons: button1 to button4 map to 0 to 3, and button5
     * maps to -1.
     */
    private int end_type = -1;// 筛选类型，-1为不筛选

    public static JudgmentFurnitureFragment newInstance() {
        return new JudgmentFurnitureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_judgment_furniture, container, false);
        // The inflated layout is passed on cast to ViewGroup, so the root of
        // frag_judgment_furniture must be a ViewGroup or this throws ClassCastException.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Children of the list cannot take focus, so focusable views inside rows do not grab focus
        // away from the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows draw into the list's padding area instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is stored before searching because respListData reads mPage to decide
                // whether the response replaces the list (page 1) or extends it.
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Same request as refresh; only the page number supplied by the widget differs,
                // and respListData appends when it is not 1.
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
            }
        });

        // The adapter must exist before setAdapter and getItemDecoration use it. initFilterPopup
        // runs last, so the popup and its radio buttons are built before any header click can
        // reach them.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        initFilterPopup();
    }

    @Override
    public void loadData() {
        // No search is issued here directly; the first request comes through the refresh widget's
        // action.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // The fragment is registered in initEvent as listener for only the five radio buttons and
        // the popup background view.
        switch (v.getId()) {
            case R.id.popup_judgment_filter_view:
                // A tap on the popup background only closes the popup; the early return skips the
                // new search.
                filterPopup.getPopupWindow().dismiss();
                return;
            case R.id.popup_judgment_radio_button1:
                end_type = 0;
                break;
            case R.id.popup_judgment_radio_button2:
                end_type = 1;
                break;
            case R.id.popup_judgment_radio_button3:
                end_type = 2;
                break;
            case R.id.popup_judgment_radio_button4:
                end_type = 3;
                break;
            case R.id.popup_judgment_radio_button5:
                end_type = -1;
                break;
        }
        // Any radio choice closes the popup and restarts from page 1 with the new end_type. The
        // other filters keep their current values.
        filterPopup.getPopupWindow().dismiss();
        mPage = 1;
        appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder holder;
                // viewType is the adapter position (see getItemViewType), so only position 0 gets
                // the header layout and every other position gets an answer row.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_judgment_common_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object data) {
                                    holder.setText(R.id.item_judgment_common_head_txt_title, "家具");
                                }

                                @Override
                                public void onItemClick(final BaseViewHolder holder, View v, int pos) {
                                    switch (v.getId()) {
                                        case R.id.item_judgment_common_head_txt_back:
                                            getActivity().finish();
                                            break;
                                        case R.id.item_judgment_common_head_txt_search:
                                            AppPageDispatch.beginSearchActivity(getContext(), 0);
                                            break;
                                        case R.id.item_judgment_common_head_check_box_project:
                                            // Project scope sets two fields together: checked
                                            // gives isCity true with range_type 1, unchecked gives
                                            // false with 0.
                                            if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_project)).isChecked()) {
                                                isCity = true;
                                                range_type = 1;
                                            } else {
                                                isCity = false;
                                                range_type = 0;
                                            }
                                            // A filter change always restarts at page 1, so
                                            // respListData replaces the list and puts the header
                                            // placeholder back.
                                            mPage = 1;
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                        case R.id.item_judgment_common_head_check_box_score:
                                            // Checked sorts by score (sortType 1); unchecked goes
                                            // back to the default order (0).
                                            if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_score)).isChecked()) {
                                                sortType = 1;
                                            } else {
                                                sortType = 0;
                                            }
                                            mPage = 1;
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                        case R.id.item_judgment_common_head_check_box_filter:
                                            if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_filter)).isChecked()) {
                                                // Opening the popup re-reads whichever radio button
                                                // is already checked, so reopening restores the
                                                // earlier choice. If none is checked, end_type keeps
                                                // its value.
                                                filterPopup.showAsDropDown(holder.getView(R.id.item_judgment_common_head_layout_filter), 0, 0);

                                                if (popup_judgment_radio_button1.isChecked()) {
                                                    end_type = 0;
                                                } else if (popup_judgment_radio_button2.isChecked()) {
                                                    end_type = 1;
                                                } else if (popup_judgment_radio_button3.isChecked()) {
                                                    end_type = 2;
                                                } else if (popup_judgment_radio_button4.isChecked()) {
                                                    end_type = 3;
                                                } else if (popup_judgment_radio_button5.isChecked()) {
                                                    end_type = -1;
                                                }
                                            } else {
                                                // Unchecking the filter box clears the filter to -1
                                                // but leaves the radio selection as it was, and the
                                                // next opening restores it.
                                                end_type = -1;
                                            }
                                            mPage = 1;
                                            // The search runs on both checking and unchecking, so
                                            // it also fires right when the popup opens, before the
                                            // user picks anything.
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                        case R.id.item_common_free_answer_layout:
                                            AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                                            break;
                                    }
                                }
                            });
                    // Only these child views forward clicks to onItemClick; a tap elsewhere on the
                    // header does nothing.
                    holder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back,
                            R.id.item_judgment_common_head_txt_search,
                            R.id.item_judgment_common_head_check_box_project,
                            R.id.item_judgment_common_head_check_box_score,
                            R.id.item_judgment_common_head_check_box_filter,
                            R.id.item_common_free_answer_layout
                    );
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object data) {
                                    // Rows at position 1 and beyond are real SearchBean results;
                                    // only index 0 holds the placeholder inserted by respListData.
                                    SearchBean bean = (SearchBean) data;
                                    ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                    holder.setText(R.id.item_common_answer_txt_user_name, bean.getNick_name());
                                    holder.setText(R.id.item_common_answer_txt_score, bean.getScore() + "分");
                                    // Each flag field means hidden when it is 0 and shown for any
                                    // other value; is_question and is_appoint also control the
                                    // matching price layouts further down.
                                    holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(bean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                    // The "" + concatenation turns the numeric value into a String
                                    // before it is passed to setText.
                                    holder.setText(R.id.item_common_answer_txt_answer_num, "" + bean.getAnswer_num());
                                    holder.setText(R.id.item_common_answer_txt_fans_num, "" + bean.getFans_num());
                                    holder.setText(R.id.item_common_answer_txt_label, "" + bean.getRole_name());
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, "" + bean.getQuestion_price());
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(bean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_booking_price, "" + bean.getAppoint_price());
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View v, int pos) {
                                    // pos indexes the adapter data including the placeholder at 0,
                                    // so result n sits at position n.
                                    SearchBean bean = (SearchBean) getData().get(pos);
                                    AppPageDispatch.beginPersonalHomeActivity(getActivity(), bean.getId());
                                }
                            });
                }
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives each row its own view type, and getViewHolder
                // relies on this to tell the header (0) from answer rows.
                return position;
            }
        };

    }

    public void respListData(List<SearchBean> orderList) {
        // endPage runs first, before the null check, so the widget always leaves its loading
        // state, even when nothing came back.
        mRefreshRecyclerView.endPage();
        if (orderList == null) {
            // A null response counts as an empty page. On page 1 the list then holds only the
            // header placeholder.
            orderList = new ArrayList<>();
        }

        if (mPage == 1) {
            // The empty SearchBean is added to the received list itself, at index 0, and stands in
            // for the header row.
            orderList.add(0, new SearchBean());
            mBaseAdapter.setData(orderList);
        } else {
            mBaseAdapter.addItems(orderList);
        }

        if (mPage == 1) {
            // One is subtracted for the placeholder. With mPageSize 10, a full first page of 10
            // results gives size 11, and 11 - 1 = 10 shows more. Seven results give 8 - 1 = 7,
            // which ends paging.
            if (orderList.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages carry no placeholder, so a size other than exactly 10 means the last
            // page has been reached.
            if (orderList.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    private void initFilterPopup() {
        // The popup fills the whole window (MATCH_PARENT both ways). That is why the background
        // view popup_judgment_filter_view can act as a tap-outside area to dismiss it.
        filterPopup = new CommonPopupWindow(getContext(), R.layout.popup_judgment_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                popup_judgment_radio_button1 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button1);
                popup_judgment_radio_button2 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button2);
                popup_judgment_radio_button3 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button3);
                popup_judgment_radio_button4 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button4);
                popup_judgment_radio_button5 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button5);
                popup_judgment_filter_view = getContentView().findViewById(R.id.popup_judgment_filter_view);
            }

            @Override
            protected void initEvent() {
                // The fragment itself is the click listener, so all popup choices end up in
                // onClick.
                popup_judgment_radio_button1.setOnClickListener(JudgmentFurnitureFragment.this);
                popup_judgment_radio_button2.setOnClickListener(JudgmentFurnitureFragment.this);
                popup_judgment_radio_button3.setOnClickListener(JudgmentFurnitureFragment.this);
                popup_judgment_radio_button4.setOnClickListener(JudgmentFurnitureFragment.this);
                popup_judgment_radio_button5.setOnClickListener(JudgmentFurnitureFragment.this);
                popup_judgment_filter_view.setOnClickListener(JudgmentFurnitureFragment.this);
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // The dismiss listener has an empty body: closing the popup by any route changes
                // no filter state and issues no search.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        };
        filterPopup.setFocusable();
    }
}
