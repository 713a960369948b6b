/*
 * Shows a paged list of people (SearchBean rows) under a header row that holds a four-column grid
 * of label types as radio buttons and a four-column grid of the chosen type's labels as check
 * boxes. loadData first requests labels for roleId, and respLabelList groups them into typeList
 * and map and seeds the radio and check box state lists. The refresh and load-more actions then
 * call search with mPage, labelId and roleId. respListData replaces the data on page 1, with an
 * empty SearchBean in front as the header placeholder, and appends on later pages. Picking a type
 * or a label rewrites the shared state lists and labelId, resets mPage to 1 and searches again.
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
import com.telvivo.qunyanzhujia.appointer.FurnitureAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:家具Fragment
 */


public class FurnitureFragment extends BaseFragment {
    /**
     * Built with this fragment; the label request in loadData and every search go through it.
     */
    private FurnitureAppointment appointment = new FurnitureAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Replaced on each header bind by loadTypeContentRecycleView; its data is only ever set from
     * the type grid's bind and click handlers.
     */
    private BaseAdapter mTypeContentAdapter;
    /**
     * Page of the latest search; respListData reads it to choose between replacing and appending,
     * and which size check to apply.
     */
    private int mPage;
    /**
     * The type and label clicks pass a literal 10 to search, which matches this value;
     * respListData compares result sizes against it.
     */
    private int mPageSize = 10;
    /**
     * Index into typeList of the selected type; starts at 0, matching the first radio state that
     * loadData sets to true.
     */
    private int typePosition = 0;
    /**
     * Type names in the order the label response gives them, one radio button each.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Maps each type name to its labels; the content grid shows the list for the selected type.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * Indexed by the type grid's adapter position, so it needs one entry per typeList entry.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();//存放radio button的选中状态
    /**
     * Indexed by the content grid's adapter position, so its size must match the label list of the
     * type at typePosition.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();//存放check box的选中状态
    /**
     * Label filter sent with every search; it is 0 while no check box is checked.
     */
    private int labelId=0;
    private int roleId;

    /**
     * Takes no arguments; roleId is read from the hosting activity's intent in onCreate instead.
     */
    public static FurnitureFragment newInstance() {
        FurnitureFragment fragment = new FurnitureFragment();
        return fragment;
    }

    /**
     * Fragment needs a public no-argument constructor so the system can recreate it.
     */
    public FurnitureFragment() {

    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no ROLE_ID; the value is sent with the label request
        // and every search.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_furniture, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps child views, including the header's nested grids, from taking focus ahead of the
        // list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Storing the page here lets respListData tell a first page from a later one.
                mPage = page;
                appointment.search(mPage,mPageSize,labelId,roleId);
            }
        });


        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage,mPageSize,labelId,roleId);
            }
        });

        // Must run before setAdapter, since mBaseAdapter is null until initAdapter assigns it.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Only labels are requested here; list searches use the label state that respLabelList
        // builds from this response.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {
        // getItemViewType returns the position, so position 0 (the empty SearchBean placed by
        // respListData) gets view type 0 and the header layout, and every other position takes the
        // row branch.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head,
                            parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object bean) {
                            holder.setText(R.id.item_coach_common_head_txt_title, "家具");

                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // Rebuilt on every header bind; the type grid's bind later fills the
                            // content grid from the checked type.
                            loadTypeRecycleView(typeRecyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            // Creates a new mTypeContentAdapter without data; the checked radio's
                            // bind supplies its labels.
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
                    // Routes taps on the back and search views to onItemClick above.
                    baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);

                } else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer,
                            parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(final BaseViewHolder holder, final Object bean) {
                            SearchBean mSearchBean = (SearchBean) bean;
                            /**设置头像**/
                            ImageDisplayUtil.displayAvatarFormUrl(mSearchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            /**设置姓名**/
                            holder.setText(R.id.item_common_answer_txt_user_name, mSearchBean.getNick_name());
                            /**设置分数**/
                            holder.setText(R.id.item_common_answer_txt_score, mSearchBean.getScore() + "分");
                            /**设置是否缴纳过保证金**/
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(mSearchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            /**设置是否为vip用户**/
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(mSearchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            /**设置是否可以提问**/
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(mSearchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            /**设置是否可以约见**/
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(mSearchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            /**设置被提问次数**/
                            holder.setText(R.id.item_common_answer_txt_answer_num, mSearchBean.getAnswer_num() + "");
                            /**设置粉丝数**/
                            holder.setText(R.id.item_common_answer_txt_fans_num, mSearchBean.getFans_num() + "");
                            /**设置擅长标签**/
                            holder.setText(R.id.item_common_answer_txt_label, mSearchBean.getRole_name() + "");

                            /**提问价格布局**/
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(mSearchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            /**设置提问价格**/
                            holder.setText(R.id.item_common_answer_txt_quiz_price, mSearchBean.getQuestion_price() + "");
                            /**预约价格布局**/
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(mSearchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            /**设置预约价格**/
                            holder.setText(R.id.item_common_answer_txt_booking_price, mSearchBean.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            //查看个人主页
                            SearchBean mSearchBean = (SearchBean) getData().get(position);
                            // position indexes getData(), which includes the header placeholder,
                            // so it points at the tapped row's own bean.
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), mSearchBean.getId());
                        }
                    });
                }
                // Runs after either branch; for rows it routes taps on the user name to
                // onItemClick, which opens that person's home page.
                baseViewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Both results are discarded and outRect is left as passed in, so this override
                // adds no offsets.
                parent.getChildAdapterPosition(view);
                getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }


    /**
     * 加载列表
     *
     * @param list
     */
    public void respListData(List<SearchBean> list) {
        // Ends the page load before the data is applied.
        mRefreshRecyclerView.endPage();
        /**加载数据**/
        if (list == null) {
            // A null result is treated as an empty page, so page 1 still gets its header
            // placeholder.
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            // The empty bean only occupies position 0 for the header; the header bind never reads
            // it. The passed list itself is modified.
            list.add(0,new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        /**处理是否显示加载更多字样**/
        if (mPage == 1) {
            // The placeholder is subtracted: 10 results plus the header give 11 - 1 = 10, so
            // another page is offered; 7 results give 8 - 1 = 7 and no more is shown.
            if (list.size() -1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages carry no placeholder; for example, 4 results against a page size of 10
            // end the paging.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    //处理label list
    public void respLabelList(List<FindLabelByTypeListBean> list) {
        if (list == null) {
            // An empty list leaves typeList and map empty, so no radio or check box states are
            // created.
            list = new ArrayList<>();
        }
        loadData(list);
        // Called only after loadData has filled typeList, map and the state lists, which the
        // header's grids read when bound.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void loadTypeRecycleView(RecyclerView mRecyclerView) {
        BaseAdapter typeAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                //常规类型
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).
                        inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object bean) {
                        String typeName = (String) bean;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(typeName);

                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            // The checked type's bind pushes that type's labels into the content
                            // grid, which is how the grid gets data after each header rebind.
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        if (view.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            // The check runs after the click has toggled the button. A RadioButton
                            // stays checked when tapped again, so tapping the selected type
                            // repeats the selection and the search.
                            if (radioButton.isChecked()) {
                                /**点击的位置**/
                                typePosition = position;
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                // Rebinding all radios also runs the bind above for the new
                                // selection, which sets the content grid's data.
                                notifyDataSetChanged();

                                /**更新types**/
                                checkBoxStatusList.clear();
                                // Each type in map has at least one label, because types are only
                                // taken from labels, so set(0, true) below always has an entry.
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }

                                /**默认选定第一个**/
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                /**再次请求搜索**/
                                /**firstPage**/
                                labelId = map.get(typeList.get(position)).get(0).getId();
                                mPage = 1;
                                // Starting again at page 1 makes respListData replace the list and
                                // add a new header placeholder.
                                appointment.search(1, 10,labelId,roleId);
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return baseViewHolder;
            }
        };
        mRecyclerView.setAdapter(typeAdapter);
        // This method runs on every header bind against the same view, so the spacing decoration
        // is only added when none is present, to keep it from stacking.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        // Four columns, matching the span count given to the spacing decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView mRecyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                //常规类型
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).
                        inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object bean) {
                        FindLabelByTypeListBean mFindLabelByTypeListBean = (FindLabelByTypeListBean) bean;
                        CheckBox mCheckBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        mCheckBox.setText(mFindLabelByTypeListBean.getName());

                        // Valid only while checkBoxStatusList has one entry per label of the type
                        // shown, which each click and type change rebuilds.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            mCheckBox.setChecked(true);
                            mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            mCheckBox.setChecked(false);
                            mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        final FindLabelByTypeListBean mFindLabelByTypeListBean = (FindLabelByTypeListBean) getData().get(position);
                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox mCheckBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Reflects the state after the tap, so a checked box means the user
                            // just selected this label.
                            if (mCheckBox.isChecked()) {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                checkBoxStatusList.clear();
                                // Sized from the type at typePosition, which is the type whose
                                // labels this grid shows; only the tapped label is then marked.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = mFindLabelByTypeListBean.getId();
                            } else {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));

                                // Unchecking clears every state, so no label stays selected.
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                // With nothing checked, the search runs with labelId 0.
                                labelId = 0;
                            }

                            // Any change of label reloads the list from page 1.
                            mPage = 1;
                            appointment.search(1, 10,labelId,roleId);
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return baseViewHolder;
            }
        };
        mRecyclerView.setAdapter(mTypeContentAdapter);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }


    /**
     * Builds typeList, map and the initial state lists from one label response. The lists are
     * appended to, not cleared.
     */
    private void loadData(List<FindLabelByTypeListBean> list) {
        /**思路先放置types数组**/
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // A type name is added when it differs from the last name added, so labels of one
                // type must arrive next to each other; for example A, A, B gives [A, B].
                typeList.add(list.get(i).getTypeName());
            } else {
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }
        /**map集合**/
        for (String typeName : typeList) {
            // Gathers every label whose type name matches, keeping the response order.
            List<FindLabelByTypeListBean> tempList = new ArrayList<>();
            for (FindLabelByTypeListBean mFindLabelByTypeListBean : list) {
                if (typeName.equals(mFindLabelByTypeListBean.getTypeName())) {
                    tempList.add(mFindLabelByTypeListBean);
                }
            }
            map.put(typeName, tempList);
        }
        /**处理默认情况**/
        if (map.size() > 0) {
            // One radio state per typeList entry, and only the first type starts selected.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            // All labels of the first type start unchecked, so the first search goes out with
            // labelId 0.
            for (int j = 0; j < map.get(typeList.get(0)).size(); j++) {
                checkBoxStatusList.add(false);
            }
        }
    }


}
