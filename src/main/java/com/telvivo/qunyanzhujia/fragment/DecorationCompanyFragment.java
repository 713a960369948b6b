/*
 * Shows a paged list of decoration companies below a header that filters the list by label type
 * and label. loadData requests the labels for roleId. respLabelList groups them into typeList and
 * map, sets the selection flags, then calls showSwipeRefresh. Search replies arrive in
 * respListData, which replaces or appends rows depending on mPage. The header row is a blank
 * SearchBean at position 0, and its bind builds a 4-column type grid and a 4-column label grid
 * from the shared flag lists. Tapping in either grid resets mPage to 1 and searches again with the
 * chosen labelId.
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
import com.telvivo.qunyanzhujia.appointer.DecorationCompanyAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DecorationCompanyFragment 装饰公司
 *
 */
public class DecorationCompanyFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private DecorationCompanyAppointment appointment = new DecorationCompanyAppointment(this);
    /**
     * Rows requested per search; respListData compares the reply size against it to decide whether
     * another page exists.
     */
    private int mPageSize = 10;
    /**
     * Page of the latest request. respListData reads it, so 1 replaces the list and inserts the
     * header, and any other value appends.
     */
    private int mPage;
    private BaseAdapter mTypeContentAdapter;
    /**
     * Index into typeList of the selected type; the label click handler uses it to size
     * checkBoxStatusList.
     */
    private int typePosition = 0;
    /**
     * Type names in the order loadData meets them in the label reply; each is a key into map and
     * one row of the type grid.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Labels grouped by type name, filled by loadData.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One checked flag per typeList entry; the type grid binds each radio button from it, and the
     * first entry starts true.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One checked flag per label of the selected type; after any click handler runs, at most one
     * is true.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    /**
     * Label id sent with every search; it is 0 before any label is chosen and again after the
     * checked label is unchecked.
     */
    private int labelId = 0;
    /**
     * Read from the host activity's intent in onCreate and sent with both the label request and
     * every search.
     */
    private int roleId;


    public static DecorationCompanyFragment newInstance() {
        DecorationCompanyFragment fragment = new DecorationCompanyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0. It is read here so it is set before loadData or any refresh
        // action sends it.
        roleId =  getActivity().getIntent().getIntExtra("ROLE_ID",0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_decoration_company, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops row children, including the header's nested grids, from taking focus ahead of the
        // list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // Refresh and load-more both store their page in mPage before searching, because
        // respListData later reads mPage to choose between replacing and appending.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void  onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void  onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        // The adapter must exist before it is attached and before its item decoration is read.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Only labels are requested here; the header binding and the filtered search both rely on
        // the state that respLabelList builds from this reply.
        appointment.findLabelByTypeList(roleId);
    }

    @Override
    protected void setListener() {

    }

    private void initAdapter() {
        // Holds Object rows: position 0 is the header, and every later row is a SearchBean from a
        // search reply.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // getItemViewType returns the position itself, so only position 0 gets view type 0
                // and the header layout.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            holder.setText(R.id.item_coach_common_head_txt_title, "装饰公司");
                            RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The header rebuilds both grids each time it binds. They read the
                            // shared typeList, map and flag lists, not data, which here is a blank
                            // SearchBean.
                            loadTypeRecycleView(recyclerView);

                            RecyclerView recyclerViewTypeContent = (RecyclerView)holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(recyclerViewTypeContent);


                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Back finishes the host activity; search opens the search screen with
                            // argument 2.
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();

                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // A zero flag hides its view. is_question controls both the quiz badge
                            // and the quiz price block, and is_appoint controls both the booking
                            // badge and the booking price block.
                            SearchBean searchBean = (SearchBean) data;
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            // Appending "" turns the numbers into text for setText.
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
                            // position indexes the adapter data, which includes the header at 0,
                            // so it points at the SearchBean shown in this row.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());

                        }
                    });
                }
                // This runs for both view types, so the header holder also registers the user-name
                // id next to back and search.
                viewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Every position is its own view type; getViewHolder tests only for 0.
                return position;
            }
        };
    }

    /**
     * Handles a search reply. On page 1 a blank SearchBean is placed at index 0 as the header and
     * the list replaces the adapter data; on later pages the rows are appended.
     */
    public void respListData(List<SearchBean> list) {
        mRefreshRecyclerView.endPage();
        // A null reply becomes empty, so page 1 still shows the header on its own.
        if (list == null) {
            list = new ArrayList<>();
        }

        if (mPage == 1) {
            //本地添加头布局
            list.add(0, new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }

        //设置加载更多
        if (mPage == 1) {

            // The header is not a result, so page 1 subtracts one. For example, 10 results give 11
            // items, 11 - 1 equals mPageSize, and another page is offered. 7 results give 8 - 1 =
            // 7, and showNoMore is called.
            if ((list.size() - 1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no header, so the raw size is compared: 10 rows offer the next
            // page, and 0 to 9 rows end the list.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Builds the type and label state before the refresh is shown, because the header binding
     * reads typeList, map and both flag lists by adapter position.
     */
    public void respLabelList(List<FindLabelByTypeListBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        loadData(data);

        mRefreshRecyclerView.showSwipeRefresh();


    }

    /**
     * Binds the type grid: one radio button per typeList entry, checked according to
     * radioButtonStatusList.
     */
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String name = (String) data;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(name);

                        // Binding the checked type also loads that type's labels into the label
                        // grid, so the label grid follows the selected type whenever this row
                        // binds.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        }
                        else {
                            radioButton.setChecked(false);

                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        if (view.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton)holder.getView(R.id.item_coach_common_head_radio_button);
                            // Only a tap that leaves the button checked changes the selection.
                            if (radioButton.isChecked()) {
                                typePosition = position;

                                // Clears every flag and then sets the tapped one, so exactly one
                                // type is selected, and notifyDataSetChanged rebinds all buttons
                                // to match.
                                for (int i = 0; i < radioButtonStatusList.size(); i++)
                                    radioButtonStatusList.set(i, false);
                                radioButtonStatusList.set(position, true);

                                notifyDataSetChanged();

                                // Choosing a type resets the labels to that type's list with its
                                // first label checked, and that label's id becomes the filter. For
                                // example, picking type B with labels b1 and b2 gives flags [true,
                                // false] and the labelId of b1.
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++)
                                    checkBoxStatusList.add(false);
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                labelId = map.get(typeList.get(position)).get(0).getId();
                                // The search is sent as page 1 with size 10, and mPage is reset so
                                // its reply is handled as a fresh first page.
                                mPage = 1;
                                appointment.search(1, 10, labelId, roleId);
                            }

                        }
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
        // The header can bind more than once, and this check stops a second spacing decoration
        // being stacked on the same grid; 4 matches the GridLayoutManager span.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The adapter is given typeList itself, so its rows line up index by index with
        // radioButtonStatusList.
        adapter.setData(typeList);
    }

    /**
     * Creates the label grid adapter and keeps it in mTypeContentAdapter so the type grid can swap
     * its data. No data is set here; a type row supplies it when it binds or is tapped.
     */
    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
         mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean labelListBean = (FindLabelByTypeListBean) data;
                        CheckBox checkBox = (CheckBox)holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(labelListBean.getName());

                        // Checked labels use white text; the others use the primary text color.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        }
                        else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        FindLabelByTypeListBean labelListBean = (FindLabelByTypeListBean) getData().get(position);
                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox)holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Checking a label clears the rest, so at most one label is checked
                            // and its id becomes the filter. For example, tapping the third of
                            // four labels gives flags [false, false, true, false].
                            if (checkBox.isChecked()) {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++)
                                    checkBoxStatusList.add(false);
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = labelListBean.getId();
                            }
                            else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++)
                                    checkBoxStatusList.add(false);
                                notifyDataSetChanged();
                                labelId = 0;
                            }

                            // Either branch restarts from page 1, so respListData replaces the
                            // list with the header and the new results.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }

                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return viewHolder;
            }
        };

        recyclerView.setAdapter(mTypeContentAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

    }

    /**
     * Turns the label reply into typeList, map and the initial flags. A type name is appended only
     * when it differs from the last one appended, so runs of the same type collapse: types A, A,
     * B, A give typeList [A, B, A]. Each map entry then gathers every label with that name in
     * reply order, so A maps to all three A labels.
     */
    private void loadData(List <FindLabelByTypeListBean > data) {
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                typeList.add(data.get(i).getTypeName());
            }
            else {
                String type = data.get(i).getTypeName();
                if (!type.equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(data.get(i).getTypeName());
                }
            }
        }

        for (String type : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeanList = new ArrayList<FindLabelByTypeListBean>();
            for (FindLabelByTypeListBean findLabelByTypeListBean : data) {
                if (type.equals(findLabelByTypeListBean.getTypeName())) {
                    findLabelByTypeListBeanList.add(findLabelByTypeListBean);
                }
            }
            map.put(type, findLabelByTypeListBeanList);
        }

        // An empty reply flags nothing, and both grids stay empty.
        if (map.size() > 0) {
            // One radio flag per entry of typeList, even when a type is listed twice.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                }
                else {
                    radioButtonStatusList.add(false);
                }
            }

            // The label flags for the first type all start false, which matches labelId 0.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }
    }
}
