/*
 * A fragment shows a list of people found by label search, under a header row that holds two
 * grids: one of label types as radio buttons and one of the labels in the selected type as check
 * boxes. loadData requests labels for roleId, and respLabelList groups them by type into typeList
 * and map and sets the first type as selected. Clicking a type or a label updates
 * radioButtonStatusList, checkBoxStatusList, typePosition and labelId, then searches again from
 * page 1. Result pages go to respListData. It puts a placeholder header row in front on page 1 and
 * appends the results on later pages.
 */
package com.telvivo.qunyanzhujia.fragment;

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
import com.telvivo.qunyanzhujia.appointer.EnvironmentalProtectionAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvironmentalProtectionFragment extends BaseFragment {

    /**
     * Built with this fragment, and used for every request made here: the label list and each page
     * of the search.
     */
    private EnvironmentalProtectionAppointment appointment = new EnvironmentalProtectionAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;        //刷新组件
    private RecyclerView mRecyclerView;             //刷新视图
    private BaseAdapter mBaseAdapter;
    /**
     * Set from the widget's page number on refresh and load-more, and reset to 1 on any type or
     * label click. respListData uses it to choose between replacing the list, with the header row
     * added, and appending to it.
     */
    private int mPage;
    private int mPageSize = 10;                     //每页显示条数
    /**
     * Taken from the host activity's intent and sent with every request; it is 0 if the extra is
     * absent.
     */
    private int roleId;                             //项目

    /**
     * Index into typeList of the selected type. Label clicks use it to size checkBoxStatusList to
     * the label list being shown.
     */
    private int typePosition = 0;                   //类型位置
    private BaseAdapter mTypeContentAdapter;        //类型适配器
    private List<String> typeList = new ArrayList<>();  //类型容器
    /**
     * Keyed by the type names in typeList. Each value holds that type's labels in the order they
     * were received, so every key has at least one label.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();    //类型以及类型下的标签容器
    /**
     * Runs in parallel with typeList, with exactly one true entry marking the selected type.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * Runs in parallel with the label list of the selected type, with at most one true entry.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * The label sent with each search. It stays 0 until a label is checked and goes back to 0 when
     * the checked label is cleared.
     */
    private int labelId = 0;


    public EnvironmentalProtectionFragment() {
        // Required empty public constructor
    }

    public static EnvironmentalProtectionFragment newInstance() {
        EnvironmentalProtectionFragment fragment = new EnvironmentalProtectionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host activity's intent, not fragment arguments, so every fragment in that
        // activity sees the same ROLE_ID.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_environmental_protection, container, false);
        // The inflated layout is handed to BaseFragment as the container, and the view that
        // BaseFragment returns is used.
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps child views, including the nested grids in the header row, from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Refresh and load-more run the same search and differ only in the page number the widget
        // passes. respListData later tells them apart through mPage.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int currentPage) {
                mPage = currentPage;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int currentPage) {
                mPage = currentPage;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        // Must run before the next two lines, because mBaseAdapter is null until initAdapter
        // assigns it.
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

    private void initAdapter(){
        // Position 0 is the header row and every later position is one SearchBean result.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // getItemViewType returns the position, so viewType 0 occurs only for the first
                // row. Every other row gets its own view type, so result holders are never reused
                // across positions.
                if(viewType == 0) {
                    BaseViewHolder.Callbacks2 callback = new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Each time the header is bound, both grids get fresh adapters, and
                            // mTypeContentAdapter is replaced by the one for this bind.
                            holder.setText(R.id.item_coach_common_head_txt_title, "环保");

                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            loadTypeRecycleView(typeRecyclerView);
                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            if (v.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (v.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    };
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head,parent, false),callback);
                    // Only the back and search views in the header take clicks here. The user-name
                    // registration after the branch is applied to the header holder as well.
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back,R.id.item_coach_common_head_txt_search);
                } else {
                    BaseViewHolder.Callbacks2 callback = new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            SearchBean mData = (SearchBean) data;
                            ImageView headImageView = (ImageView) holder.getView(R.id.item_common_answer_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(mData.getHead_img(), headImageView);
                            holder.setText(R.id.item_common_answer_txt_user_name, mData.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, mData.getScore() + "分");
                            // For each flag, 0 hides its view and any other value shows it. The
                            // quiz and booking flags each control two views.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(mData.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(mData.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(mData.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(mData.getIs_appoint() == 0 ? View.GONE:View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_answer_num, "" + mData.getAnswer_num());
                            holder.setText(R.id.item_common_answer_txt_fans_num, "" + mData.getFans_num());
                            holder.setText(R.id.item_common_answer_txt_label, "" + mData.getRole_name());
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(mData.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, "" + mData.getQuestion_price());
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(mData.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, "" + mData.getAppoint_price());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            // The position counts the header row, so it indexes getData directly,
                            // with no offset.
                            SearchBean mData = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), mData.getId());
                        }
                    };
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), callback);
                }
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

        };
    }

    /**
     * On page 1 the list becomes header plus results. With a page size of 10, 10 results give a
     * size of 11, and 11 - 1 = 10 shows the next page. 7 results give a size of 8, so no more
     * pages are shown. Later pages compare their raw size with 10. A null list is treated as
     * empty, so page 1 then shows the header alone and ends paging.
     */
    public void respListData(List<SearchBean> dataList) {
        mRefreshRecyclerView.endPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if(mPage == 1) {
            // Inserts an empty placeholder at index 0 of the list received here; bind for viewType
            // 0 never reads it.
            dataList.add(0,new SearchBean());
            mBaseAdapter.setData(dataList);
        } else {
            mBaseAdapter.addItems(dataList);
        }
        if(mPage == 1){
            if(dataList.size() - 1 != mPageSize){
                mRefreshRecyclerView.showNoMore();
            }else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }else{
            if(dataList.size() != mPageSize){
                mRefreshRecyclerView.showNoMore();
            }else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * The header state is built before the refresh indicator is shown, so the header bind finds
     * typeList and map filled.
     */
    public void respLabelList(List<FindLabelByTypeListBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        loadData(dataList);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Fills a four-column grid with one radio button per entry in typeList.
     */
    private void loadTypeRecycleView(RecyclerView typeRecyclerView) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder.Callbacks2 callback = new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String mData = (String)data;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(mData);
                        // The check state comes from radioButtonStatusList, not the button itself,
                        // because this adapter reuses holders across positions. Binding the
                        // selected type also loads its labels into the label grid.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        if (v.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            if (radioButton.isChecked()) {
                                typePosition = position;

                                // For example, with types [A, B], clicking B whose labels are [x,
                                // y, z] gives radio states [false, true], check states [true,
                                // false, false] and labelId = x's id, then searches page 1.
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();

                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                // This is safe because every type in map has at least one label,
                                // so index 0 exists.
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                labelId = map.get(typeList.get(position)).get(0).getId();
                                mPage = 1;
                                // The fixed 1 and 10 match the reset mPage and mPageSize, so
                                // respListData treats the reply as a first page.
                                appointment.search(1, 10, labelId, roleId);
                            }
                        }
                    }
                };
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), callback);
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return baseViewHolder;
            }
        };
        typeRecyclerView.setAdapter(baseAdapter);
        // The same RecyclerView is bound again each time the header rebinds, so spacing is added
        // only the first time to keep it from stacking; the layout manager is simply replaced.
        if (typeRecyclerView.getItemDecorationCount() == 0) {
            typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4
                    , getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Passes the typeList field itself as the data, not a copy.
        baseAdapter.setData(typeList);
    }

    /**
     * Builds a new adapter for the four-column label grid and stores it in mTypeContentAdapter,
     * where type selection pushes the labels.
     */
    private void loadTypeContentRecycleView(RecyclerView typeContentRecyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder.Callbacks2 callback = new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean mData = (FindLabelByTypeListBean) data;
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(mData.getName());
                        // A checked label gets white text and the others the primary text colour.
                        // Both come from checkBoxStatusList so that reused holders show the right
                        // state.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        FindLabelByTypeListBean mData = (FindLabelByTypeListBean) getData().get(position);
                        if(v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Checking a label makes it the only selection and its id becomes
                            // labelId. Unchecking clears every label and sets labelId back to 0.
                            // Either way the search restarts at page 1.
                            if(checkBox.isChecked()) {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                checkBoxStatusList.clear();
                                // Sized from the label list of typePosition, which is the list
                                // currently shown in this grid.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position,true);
                                notifyDataSetChanged();

                                labelId = mData.getId();
                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));

                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();

                                labelId = 0;
                            }
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                };
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), callback);
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return baseViewHolder;
            }
        };
        typeContentRecyclerView.setAdapter(mTypeContentAdapter);
        if(typeContentRecyclerView.getItemDecorationCount() == 0) {
            typeContentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4
                    , getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        typeContentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
    }

    /**
     * Groups the label list into typeList and map.
     */
    private void loadData(List<FindLabelByTypeListBean> findLabelByTypeListBeen) {

        for (int i = 0; i < findLabelByTypeListBeen.size(); i++) {
            if (i == 0) {
                typeList.add(findLabelByTypeListBeen.get(i).getTypeName());
            } else {
                // A name is added only when it differs from the last name added, so labels are
                // expected to arrive grouped by type. For example, A, A, B gives [A, B].
                if (!findLabelByTypeListBeen.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(findLabelByTypeListBeen.get(i).getTypeName());
                }
            }
        }

        for (String type : typeList) {
            List<FindLabelByTypeListBean> mList = new ArrayList<>();
            for (FindLabelByTypeListBean findLabelByTypeListBean : findLabelByTypeListBeen) {
                // Each label is matched against every type, and within each type the input order
                // is kept.
                if (type.equals(findLabelByTypeListBean.getTypeName())) {
                    mList.add(findLabelByTypeListBean);
                }
            }
            map.put(type, mList);
        }
        // Empty input leaves both status lists empty. Otherwise the first type is selected and all
        // of its labels start unchecked, matching labelId 0.
        if (map.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }
    }
}
