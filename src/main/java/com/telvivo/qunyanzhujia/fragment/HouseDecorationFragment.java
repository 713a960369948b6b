/*
 * Shows a paged, pull-to-refresh list of SearchBean results below a header row with back and
 * search buttons and three toggles: same-city range, score sort and a filter popup. The refresh
 * and load-more actions, the header toggles and the popup's radio buttons all write the shared
 * query fields (range_type, isCity, sortType, end_type, mPage) and then call appointment.search
 * with the whole set. Results come back through respListData, which replaces the list on page 1
 * and appends on later pages. respListData and every click handler use the views, adapter and
 * popup that initView creates, so initView must have run first.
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
import com.telvivo.qunyanzhujia.appointer.HouseDecorationAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:家装
 */

public class HouseDecorationFragment extends BaseFragment implements View.OnClickListener {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    // 网络请求的实例对象
    private HouseDecorationAppointment appointment = new HouseDecorationAppointment(this);

    /**
     * respListData reads this to choose: 1 replaces the list and adds the header row; any other
     * value appends.
     */
    private int mPage; // 页码
    /**
     * A response with exactly this many items (not counting the header on page 1) keeps load-more
     * on; any other count stops paging.
     */
    private int mPageSize = 10; // 每页数量

    /**
     * Holds the header placeholder at index 0 followed by the SearchBean rows; onItemClick indexes
     * into this same list.
     */
    private BaseAdapter mBaseAdapter;

    public static HouseDecorationFragment newInstance() {
        return new HouseDecorationFragment();
    }

    /**
     * 是否为同城
     */
    private boolean isCity = false;
    /**
     * 筛选类型：-1 表示不筛选
     */
    private int end_type = -1;
    /**
     * 排序类型：0 默认、1 按评分
     */
    private int sortType = 0;
    /**
     * 搜索范围类型：0 全部、1 同城
     */
    private int range_type = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the view returned to the system is whatever the base
        // class's onCreateView returns for this root.
        View view = inflater.inflate(R.layout.frag_house_decoration, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Both actions store the page number the widget passes in and search with the current
        // filters, so respListData can tell a first page from a later one.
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

        // 添加适配器
        initAdapter();
        // initAdapter must come first, because both the adapter and its item decoration are read
        // from mBaseAdapter here.
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Creates the popup whose radio-button fields the header's filter checkbox reads when it
        // is checked.
        initFilterPopup();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private CommonPopupWindow filterPopup;

    /**
     * Handles clicks from the filter popup only: the radio buttons set end_type, and the backdrop
     * view closes the popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        case R.id.popup_judgment_filter_view:
            filterPopup.getPopupWindow().dismiss();
            // Returning here closes the popup without resetting the page or running a search.
            return;
        }

        // Every other id, including any not listed above, closes the popup and runs a fresh
        // search.
        filterPopup.getPopupWindow().dismiss();

        // Going back to page 1 makes the response replace the list instead of appending to it.
        mPage = 1;
        appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
    }

    private void initAdapter() {
        // getItemViewType returns the position itself, so position 0 gets the header layout and
        // every other position gets the answer layout, each position being its own view type.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;

                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_judgment_common_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder baseViewHolder, Object item) {
                            // The header's title is fixed text and does not use the placeholder
                            // item.
                            baseViewHolder.setText(R.id.item_judgment_common_head_txt_title, "家装");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder baseViewHolder, View view, int position) {
                            switch (view.getId()){
                                case R.id.item_judgment_common_head_txt_back:{
                                    // Back closes the host activity, not just this fragment.
                                    getActivity().finish();
                                    break;
                                }
                                case R.id.item_judgment_common_head_txt_search:{
                                    AppPageDispatch.beginSearchActivity(getContext(), 0);
                                    break;
                                }
                                case R.id.item_judgment_common_head_check_box_project:{
                                    CheckBox checkBox = baseViewHolder.getView(R.id.item_judgment_common_head_check_box_project);
                                    // The checked state is read after the click has toggled it:
                                    // checked limits results to the same city (range_type 1),
                                    // unchecked goes back to all (0).
                                    if(checkBox.isChecked()){
                                        isCity = true;
                                        range_type = 1;
                                    }else{
                                        isCity = false;
                                        range_type = 0;
                                    }

                                    // Every toggle restarts at page 1 so the new query replaces
                                    // the old results.
                                    mPage =1;
                                    appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                    break;
                                }
                                case R.id.item_judgment_common_head_check_box_score:{
                                    CheckBox checkBox = baseViewHolder.getView(R.id.item_judgment_common_head_check_box_score);
                                    // Checked sorts by score (1); unchecked goes back to the
                                    // default order (0).
                                    if(checkBox.isChecked()){
                                        sortType = 1;
                                    }else{
                                        sortType = 0;
                                    }

                                    mPage =1;
                                    appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                    break;
                                }
                                case R.id.item_judgment_common_head_check_box_filter:{
                                    CheckBox checkBox = baseViewHolder.getView(R.id.item_judgment_common_head_check_box_filter);
                                    // Checked opens the popup under the filter layout and
                                    // reapplies the radio button already selected there; if none
                                    // is selected, end_type keeps its old value. Unchecked clears
                                    // the filter to -1.
                                    if(checkBox.isChecked()){
                                        filterPopup.showAsDropDown(baseViewHolder.getView(R.id.item_judgment_common_head_layout_filter), 0, 0);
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
                                    }else{
                                        end_type = -1;
                                    }

                                    // The search runs as soon as the checkbox changes; picking a
                                    // radio button later runs another search through onClick.
                                    mPage =1;
                                    appointment.search(mPage, mPageSize, range_type, sortType, isCity, end_type);
                                    break;
                                }
                                case R.id.item_common_free_answer_layout:{
                                    AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                                    break;
                                }
                                default:{
                                    break;
                                }
                            }
                        }
                    });
                    // Only the child views listed here send clicks to onItemClick above.
                    viewHolder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back,
                            R.id.item_judgment_common_head_txt_search,
                            R.id.item_judgment_common_head_check_box_project,
                            R.id.item_judgment_common_head_check_box_score,
                            R.id.item_judgment_common_head_check_box_filter,
                            R.id.item_common_free_answer_layout);

                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                            new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder baseViewHolder, Object item) {
                            // Rows after the header are cast to SearchBean; the empty placeholder
                            // at index 0 only ever reaches the header holder.
                            SearchBean searchBean = (SearchBean) item;
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) baseViewHolder.getView(R.id.item_common_answer_img_head));
                            baseViewHolder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            baseViewHolder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            // Each flag hides its badge when it is 0 and shows it for any other
                            // value. is_question also controls the quiz price layout below, and
                            // is_appoint controls the booking layout.
                            baseViewHolder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0?View.GONE:View.VISIBLE);
                            baseViewHolder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0?View.GONE:View.VISIBLE);
                            baseViewHolder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0?View.GONE:View.VISIBLE);
                            baseViewHolder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0?View.GONE:View.VISIBLE);
                            // Numbers are joined to an empty string so that text, not a number, is
                            // passed to setText.
                            baseViewHolder.setText(R.id.item_common_answer_txt_answer_num, ""+searchBean.getAnswer_num());
                            baseViewHolder.setText(R.id.item_common_answer_txt_fans_num, ""+searchBean.getFans_num());
                            baseViewHolder.setText(R.id.item_common_answer_txt_label, ""+searchBean.getRole_name());
                            baseViewHolder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0?View.GONE:View.VISIBLE);
                            baseViewHolder.setText(R.id.item_common_answer_txt_quiz_price, ""+searchBean.getQuestion_price());
                            baseViewHolder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0?View.GONE:View.VISIBLE);
                            baseViewHolder.setText(R.id.item_common_answer_txt_booking_price, ""+searchBean.getAppoint_price());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder baseViewHolder, View view, int position) {
                            // The adapter position maps straight into getData because the header
                            // sits at index 0 of that same list.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                }

                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    private RadioButton popup_judgment_radio_button1;
    private RadioButton popup_judgment_radio_button2;
    private RadioButton popup_judgment_radio_button3;
    private RadioButton popup_judgment_radio_button4;
    private RadioButton popup_judgment_radio_button5;
    private View popup_judgment_filter_view;

    /**
     * 处理搜索结果
     */
    public void respListData(List<SearchBean> respBodyData) {
        // A null response is handled the same way as an empty page.
        mRefreshRecyclerView.endPage();
        if (null == respBodyData) {
            respBodyData = new ArrayList<>();
        }

        if(mPage == 1){
            // The placeholder is added to the response list itself. It becomes position 0 and is
            // bound by the header holder.
            respBodyData.add(0, new SearchBean());
            mBaseAdapter.setData(respBodyData);
        }else{
            // Later pages are appended after the existing rows, and the header stays at index 0.
            mBaseAdapter.addItems(respBodyData);
        }

        /**
         * 返回数据数量不等于分页数量时，表示已经加载完成（第一页需除去头部项）
         */
        if(mPage == 1){
            // Example: page 1 with 10 results gives 11 items, and 11 − 1 = 10 calls
            // showNextMore(1); 7 results give 8 items and call showNoMore.
            if (respBodyData.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }else{
            // Example: page 3 returning 10 items calls showNextMore(3); returning 4 calls
            // showNoMore.
            if (respBodyData.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

    private void initFilterPopup() {
        // Full-screen popup: initView finds the five radio buttons and the backdrop, and initEvent
        // sends their clicks to this fragment's onClick. initEvent depends on the fields that
        // initView sets.
        filterPopup = new CommonPopupWindow(getContext(), R.layout.popup_judgment_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                // These assignments fill the fragment's radio-button fields, which the header's
                // filter checkbox reads.
                popup_judgment_radio_button1 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button1);
                popup_judgment_radio_button2 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button2);
                popup_judgment_radio_button3 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button3);
                popup_judgment_radio_button4 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button4);
                popup_judgment_radio_button5 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button5);

                popup_judgment_filter_view = getContentView().findViewById(R.id.popup_judgment_filter_view);
            }

            @Override
            protected void initEvent() {
                popup_judgment_radio_button1.setOnClickListener(HouseDecorationFragment.this);
                popup_judgment_radio_button2.setOnClickListener(HouseDecorationFragment.this);
                popup_judgment_radio_button3.setOnClickListener(HouseDecorationFragment.this);
                popup_judgment_radio_button4.setOnClickListener(HouseDecorationFragment.this);
                popup_judgment_radio_button5.setOnClickListener(HouseDecorationFragment.this);

                popup_judgment_filter_view.setOnClickListener(HouseDecorationFragment.this);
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
