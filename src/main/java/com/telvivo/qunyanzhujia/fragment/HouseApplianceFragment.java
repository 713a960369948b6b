/*
 * Shows a paged list of answerer profiles that can be filtered by a two-level label picker placed
 * in the list header: a grid of type tabs, and under it a grid of label chips. loadData asks the
 * appointment for labels by roleId. respLabelList groups the labels into typeList and map and sets
 * up the selection flags, then shows the swipe-refresh indicator. Refresh, load-more and label
 * clicks call search, and respListData fills or extends mBaseAdapter. The header's adapters read
 * typePosition, labelId, mPage and both status lists, so the flags must be sized before the header
 * binds.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.HouseApplianceAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家电 页面
 *
 */

public class HouseApplianceFragment extends BaseFragment {

    /**
     * Outer list adapter: position 0 is the header with the pickers, and every later position
     * holds a SearchBean row.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Chip-grid adapter, rebuilt each time the header binds; the type grid's bind pushes the
     * selected type's labels into it.
     */
    private BaseAdapter mTypeContentAdapter;
    /**
     * Holds this fragment, and its findLabelByTypeList and search calls are the only data requests
     * made here.
     */
    private HouseApplianceAppointment appointment = new HouseApplianceAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    /**
     * Sent to search by the refresh actions and compared in respListData to decide whether another
     * page exists; the header click handlers pass a literal 10 instead.
     */
    private int mPageSize = 10;

    /**
     * Set by the refresh and load-more actions and reset to 1 by label clicks; respListData reads
     * it to choose between replacing and appending rows.
     */
    private int mPage;

    /**
     * Index into typeList of the selected type; chip clicks use it to size checkBoxStatusList.
     */
    private int typePosition = 0;

    /**
     * Type names in arrival order, with consecutive repeats collapsed by loadData.
     */
    private List<String> typeList = new ArrayList<>();

    /**
     * Maps each type name to every label carrying it, and feeds the chip grid.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();

    /**
     * One flag per typeList entry, indexed by the type grid's adapter position; loadData marks
     * index 0 and a type click marks only the clicked one.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();

    /**
     * One flag per label of the selected type, indexed by chip position; all false means no label
     * filter.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * Label filter sent to search; 0 while no chip is checked.
     */
    private int labelId = 0;

    /**
     * Taken from the host activity's ROLE_ID extra, defaulting to 0, and sent with every request.
     */
    private int roleId;

    public static HouseApplianceFragment newInstance() {
        HouseApplianceFragment dbFrag = new HouseApplianceFragment();
        return dbFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        roleId = intent.getIntExtra("ROLE_ID", 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_house_appliance, container, false);
        return super.onCreateView(inflater, (ViewGroup) contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {

        mRefreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps the nested grids and chips inside the header from taking focus ahead of the list
        // itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // 下拉刷新
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Storing the page here lets respListData tell a first-page reply from a later
                // one.
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        // 上拉加载
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });


        // The adapter must exist before its item decoration can be fetched on the next lines.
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
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // getItemViewType returns the position itself, so only position 0 arrives as
                // viewType 0 and gets the header layout.
                if (viewType == 0) {

                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false);
                    holder = new BaseViewHolder(contentView, new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            holder.setText(R.id.item_coach_common_head_txt_title,"家电");

                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The type grid is set up before the chip grid, because binding a
                            // selected type row writes into mTypeContentAdapter.
                            loadTypeRecycleView(typeRecyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false);
                    holder = new BaseViewHolder(contentView, new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            final SearchBean searchBean = (SearchBean) item;

                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));

                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());

                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");

                            // A flag of 0 hides the matching badge, and any other value shows it;
                            // the quiz and booking price layouts further down follow the same
                            // rule.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.item_common_answer_txt_answer_num, searchBean.getAnswer_num() + "");
                            holder.setText(R.id.item_common_answer_txt_fans_num, searchBean.getFans_num() + "");
                            holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, searchBean.getQuestion_price() + "");

                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, searchBean.getAppoint_price() + "");

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Position comes from the outer adapter, whose index 0 is the header,
                            // so SearchBean rows start at 1.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            int targetId = searchBean.getId();
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), targetId);
                        }
                    });

                }

                // This runs for both view types, after the header's own child listener
                // registration.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int dataSize = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so holders are never reused across
                // positions, and the header case above matches position 0 only.
                return position;
            }
        };

    }


    public void respListData(List<SearchBean> listData) {
        mRefreshRecyclerView.endPage();
        List<SearchBean> result;
        // A null reply is treated as an empty page, so page 1 still gets its header entry.
        if (listData == null) {
            result = new ArrayList<>();
        } else {
            result = listData;
        }

        // 刷新 页面
        if (mPage == 1) {
            // An empty SearchBean at index 0 stands in for the header; its fields are never read
            // because viewType 0 binds the header layout. Inserting it changes the list passed in.
            result.add(0, new SearchBean());
            mBaseAdapter.setData(result);

        } else {
            mBaseAdapter.addItems(result);
        }

        // 是否可以加载更多
        if (mPage == 1) {
            // The header entry is excluded from the count. For example, 10 rows make result size
            // 11, 11 - 1 == 10, so showNextMore(1) is called; 7 rows give 8 - 1 == 7, so
            // showNoMore is called.
            if ((result.size() - 1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }

        } else {
            // Later pages have no header entry, so the raw size is compared with mPageSize.
            if (result.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }


    /**
     * 响应类型与具体内容
     *
     * @param labelList
     */
    public void respLabelList(List<FindLabelByTypeListBean> labelList) {
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        // 加载数据
        loadData(labelList);
        mRefreshRecyclerView.showSwipeRefresh();
    }


    private void loadTypeRecycleView(RecyclerView mRecyclerView) {

        BaseAdapter typeAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false);
                BaseViewHolder holder = new BaseViewHolder(contentView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        String type = (String) item;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(type);
                        // 展示内容
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, final View view, int position) {
                        if (view.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            // A tap on a RadioButton can only check it, never uncheck it. Every
                            // tap, including one on the current type, therefore resets the chips
                            // and searches again.
                            if (radioButton.isChecked()) {
                                typePosition = position;
                                // 设置 Type
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                // 刷新显示
                                notifyDataSetChanged();

                                // 设置typeContent
                                checkBoxStatusList.clear();
                                for (int j = 0; j < map.get(typeList.get(position)).size(); j++) {
                                    checkBoxStatusList.add(false);
                                }

                                // The new type's first label becomes checked and is used as
                                // labelId. Each type's list holds at least one label, because
                                // every type name came from a label.
                                checkBoxStatusList.set(0, true);

                                mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                labelId = map.get(typeList.get(position)).get(0).getId();

                                mPage = 1;
                                // A label change restarts paging at page 1, so respListData
                                // replaces the rows and adds the header again.
                                appointment.search(1, 10, labelId, roleId);


                            }

                        }
                    }
                });

                holder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return holder;
            }
        };

        mRecyclerView.setAdapter(typeAdapter);
        // Repeated header binds reuse the same nested RecyclerView, so the spacing decoration is
        // added only once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // typeList is passed by reference, so later changes to it reach this adapter once it is
        // notified.
        typeAdapter.setData(typeList);
    }


    private void loadTypeContentRecycleView(RecyclerView mRecyclerView) {

        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false);
                BaseViewHolder holder = new BaseViewHolder(contentView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) item;

                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(findLabelByTypeListBean.getName());
                        // Flags are indexed by chip position, and the list is rebuilt to the
                        // selected type's label count whenever the type or a chip changes.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) getData().get(position);
                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // A tapped CheckBox has already toggled. Checked now means this label
                            // becomes the only selected one, and unchecked clears every chip.
                            if (checkBox.isChecked()) {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                // 设置typeContent
                                checkBoxStatusList.clear();
                                // The list is sized from the selected type's labels, so every chip
                                // position has a flag when notifyDataSetChanged rebinds them.
                                for (int j = 0; j < map.get(typeList.get(typePosition)).size(); j++) {
                                    checkBoxStatusList.add(false);
                                }

                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = findLabelByTypeListBean.getId();

                            } else {

                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                // 取消设置typeContent
                                checkBoxStatusList.clear();
                                for (int j = 0; j < map.get(typeList.get(typePosition)).size(); j++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                // With no chip checked, labelId 0 is sent, so the search runs
                                // without a label filter.
                                labelId = 0;

                            }

                            mPage = 1;
                            // A search is issued in both branches, from page 1.
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return holder;
            }
        };

        mRecyclerView.setAdapter(mTypeContentAdapter);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

    }


    private void loadData(List<FindLabelByTypeListBean> labelList) {
        // A type name is added only when it differs from the last one added, so repeats are
        // collapsed only if they are adjacent. For example, types A, A, B, A yield typeList A, B,
        // A.
        for (int i = 0; i < labelList.size(); i++) {
            if (i == 0) {
                typeList.add(labelList.get(i).getTypeName());
            } else {
                // 防止重复添加
                if (!labelList.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(labelList.get(i).getTypeName());
                }
            }
        }

        // 筛选出 内容
        for (String type : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeanList = new ArrayList<>();
            for (FindLabelByTypeListBean labelListBean : labelList) {
                if (type.equals(labelListBean.getTypeName())) {
                    findLabelByTypeListBeanList.add(labelListBean);
                }
            }
            map.put(type, findLabelByTypeListBeanList);
        }

        // 初始化默认值
        if (map.size() > 0) {
            // The first type starts selected and no chip starts checked, which matches the initial
            // labelId of 0.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            for (int j = 0; j < map.get(typeList.get(0)).size(); j++) {
                checkBoxStatusList.add(false);
            }
        }

    }
}
