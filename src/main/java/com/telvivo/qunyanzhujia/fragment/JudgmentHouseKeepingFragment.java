/*
 * Shows a paged, refreshable list of search results with a header row at the top that holds back,
 * search, range, sort and filter controls. Every query goes through the appointment with six
 * values: page, page size, range_type, sortType, isCity and end_type. Pull-to-refresh, load-more,
 * header toggles and popup radio buttons all update those shared fields, and every path except
 * pull-to-refresh and load-more also resets the page to 1 before searching again. respListData
 * takes each page of results and either replaces the list, with a placeholder for the header, or
 * appends to it, then tells the refresh widget whether another page may exist.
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
import com.telvivo.qunyanzhujia.appointer.JudgmentHouseKeepingAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class JudgmentHouseKeepingFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Built with this fragment, it is the only route by which a query is issued here; every call
     * passes the six current query fields in the same order.
     */
    private JudgmentHouseKeepingAppointment appointment = new JudgmentHouseKeepingAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Page number of the latest query. It is set before each search and read by respListData to
     * choose between replacing the list, on page 1, and appending to it.
     */
    private int mPage;
    /**
     * A page that returns a different number of items than this is taken as the last page.
     */
    private int mPageSize = 10;
    private int sortType = 0;//0默认最新 1评分高
    /**
     * Always changed together with range_type in the header handler: true goes with 1 (same city)
     * and false goes with 0 (nationwide).
     */
    private boolean isCity = false; // 项目（默认全国，）true同城false全国
    private int range_type = 0 ;//默认全国
    /**
     * -1 sends no status filter. It is used when the fifth radio button is chosen or when the
     * filter toggle is unchecked.
     */
    private int end_type = -1 ;//0未开始 1进行中 2待审推荐 3已完结

    private RadioButton popup_judgment_radio_button1;
    private RadioButton popup_judgment_radio_button2;
    private RadioButton popup_judgment_radio_button3;
    private RadioButton popup_judgment_radio_button4;
    private RadioButton popup_judgment_radio_button5;
    private CommonPopupWindow filterPopup;
    private View popup_judgment_filter_view;

    public static JudgmentHouseKeepingFragment newInstance(){
        JudgmentHouseKeepingFragment fragment = new JudgmentHouseKeepingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout takes the place of the container argument before it goes to the base
        // class, so the parent given by the system is not forwarded to super.
        container = (ViewGroup) inflater.inflate(R.layout.frag_judgment_house_keeping,container,false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // The refresh and load-more actions behave the same way: they store the page number the
        // widget supplies and search with the current filter fields. They differ only in which
        // page the widget passes in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize,range_type,sortType,isCity,end_type );
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize,range_type,sortType,isCity,end_type);
            }
        });



        // The adapter has to exist here, because the next two lines read it for setAdapter and for
        // its item decoration.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This has to run before any header filter click, because that handler reads the radio
        // button fields this call assigns.
        initFilterPopup();
    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles clicks from the filter popup. A radio button maps to a status (button1 to 0, button2
     * to 1, button3 to 2, button4 to 3, button5 to -1), and the click then falls through to
     * dismiss the popup and search from page 1. For example, tapping button3 searches page 1 with
     * end_type 2. A tap on the backdrop view only dismisses the popup and returns early, so no
     * query runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_judgment_radio_button1://0未开始 1进行中 2待审推荐 3已完结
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
        // Any click id not matched above also reaches this point and triggers a fresh page-1
        // search with the unchanged end_type.
        filterPopup.getPopupWindow().dismiss();
        mPage = 1;
        appointment.search(mPage, mPageSize,range_type,sortType,isCity,end_type);
    }

    private void initAdapter(){
        // Because getItemViewType returns the position itself, viewType 0 always means the first
        // row, which gets the header layout. Every other position, for example viewType 5 at
        // position 5, gets an answer row.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;

                if (viewType == 0) {
                    // The header binds only a fixed title and ignores its item, which is the blank
                    // SearchBean placeholder that respListData inserts.
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(JudgmentHouseKeepingFragment.this.getActivity()).inflate(R.layout.item_judgment_common_head,parent,false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            holder.setText(R.id.item_judgment_common_head_txt_title,"家政");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder baseViewHolder, View v, int position) {
                            switch (v.getId()) {
                                case R.id.item_judgment_common_head_txt_back:
                                    JudgmentHouseKeepingFragment.this.getActivity().finish();
                                    break;
                                case R.id.item_judgment_common_head_txt_search:
                                    AppPageDispatch.beginSearchActivity(JudgmentHouseKeepingFragment.this.getContext(),0);

                                    break;
                                // When checked, the range is same-city (isCity true, range_type
                                // 1); when unchecked it is nationwide (false, 0). The list then
                                // reloads from page 1 with the other filters kept.
                                case R.id.item_judgment_common_head_check_box_project://项目 0全国 1同城
                                    CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.item_judgment_common_head_check_box_project);
                                    if (checkBox.isChecked()){
                                        isCity = true;
                                        range_type = 1;
                                    }else {
                                        isCity = false;
                                        range_type = 0;
                                    }
                                    mPage = 1;
                                    appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                    break;
                                // When checked, results sort by score (sortType 1); when unchecked
                                // they sort by newest (0).
                                case R.id.item_judgment_common_head_check_box_score://评分 0最新1评分高
                                    CheckBox checkBox1 = (CheckBox) baseViewHolder.getView(R.id.item_judgment_common_head_check_box_score);
                                    if (checkBox1.isChecked()){
                                        sortType = 1;
                                    }else {
                                        sortType = 0;
                                    }
                                    mPage = 1;
                                    appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                    break;
                                case R.id.item_judgment_common_head_check_box_filter://筛选
                                    CheckBox checkBox2 = (CheckBox) baseViewHolder.getView(R.id.item_judgment_common_head_check_box_filter);
                                    // When checked, the popup opens below the filter layout and
                                    // end_type is read from whichever radio button is already
                                    // checked. If none is checked, end_type keeps its previous
                                    // value. When unchecked, the status filter is cleared to -1.
                                    // In both cases a page-1 search runs at once, before the user
                                    // picks anything in the popup.
                                    if (checkBox2.isChecked()){
                                        filterPopup.showAsDropDown(baseViewHolder.getView(R.id.item_judgment_common_head_layout_filter),0,0);

                                        if (popup_judgment_radio_button1.isChecked()){//0未开始 1进行中 2待审推荐 3已完结
                                            end_type=0;
                                        }else if (popup_judgment_radio_button2.isChecked()){
                                            end_type = 1;
                                        }else if (popup_judgment_radio_button3.isChecked()){
                                            end_type = 2;
                                        }else if(popup_judgment_radio_button4.isChecked()){
                                            end_type =3;
                                        }else if (popup_judgment_radio_button5.isChecked()){
                                            end_type = -1;
                                        }
                                    }else {
                                        end_type = -1;
                                    }
                                    mPage = 1;
                                    appointment.search(mPage,mPageSize,range_type,sortType,isCity,end_type);
                                    break;
                                case R.id.item_common_free_answer_layout:
                                    AppPageDispatch.beginFreeAnswerDetailActivity(JudgmentHouseKeepingFragment.this.getActivity());
                                    break;
                            }
                        }
                    });
                    // Only clicks on these child ids are routed into the header's onItemClick.
                    baseViewHolder.setItemChildViewClickListener(R.id.item_judgment_common_head_txt_back,R.id.item_judgment_common_head_txt_search
                            , R.id.item_judgment_common_head_check_box_project
                            , R.id.item_judgment_common_head_check_box_score
                            , R.id.item_judgment_common_head_check_box_filter
                            ,R.id.item_common_free_answer_layout);

                } else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(JudgmentHouseKeepingFragment.this.getActivity()).inflate(R.layout.item_common_answer,parent,false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Rows after the header are bound from the SearchBean items that
                            // respListData stored.
                            SearchBean bean = (SearchBean) item;
                            ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(),(ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name,bean.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score,bean.getScore()+"分");
                            // Each flag works the same way: 0 hides the badge and any other value
                            // shows it.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE:View.VISIBLE);//1有保证金 0没有
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE:View.VISIBLE);//1是vip 0不是
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE:View.VISIBLE);//1能提问 0不能
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(bean.getIs_appoint() == 0 ? View.GONE:View.VISIBLE);//1能约人 0不能
                            // Numbers are turned into text by concatenating them with an empty
                            // string before they are set.
                            holder.setText(R.id.item_common_answer_txt_answer_num, "" + bean.getAnswer_num());
                            holder.setText(R.id.item_common_answer_txt_fans_num, "" + bean.getFans_num());
                            holder.setText(R.id.item_common_answer_txt_label, "" + bean.getRole_name());

                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE:View.VISIBLE);//1能提问 0不能
                            holder.setText(R.id.item_common_answer_txt_quiz_price, "" + bean.getQuestion_price());

                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(bean.getIs_appoint() == 0 ? View.GONE:View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, "" + bean.getAppoint_price());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The position indexes the adapter data directly. This lines up
                            // because the header placeholder sits at index 0, just as the header
                            // row sits at position 0.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(JudgmentHouseKeepingFragment.this.getActivity(),searchBean.getId());
                        }
                    });
                }

                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int pos = recyclerView.getChildAdapterPosition(view);
                int size = getData().size();

            }

            // Returning the position gives each row its own view type, so getViewHolder creates a
            // separate holder for each position instead of reusing one row type.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * A null result is treated as an empty page. On page 1 a blank SearchBean is inserted at index
     * 0 of the given list itself, to stand for the header row, and the list replaces the adapter
     * data. Later pages are appended as they are.
     */
    public void respListData(List<SearchBean> array) {
        mRefreshRecyclerView.endPage();

        if (array == null) array = new ArrayList<>();

        if (mPage == 1) {
            array.add(0, new SearchBean());//头部占位项
            mBaseAdapter.setData(array);
        } else {
            mBaseAdapter.addItems(array);
        }

        // On page 1 the placeholder is not counted. For example, 10 results give a size of 11, and
        // 11 minus 1 equals 10, so showNextMore(1) is called. 7 results give a size of 8, and 8
        // minus 1 is 7, so showNoMore is called. On later pages the raw size is compared with the
        // page size.
        if (mPage == 1) {
            if ((array.size()-1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            if (array.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

    /**
     * The popup fills the screen. Its initView looks up the five radio buttons and the backdrop
     * view, and initEvent sends all of their clicks to this fragment's onClick.
     */
    private void initFilterPopup(){
        filterPopup = new CommonPopupWindow(getContext(), R.layout.popup_judgment_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                popup_judgment_radio_button1 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button1);
                popup_judgment_radio_button2 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button2);
                popup_judgment_radio_button3 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button3);
                popup_judgment_radio_button4 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button4);
                popup_judgment_radio_button5 = (RadioButton) getContentView().findViewById(R.id.popup_judgment_radio_button5);
                popup_judgment_filter_view = (View) getContentView().findViewById(R.id.popup_judgment_filter_view);

            }



            @Override
            protected void initEvent() {
                popup_judgment_radio_button1.setOnClickListener(JudgmentHouseKeepingFragment.this);
                popup_judgment_radio_button2.setOnClickListener(JudgmentHouseKeepingFragment.this);
                popup_judgment_radio_button3.setOnClickListener(JudgmentHouseKeepingFragment.this);
                popup_judgment_radio_button4.setOnClickListener(JudgmentHouseKeepingFragment.this);
                popup_judgment_radio_button5.setOnClickListener(JudgmentHouseKeepingFragment.this);
                popup_judgment_filter_view.setOnClickListener(JudgmentHouseKeepingFragment.this);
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
