/*
 * Shows a contract screen. The screen has a header row with a grid of type names and a grid of
 * labels for the chosen type, followed by a paged list of search results. loadData asks the
 * appointment for the role's labels. respLabelList groups those labels by type name into typeList
 * and map, builds the selection flags and calls showSwipeRefresh. Searches start from the refresh
 * and load-more actions or from clicks in the two grids, always carrying the current labelId and
 * roleId, and their results come back through respListData. Row 0 of the main list is a
 * placeholder SearchBean that the adapter draws as the header.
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
import com.telvivo.qunyanzhujia.appointer.ContractAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractFragment extends BaseFragment {
    /**
     * Every request here goes through this object: the label lookup in loadData and every search
     * call.
     */
    private ContractAppointment appointment = new ContractAppointment(this);

    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;

    private BaseAdapter mTypeContentAdapter;

    /**
     * Page most recently requested; respListData reads it to decide between replacing the list
     * (page 1) and appending to it.
     */
    private int mPage;
    /**
     * Size a full page must reach for more pages to be offered; the grid click handlers pass the
     * literal 10 rather than reading this field.
     */
    private int mPageSize = 10;

    /**
     * Index in typeList of the selected type; the label click handler uses it to size
     * checkBoxStatusList.
     */
    private int typePosition = 0;
    /**
     * Distinct type names in response order, filled by loadData; map holds the labels for each
     * name.
     */
    private List<String> typeList = new ArrayList<>();
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * Runs parallel to typeList; the type grid shows as checked the row whose flag is true.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * Runs parallel to the label list of the selected type, so its size must match that list
     * before the label grid binds.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    private int roleId;
    /**
     * Label filter sent with every search: 0 until a label is chosen and again after the checked
     * label is unchecked.
     */
    private int labelId = 0;

    public static ContractFragment newInstance() {
        ContractFragment contractFragment = new ContractFragment();
        return contractFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once from the hosting activity's intent, defaulting to 0, and sent with both the
        // label lookup and every search.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_contract, container, false);
        // The inflated layout is handed to the base class in place of the usual container
        // argument.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        //阻止子View获取焦点
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Refresh and load-more share one body: store the page the list asks for, then search with
        // the current filter, so respListData can tell a first page from a later one.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        initAdapter();
        // The adapter is created first because its item decoration is attached right after it.
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Only labels are fetched here; the result list is filled later by a search once
        // respLabelList has run.
        appointment.findLabelByTypeList(roleId);
    }

    /**
     * Builds the main list adapter: position 0 inflates the header with both grids, and every
     * other position inflates a result card bound from a SearchBean.
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public int getItemViewType(int position) {
                // The view type equals the position, so only row 0 gets the header layout and each
                // other row gets a type of its own.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object bean) {
                            // Each header bind builds fresh adapters for both grids, and it
                            // creates the type grid first because that grid's bind writes into
                            // mTypeContentAdapter.
                            holder.setText(R.id.item_coach_common_head_txt_title, "合同");
                            RecyclerView mTypeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            loadTypeRecycleView(mTypeRecyclerView);
                            RecyclerView mTypeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(mTypeContentRecyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            // Back closes the hosting activity; search opens the search screen
                            // with the argument 2.
                            if (v.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (v.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    // Clicks reach onItemClick only for the two child views registered here.
                    baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object bean) {
                            SearchBean searchBean = (SearchBean) bean;
                            ImageView head_img = (ImageView) holder.getView(R.id.item_common_answer_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), head_img);
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            // For each flag, 0 hides the tag and any other value shows it.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);

                            // The quiz tag and the quiz price block both follow is_question, and
                            // both booking views follow is_appoint.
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
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            // The clicked position indexes the adapter's own data, which includes
                            // the header placeholder at 0, so result rows start at 1.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                }
                // Registered on header and result holders alike; only the user name view of a
                // result card opens that person's home page.
                baseViewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }
        };
    }

    /**
     * Receives one page of results; a null page is treated as empty.
     */
    public void respListData(List<SearchBean> dataList) {
        mRefreshRecyclerView.endPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // On page 1 a blank SearchBean is inserted at index 0 of the received list to serve as the
        // header row, and the whole list replaces the adapter data.
        if (mPage == 1) {
            dataList.add(0, new SearchBean());
            mBaseAdapter.setData(dataList);
        } else {
            mBaseAdapter.addItems(dataList);
        }
        if (mPage == 1) {
            // The header placeholder is not a result, so it is subtracted: 10 results give 11
            // rows, 11 - 1 = 10 and the next page is offered, while 7 results give 8 - 1 = 7 and
            // paging ends.
            if (dataList.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages are compared directly, so a page of 10 offers more and any shorter page
            // ends paging.
            if (dataList.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Receives the full label list for the role; null is treated as an empty list.
     */
    public void respLabelList(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        if (findLabelByTypeListBeanList == null) {
            findLabelByTypeListBeanList = new ArrayList<>();
        }
        // Type and flag lists are filled before the refresh so the header binds with a selected
        // type.
        loadData(findLabelByTypeListBeanList);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 头部的类型列表
     */
    private void loadTypeRecycleView(RecyclerView mTypeRecyclerView) {
        // Type grid adapter: each row is a radio button, and its checked state comes only from
        // radioButtonStatusList.
        BaseAdapter mTypeAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater
                        .from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object bean) {
                        String typeName = (String) bean;
                        RadioButton radio_button = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radio_button.setText(typeName);
                        // Binding the checked type also pushes that type's labels into the label
                        // grid, so mTypeContentAdapter must already be assigned, as the header
                        // bind does right after this method.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radio_button.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radio_button.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        if (v.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radio_button = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            // A RadioButton stays checked when clicked again, so clicking the
                            // already selected type runs this block once more and re-sends the
                            // search.
                            if (radio_button.isChecked()) {
                                typePosition = position;
                                // The radio buttons sit in separate rows and are not grouped, so
                                // single selection is kept by clearing every flag, setting the
                                // clicked one and rebinding.
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();

                                //获取类型对应的List<FindLabelByTypeListBean>
                                checkBoxStatusList.clear();
                                // The label flags are rebuilt for the new type with its first
                                // label checked; this needs the type to have at least one label.
                                for (int j = 0; j < map.get(typeList.get(position)).size(); j++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                // Choosing a type filters by its first label at once, whereas the
                                // initial load leaves every label unchecked and labelId at 0.
                                labelId = map.get(typeList.get(position)).get(0).getId();
                                // The search restarts at page 1 with a fixed size of 10, matching
                                // mPageSize, and mPage is reset to match.
                                mPage = 1;
                                appointment.search(1, 10, labelId, roleId);
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return baseViewHolder;
            }
        };
        mTypeRecyclerView.setAdapter(mTypeAdapter);

        // The header can be bound again onto the same RecyclerView, so spacing is added only once
        // to avoid stacking offsets.
        if (mTypeRecyclerView.getItemDecorationCount() == 0) {
            mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                    getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        // Four columns, matching the span count given to the spacing decoration.
        mTypeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mTypeAdapter.setData(typeList);
    }

    /**
     * Label grid adapter for the selected type; each cell is a checkbox whose state and text
     * colour come from checkBoxStatusList.
     */
    private void loadTypeContentRecycleView(RecyclerView mTypeContentRecyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object bean) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) bean;
                        CheckBox checkbox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkbox.setText(findLabelByTypeListBean.getName());
                        // Checked cells get white text and unchecked ones the primary text colour,
                        // kept in step with the click handler.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkbox.setChecked(true);
                            checkbox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkbox.setChecked(false);
                            checkbox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) getData().get(position);
                        if (v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkbox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // At most one label is checked: the flags are rebuilt for the current
                            // type with only the clicked index set, and its id becomes the filter.
                            if (checkbox.isChecked()) {
                                checkbox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();

                                labelId = findLabelByTypeListBean.getId();
                            } else {
                                // Unchecking the only checked label clears every flag and drops
                                // the filter back to 0.
                                checkbox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();

                                labelId = 0;
                            }
                            // Either way the results restart from page 1 with the new filter.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return baseViewHolder;
            }
        };
        mTypeContentRecyclerView.setAdapter(mTypeContentAdapter);

        // Same one-time spacing guard as the type grid, since this grid is also rebuilt on each
        // header bind.
        if (mTypeContentRecyclerView.getItemDecorationCount() == 0) {
            mTypeContentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                    getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }

        mTypeContentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Groups labels by type name and adds to typeList, map and the flag lists rather than
     * replacing them.
     */
    private void loadData(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        for (int i = 0; i < findLabelByTypeListBeanList.size(); i++) {
            if (i == 0) {
                typeList.add(findLabelByTypeListBeanList.get(i).getTypeName());
            } else if (!findLabelByTypeListBeanList.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                typeList.add(findLabelByTypeListBeanList.get(i).getTypeName());
            }
        }

        // Each type collects every label with its name, wherever that label appears in the
        // response.
        for (String key : typeList) {
            List<FindLabelByTypeListBean> list = new ArrayList<>();
            for (FindLabelByTypeListBean bean : findLabelByTypeListBeanList) {
                if (key.equals(bean.getTypeName())) {
                    list.add(bean);
                }
            }
            map.put(key, list);
        }

        // An empty response leaves both flag lists untouched.
        if (map.size() > 0) {
            // There is one radio flag per type row with the first one selected; the label flags
            // start with all entries unchecked for the first type.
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
