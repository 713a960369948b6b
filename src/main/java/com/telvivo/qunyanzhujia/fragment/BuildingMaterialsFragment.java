/*
 * Shows a paged list of SearchBean answer rows under one header row titled 建材, with filter, scope
 * and score toggles in the header and a full-screen filter popup. The refresh and load-more
 * actions, the header toggles and the popup's radio buttons all call appointment.search with the
 * same shared state: mPage, mPageSize, range_type, sortType, isCity and end_type. Results come
 * back through respListData. On page 1 it puts a blank SearchBean at index 0 to stand for the
 * header. Because getItemViewType returns the position, only that first row is built with the
 * header layout.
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
import com.telvivo.qunyanzhujia.appointer.BuildingMaterialsAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class BuildingMaterialsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built with this fragment; every search request in the class goes through this one object.
     */
    private BuildingMaterialsAppointment appointment = new BuildingMaterialsAppointment(this);
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Page of the request in flight, taken from the refresh or load-more action or reset to 1 by a
     * filter change. respListData reads it to choose between replacing and appending, so it must
     * be set before search is called.
     */
    private int mPage;
    /**
     * A full page is exactly 10 answers; respListData treats any other count as the last page.
     */
    private int mPageSize = 10;

    private CommonPopupWindow filterPopup;

    /**
     * 0 or 1, taken from the score checkbox in the header; 1 when it is checked.
     */
    private int sortType = 0;

    /**
     * isCity and range_type are only changed together, by the project checkbox: checked gives true
     * and 1, unchecked gives false and 0.
     */
    private boolean isCity = false;
    private int range_type = 0;

    public static BuildingMaterialsFragment newInstance() {
        return new BuildingMaterialsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_building_materials, container, false);
        view = super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = (RecyclerView) mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Both actions store the page they are given before searching, so respListData sees the
        // same page number the request used.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity,end_type);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, range_type, sortType, isCity,end_type);
            }
        });
        // The adapter must exist before it is attached below. initFilterPopup runs last; the
        // header's filter handler uses filterPopup and the radio fields it assigns.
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
        // Only starts the swipe-refresh indicator; search requests in this class are sent from the
        // actions set in initView and from filter clicks.
        mRefreshRecyclerView.showSwipeRefresh();
    }


    /**
     * Description:点击事件触发
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup's backdrop view closes the popup and returns early, so no new search is
            // sent and end_type stays as it was.
            case R.id.popup_judgment_filter_view:
                filterPopup.getPopupWindow().dismiss();
                return;
            // Radio buttons 1 to 4 map to end_type 0 to 3, and button 5 maps to -1; each case
            // breaks out to the shared dismiss-and-search steps below.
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
        // Every radio choice restarts at page 1. For example, button 3 gives search(1, 10,
        // range_type, sortType, isCity, 2), and respListData then replaces the list rather than
        // appending.
        filterPopup.getPopupWindow().dismiss();
        mPage = 1;
        appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
    }

    /**
     * Description:初始化Adapter
     */
    private void initAdapter() {
        // Typed on Object because row 0 holds a blank placeholder and the rest hold SearchBean
        // answers.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // viewType equals the adapter position, so case 0 is reached only for the first
                // row and every later row takes the answer layout.
                switch (viewType) {
                    case 0:
                        holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_judgment_common_head, parent, false),
                                new BaseViewHolder.Callbacks2() {
                                    @Override
                                    public void bind(BaseViewHolder holder, Object obj) {
                                        // The bound object here is the blank placeholder from
                                        // respListData and is not read.
                                        holder.setText(R.id.item_judgment_common_head_txt_title, "建材");
                                    }

                                    @Override
                                    public void onItemClick(BaseViewHolder holder, View v, int pos) {
                                        switch (v.getId()) {
                                            case R.id.item_judgment_common_head_txt_back:
                                                getActivity().finish();
                                                break;
                                            case R.id.item_judgment_common_head_txt_search:
                                                AppPageDispatch.beginSearchActivity(getContext(), 0);
                                                break;
                                            // When checked, the popup opens under the filter
                                            // layout and end_type is re-read from whichever radio
                                            // button is already checked, so it matches the popup's
                                            // visible choice. When unchecked, end_type goes back
                                            // to -1. In both cases page 1 is searched at once,
                                            // before any new pick in the popup.
                                            case R.id.item_judgment_common_head_check_box_filter:
                                                if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_filter)).isChecked()) {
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
                                            // Checking switches to range 1 with isCity true;
                                            // unchecking returns to range 0 with isCity false. The
                                            // search then restarts at page 1.
                                            case R.id.item_judgment_common_head_check_box_project:
                                                if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_project)).isChecked()) {
                                                    isCity = true;
                                                    range_type = 1;
                                                } else {
                                                    isCity = false;
                                                    range_type = 0;
                                                }
                                                mPage = 1;
                                                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                                break;
                                            // Score checkbox toggles sortType between 1 and 0 and
                                            // restarts at page 1.
                                            case R.id.item_judgment_common_head_check_box_score:
                                                if (((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_score)).isChecked()) {
                                                    sortType = 1;
                                                } else {
                                                    sortType = 0;
                                                }
                                                mPage = 1;
                                                appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                                break;
                                            case R.id.item_common_free_answer_layout:
                                                AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                                                break;
                                        }
                                    }
                                });
                        // Only these six child views send clicks to the onItemClick above. Any
                        // other view in the header gets no click handling.
                        holder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back, R.id.item_judgment_common_head_txt_search,
                                R.id.item_judgment_common_head_check_box_project, R.id.item_judgment_common_head_check_box_score,
                                R.id.item_judgment_common_head_check_box_filter, R.id.item_common_free_answer_layout);
                        break;
                    default:
                        // Answer row. In bind, each is_* flag of 0 hides its badge or button and
                        // any other value shows it. Counts and prices are joined with "" to turn
                        // them into text.
                        holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object obj) {
                                //答主列表
                                SearchBean searchBean = (SearchBean) obj;
                                //头像
                                ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                //昵称
                                holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                                //分数
                                holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                                //保证金
                                holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                                //vip
                                holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                                //提问
                                holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                //预约
                                holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                //回答个数
                                holder.setText(R.id.item_common_answer_txt_answer_num, searchBean.getAnswer_num() + "");
                                //粉丝数
                                holder.setText(R.id.item_common_answer_txt_fans_num, searchBean.getFans_num() + "");
                                //标签
                                holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");
                                //提问按钮
                                holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                //提问价格
                                holder.setText(R.id.item_common_answer_txt_quiz_price, searchBean.getQuestion_price() + "");
                                //预约按钮
                                holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                //预约金额
                                holder.setText(R.id.item_common_answer_txt_booking_price, searchBean.getAppoint_price() + "");
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int pos) {
                                // pos indexes getData directly. This works because the placeholder
                                // also sits at data index 0, so adapter position 3 is the third
                                // answer.
                                SearchBean searchBean = (SearchBean) getData().get(pos);
                                AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                            }
                        });
                        break;
                }
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Each row gets its own view type, and the header is chosen by type 0, so the
                // header must stay at position 0.
                return position;
            }
        };
    }

    /**
     * Handles a page of search results: it replaces or appends rows and then sets the list's
     * more/no-more footer state.
     */
    public void respListData(List<SearchBean> list) {
        // Ends the loading state first, so even an empty or null result stops the spinner.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty page, which on page 1 leaves only the header row.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            // Adds the header placeholder to the given list itself, so the list passed in now
            // holds one extra element.
            list.add(0, new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (mPage == 1) {
            // On page 1 the header is in the count, so it is subtracted. For example, 10 answers
            // give 11 - 1 = 10, which equals mPageSize, so more is offered; 7 answers give 8 - 1 =
            // 7, so no more.
            if (list.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }

        } else {
            // Later pages hold no header. For example, page 2 with 10 answers offers more, and
            // with 4 answers it shows no more.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Description:判决-筛选Popup
     */
    private RadioButton popup_judgment_radio_button1;
    private RadioButton popup_judgment_radio_button2;
    private RadioButton popup_judgment_radio_button3;
    private RadioButton popup_judgment_radio_button4;
    private RadioButton popup_judgment_radio_button5;
    private View popup_judgment_filter_view;


    /**
     * -1 at start, the same value that radio button 5 or an unchecked filter box sets.
     */
    private int end_type = -1;

    private void initFilterPopup() {
        // A popup that fills the screen. Its filter view acts as a backdrop that closes the popup
        // through onClick.
        filterPopup = new CommonPopupWindow(getContext(), R.layout.popup_judgment_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                // These fields are read by the header's filter handler to rebuild end_type from
                // the current radio selection.
                popup_judgment_radio_button1 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button1);
                popup_judgment_radio_button2 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button2);
                popup_judgment_radio_button3 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button3);
                popup_judgment_radio_button4 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button4);
                popup_judgment_radio_button5 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button5);
                popup_judgment_filter_view = (View) getContentView().findViewById(R.id.popup_judgment_filter_view);
            }

            @Override
            protected void initEvent() {
                // All six popup views send clicks to the fragment's onClick, which tells them
                // apart by view id.
                popup_judgment_radio_button1.setOnClickListener(BuildingMaterialsFragment.this);
                popup_judgment_radio_button2.setOnClickListener(BuildingMaterialsFragment.this);
                popup_judgment_radio_button3.setOnClickListener(BuildingMaterialsFragment.this);
                popup_judgment_radio_button4.setOnClickListener(BuildingMaterialsFragment.this);
                popup_judgment_radio_button5.setOnClickListener(BuildingMaterialsFragment.this);
                popup_judgment_filter_view.setOnClickListener(BuildingMaterialsFragment.this);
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
