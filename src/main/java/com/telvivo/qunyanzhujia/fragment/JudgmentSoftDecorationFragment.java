/*
 * Shows a paged list of soft-decoration (软装) profiles under a header row that carries the search,
 * back, city, score and filter controls. Five fields (page, sort, city flag, range and end type)
 * make up the search state, and every request passes all of them to appointment.search.
 * Pull-to-refresh and load-more take the page number from the widget, while any filter change
 * resets to page 1. Results come back through respListData, which replaces or appends rows
 * according to mPage. On page 1 it also inserts an empty placeholder at index 0, and that
 * placeholder renders as the header.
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
import com.telvivo.qunyanzhujia.appointer.JudgmentSoftDecorationAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 软装
 * packageName： com.telvivo.qunyanzhujia.fragment
 */
public class JudgmentSoftDecorationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sends every search request; it is built with this fragment as its argument.
     */
    private JudgmentSoftDecorationAppointment appointment = new JudgmentSoftDecorationAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Page of the request most recently sent. respListData reads it to choose between replacing
     * and appending, so it must be set before each search call.
     */
    private int mPage;
    /**
     * Page size for each request; respListData also compares result counts with it to decide
     * whether more pages exist.
     */
    private int mPageSize = 10;
    /**
     * Set to 1 when the score checkbox in the header is checked, and back to 0 when it is
     * unchecked.
     */
    private int sortType = 0;//0默认 1评分
    /**
     * Changes together with range_type: a checked project checkbox gives true with 1, an unchecked
     * one gives false with 0.
     */
    private boolean isCity = false;
    private int range_type = 0;
    /**
     * Radio buttons 1 to 4 set it to 0 to 3. Button 5, or unchecking the header filter checkbox,
     * sets it back to -1.
     */
    private int end_type = -1;//-1全部

    /**
     * Created by initFilterPopup at the end of initView; header clicks and onClick both use it
     * afterwards.
     */
    private CommonPopupWindow filterPopup;
    private View popup_judgment_filter_view;
    /**
     * Assigned in the popup's initView. Their checked state is read again whenever the header
     * filter checkbox opens the popup.
     */
    private RadioButton popup_judgment_radio_button1,
            popup_judgment_radio_button2,
            popup_judgment_radio_button3,
            popup_judgment_radio_button4,
            popup_judgment_radio_button5;

    public static JudgmentSoftDecorationFragment newInstance() {
        return new JudgmentSoftDecorationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_judgment_soft_decoration, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//不自动上滑
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // The widget supplies the page number, which is stored in mPage before searching so the
        // response lands in the right place.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
            }
        });

        // The adapter has to exist before setAdapter and getItemDecoration are called on it.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initFilterPopup();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Only shows the refresh indicator; no search is called from this method itself.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Handles clicks inside the filter popup. A backdrop tap only dismisses the popup. A radio
     * button sets end_type, closes the popup and searches again from page 1. Any other id leaves
     * end_type unchanged but still dismisses and searches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_judgment_filter_view:
                filterPopup.getPopupWindow().dismiss();
                // Returning here keeps a backdrop tap from issuing a search.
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
        filterPopup.getPopupWindow().dismiss();
        // Going back to page 1 makes respListData replace the list instead of appending to it.
        mPage = 1;
        appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so only position 0 maps to the header
                // layout and every other position maps to an answer row.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(
                            LayoutInflater.from(getActivity()).inflate(R.layout.item_judgment_common_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    // The bound item is the empty placeholder, so the title is
                                    // fixed text and the item is not read.
                                    holder.setText(R.id.item_judgment_common_head_txt_title, "软装");
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.item_common_free_answer_layout:
                                            AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                                            break;
                                        case R.id.item_judgment_common_head_txt_search:
                                            AppPageDispatch.beginSearchActivity(getContext(), 0);
                                            break;
                                        case R.id.item_judgment_common_head_txt_back:
                                            getActivity().finish();
                                            break;
                                        // Toggles between the city-wide range and the default
                                        // range, then reloads from page 1 with the new range.
                                        case R.id.item_judgment_common_head_check_box_project:
                                            boolean isCheck1 = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_project)).isChecked();
                                            if (isCheck1) {
                                                isCity = true;
                                                range_type = 1;
                                            } else {
                                                isCity = false;
                                                range_type = 0;
                                            }
                                            mPage = 1;
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                        case R.id.item_judgment_common_head_check_box_score:
                                            boolean isCheck2 = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_score)).isChecked();
                                            if (isCheck2) {
                                                sortType = 1;
                                            } else {
                                                sortType = 0;
                                            }
                                            mPage = 1;
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                        case R.id.item_judgment_common_head_check_box_filter:
                                            boolean isCheck3 = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_filter)).isChecked();
                                            // When the popup opens, end_type is taken from
                                            // whichever radio button is already checked, so an
                                            // earlier choice applies at once. If none is checked,
                                            // end_type keeps its value. Unchecking the box resets
                                            // it to -1 (全部).
                                            if (isCheck3) {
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
                                                end_type = -1;
                                            }
                                            mPage = 1;
                                            appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                            break;
                                    }
                                }
                            });
                    // Lists the header child ids whose clicks the switch in onItemClick above
                    // handles.
                    baseViewHolder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back,
                            R.id.item_judgment_common_head_txt_search,
                            R.id.item_judgment_common_head_check_box_project,
                            R.id.item_judgment_common_head_check_box_score,
                            R.id.item_judgment_common_head_check_box_filter,
                            R.id.item_common_free_answer_layout);
                } else {
                    baseViewHolder = new BaseViewHolder(
                            LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    // Every row except position 0 holds a SearchBean from the
                                    // results, so the cast covers all answer rows.
                                    SearchBean item = (SearchBean) o;
                                    ImageDisplayUtil.displayAvatarFormUrl(item.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                    holder.setText(R.id.item_common_answer_txt_user_name, item.getNick_name());
                                    holder.setText(R.id.item_common_answer_txt_score, item.getScore() + "分");

                                    // A flag of 0 hides its badge; any other value shows it.
                                    holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(item.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_vip).setVisibility(item.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);

                                    holder.setText(R.id.item_common_answer_txt_answer_num, item.getAnswer_num() + "");
                                    holder.setText(R.id.item_common_answer_txt_fans_num, item.getFans_num() + "");
                                    holder.setText(R.id.item_common_answer_txt_label, item.getRole_name() + "");

                                    // The same is_question flag controls both the quiz badge and
                                    // the quiz price layout, and is_appoint does the same for
                                    // booking below.
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, item.getQuestion_price() + "");
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_booking_price, item.getAppoint_price() + "");
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // Adapter positions include the header at 0, so position
                                    // indexes the adapter data directly.
                                    SearchBean item = (SearchBean) mBaseAdapter.getData().get(position);
                                    AppPageDispatch.beginPersonalHomeActivity(getActivity(), item.getId());
                                }
                            });
                }
                return baseViewHolder;
            }
        };
    }

    /**
     * Called with one page of results. A null list is treated as an empty page, so page 1 still
     * gets its header row.
     */
    public void respListData(List<SearchBean> listData) {
        // Ends the widget's loading state before the list changes.
        mRefreshRecyclerView.endPage();
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (mPage == 1) {
            // The placeholder at index 0 gets view type 0 and becomes the header, so on page 1 the
            // list holds the real count plus one.
            listData.add(0, new SearchBean());
            mBaseAdapter.setData(listData);
        } else {
            mBaseAdapter.addItems(listData);
        }
        if (mPage == 1) {
            // Subtracts the placeholder before comparing. For example, 10 results give size 11,
            // then 10 equals mPageSize and showNextMore runs; 7 results give size 8 and showNoMore
            // runs.
            if (listData.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages hold no placeholder, so 10 results allow another page and 3 results end
            // the list.
            if (listData.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Builds a full-screen popup whose radio buttons and backdrop view all send their clicks to
     * this fragment's onClick.
     */
    private void initFilterPopup() {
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
                popup_judgment_radio_button1.setOnClickListener(JudgmentSoftDecorationFragment.this);
                popup_judgment_radio_button2.setOnClickListener(JudgmentSoftDecorationFragment.this);
                popup_judgment_radio_button3.setOnClickListener(JudgmentSoftDecorationFragment.this);
                popup_judgment_radio_button4.setOnClickListener(JudgmentSoftDecorationFragment.this);
                popup_judgment_radio_button5.setOnClickListener(JudgmentSoftDecorationFragment.this);
                popup_judgment_filter_view.setOnClickListener(JudgmentSoftDecorationFragment.this);
            }

            @Override
            protected void initWindow() {
                super.initWindow();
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
