/*
 * Shows a pull-to-refresh, load-more list of SearchBean results under a header row of filter
 * controls, and re-queries whenever a filter changes. The filter state is held in four fields:
 * range_type with isCity, sortType, and end_type. Every search passes all four plus mPage and
 * mPageSize to the appointment. respListData receives each page and either replaces the adapter
 * data (page 1) or appends to it. Because respListData branches on mPage, every search call sets
 * mPage first. The header is a blank SearchBean placed at index 0 of page 1, and the status filter
 * lives in a drop-down popup whose radio buttons report back through onClick.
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
import com.telvivo.qunyanzhujia.appointer.WorkHouseDecorationAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class WorkHouseDecorationFragment extends BaseFragment implements View.OnClickListener{
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Created as a field initializer with this fragment, so it exists before initView wires the
     * refresh actions that call it.
     */
    private WorkHouseDecorationAppointment appointment = new WorkHouseDecorationAppointment(this);
    /**
     * Page number of the request in flight; respListData treats 1 as a fresh list that needs the
     * header row and anything else as an append.
     */
    private int mPage;
    private int mPageSize = 10;      //请求个数
    private int sortType = 0; //排序方式(0默认，1打分)
    private boolean isCity = false; //筛选范围(false全部，true同城)
    private int range_type = 0; //范围
    private int end_type = -1; //状态(-1全部, 0待审核, 1审核过, 2审核失败, 3进行中)
    private RadioButton popup_judgment_radio_button1;//待审核
    private RadioButton popup_judgment_radio_button2;//审核通过
    private RadioButton popup_judgment_radio_button3;//审核失败
    private RadioButton popup_judgment_radio_button4;//进行中
    private RadioButton popup_judgment_radio_button5;//全部
    private View popup_judgment_filter_view; //遮罩层
    private CommonPopupWindow filterPopup;
    public static WorkHouseDecorationFragment newInstance(){
        return new WorkHouseDecorationFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here and handed to the base class in place of the container;
        // whatever the base class returns is the view the fragment shows.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_work_house_decoration,container,false),savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Rows cannot take focus, and the list may draw into its own padding area.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more both record the page the widget supplies, then run the same search
        // with the current filters, so paging keeps whatever filters are already set.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
            }
        });
        // initAdapter has to run before setAdapter and addItemDecoration, because mBaseAdapter is
        // null until it does.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Builds the filter popup. The header's filter handler and onClick both read the radio
        // button fields that the popup's initView assigns.
        initFilterPopup();
    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void onClick(View v) {
        // Each status radio button maps to its end_type code, then falls through to dismiss the
        // popup and reload from page 1. A tap on the dimmed mask only closes the popup and returns
        // without searching.
        switch (v.getId()){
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
                return;
        }
        // Reached for the five radio buttons and for any other id, so any click routed here closes
        // the popup and restarts paging at 1.
        filterPopup.getPopupWindow().dismiss();
        mPage = 1;
        appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
    }

    @Override
    protected void setListener() {

    }

    private void initAdapter() {
        // Adapter for the whole list. Position 0 always gets the header layout and every other
        // position gets an answer row, because getItemViewType returns the position itself.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                switch (viewType){
                    case 0:
                        baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_judgment_common_head, parent, false), new BaseViewHolder.Callbacks2() {

                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                // The header's title is fixed text and does not depend on the
                                // placeholder item bound to it.
                                holder.setText(R.id.item_judgment_common_head_txt_title,"工装");
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                switch (view.getId()){
                                    case R.id.item_judgment_common_head_txt_back:
                                        getActivity().finish();
                                        break;
                                    case R.id.item_judgment_common_head_txt_search:
                                        AppPageDispatch.beginSearchActivity(getContext(), 0);
                                        break;
                                    case R.id.item_judgment_common_head_check_box_project:
                                        // Turning the project box on sets both isCity and
                                        // range_type to 1; turning it off sets both back to 0.
                                        // Either way the search restarts at page 1.
                                        boolean isProjectChecked = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_project)).isChecked();
                                        if(isProjectChecked){
                                            isCity = true;
                                            range_type = 1;
                                        }else{
                                            //都取消
                                            isCity = false;
                                            range_type = 0;
                                        }
                                        mPage = 1;
                                        appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                        break;
                                    case R.id.item_judgment_common_head_check_box_score:
                                        // Checked sorts by score (sortType 1), unchecked returns
                                        // to the default order (sortType 0), and the list reloads
                                        // from page 1.
                                        boolean isScoreChecked = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_score)).isChecked();
                                        if(isScoreChecked){
                                            sortType = 1;
                                        }else{
                                            sortType = 0;
                                        }
                                        mPage = 1;
                                        appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                        break;
                                    case R.id.item_judgment_common_head_check_box_filter:
                                        // When the box is checked, the popup drops below the
                                        // filter layout, and end_type is synced to whichever radio
                                        // button is already checked before the search runs. If
                                        // none is checked, end_type keeps its last value.
                                        // Unchecking clears the status filter to -1 (all).
                                        boolean isCheckedFilter = ((CheckBox) holder.getView(R.id.item_judgment_common_head_check_box_filter)).isChecked();
                                        if(isCheckedFilter){
                                            filterPopup.showAsDropDown(holder.getView(R.id.item_judgment_common_head_layout_filter),0,0);
                                            if(popup_judgment_radio_button1.isChecked()){
                                                end_type = 0;
                                            }else if(popup_judgment_radio_button2.isChecked()){
                                                end_type = 1;
                                            }else if(popup_judgment_radio_button3.isChecked()){
                                                end_type = 2;
                                            }else if(popup_judgment_radio_button4.isChecked()){
                                                end_type = 3;
                                            }else if(popup_judgment_radio_button5.isChecked()){
                                                end_type = -1;
                                            }

                                        }else{
                                            end_type = -1;
                                        }
                                        mPage = 1;
                                        appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                        break;
                                    case R.id.item_common_free_answer_layout:
                                        AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                                        break;
                                }
                            }
                        });
                        // Only these child ids are routed to onItemClick, so taps elsewhere on the
                        // header row do nothing.
                        baseViewHolder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back,R.id.item_judgment_common_head_txt_search,R.id.item_judgment_common_head_check_box_project,R.id.item_judgment_common_head_check_box_score,R.id.item_judgment_common_head_check_box_filter,R.id.item_common_free_answer_layout);
                        break;
                    default:
                        // Every non-zero position uses this answer-row layout, and its item is
                        // cast to SearchBean.
                        baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {

                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                SearchBean community = (SearchBean) item;
                                ImageDisplayUtil.displayAvatarFormUrl(community.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                holder.setText(R.id.item_common_answer_txt_user_name,community.getNick_name());
                                holder.setText(R.id.item_common_answer_txt_score,community.getScore()+"分");
                                // For each flag, 0 hides the view and any other value shows it.
                                // For example, is_question 1 shows both the quiz tag and the quiz
                                // price layout.
                                holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(community.getIs_bond()==0?View.GONE:View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_vip).setVisibility(community.getIs_vip()==0?View.GONE:View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(community.getIs_question()==0?View.GONE:View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(community.getIs_appoint()==0?View.GONE:View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_answer_num,community.getAnswer_num()+"");
                                holder.setText(R.id.item_common_answer_txt_fans_num,community.getFans_num()+"");
                                holder.setText(R.id.item_common_answer_txt_label,community.getRole_name()+"");
                                holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(community.getIs_question()==0?View.GONE:View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_quiz_price,community.getQuestion_price()+"");
                                holder.getView(R.id.item_common_answer_layout_booking).setVisibility(community.getIs_appoint()==0?View.GONE:View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_booking_price,community.getAppoint_price()+"");
                            }


                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // The adapter position indexes the data list directly. This works
                                // because the header placeholder occupies index 0 of the data, so
                                // row 1 is data item 1.
                                SearchBean userDesigner = (SearchBean) getData().get(position);
                                AppPageDispatch.beginPersonalHomeActivity(getActivity(),userDesigner.getId());
                            }
                        });
                        break;
                }
                return baseViewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is the only value that reaches the header case. Every later position
                // falls through to the default answer row.
                return position;
            }
        };
    }

    public void respListData(List<SearchBean> lists) {
        // The paging state is ended first on every response, including a null list, which is
        // treated as an empty page.
        mRefreshRecyclerView.endPage();
        if (lists == null){
            lists = new ArrayList<>();
        }
        // On page 1 the placeholder is inserted into the received list itself before it replaces
        // the adapter data, so the header reappears after every filter change or refresh.
        if (mPage == 1){
            lists.add(0,new SearchBean()); //Type = 0 顶部控件
            mBaseAdapter.setData(lists);
        }else {
            mBaseAdapter.addItems(lists);
        }
        if(mPage == 1){
            // The page-1 count includes the header, so one is subtracted before comparing with
            // mPageSize. For example, 10 results become 11 entries, 11 - 1 = 10 matches, and
            // load-more is offered. With 7 results, 8 - 1 = 7 shows no more. Later pages compare
            // the raw count, and any short page ends paging.
            if(lists.size()-1 != mPageSize){
                mRefreshRecyclerView.showNoMore();
            }else{
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }else{
            if(lists.size() != mPageSize){
                mRefreshRecyclerView.showNoMore();
            }else{
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }
    private void initFilterPopup () {
        // The popup fills the parent in both directions, so popup_judgment_filter_view acts as a
        // full-size mask, and tapping it closes the popup through onClick.
        filterPopup = new CommonPopupWindow(getContext(),R.layout.popup_judgment_filter,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                // These references stay in fields because both onClick and the header's filter
                // handler read them to decide end_type.
                popup_judgment_radio_button1 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button1);
                popup_judgment_radio_button2 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button2);
                popup_judgment_radio_button3 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button3);
                popup_judgment_radio_button4 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button4);
                popup_judgment_radio_button5 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button5);
                popup_judgment_filter_view = getContentView().findViewById(R.id.popup_judgment_filter_view);
            }

            @Override
            protected void initEvent() {
                // All six popup views share the fragment as their click listener, and onClick
                // tells them apart by view id.
                popup_judgment_radio_button1.setOnClickListener(WorkHouseDecorationFragment.this);
                popup_judgment_radio_button2.setOnClickListener(WorkHouseDecorationFragment.this);
                popup_judgment_radio_button3.setOnClickListener(WorkHouseDecorationFragment.this);
                popup_judgment_radio_button4.setOnClickListener(WorkHouseDecorationFragment.this);
                popup_judgment_radio_button5.setOnClickListener(WorkHouseDecorationFragment.this);
                popup_judgment_filter_view.setOnClickListener(WorkHouseDecorationFragment.this);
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
