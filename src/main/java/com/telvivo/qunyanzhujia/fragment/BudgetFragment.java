/*
 * Shows a budget page: a header row with a title, back and search buttons, a four-column grid of
 * label types and a grid of the labels under the selected type, then paged person entries from a
 * search. loadData asks BudgetAppointment for the labels of roleId. respLabelList groups them by
 * type name into typeList and map, seeds the selection lists, then calls showSwipeRefresh.
 * Refresh, load-more and label clicks call appointment.search with the page, page size, labelId
 * and roleId, and respListData receives each page. The header is a blank SearchBean kept at data
 * index 0, so row positions index the result data directly.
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
import com.telvivo.qunyanzhujia.appointer.BudgetAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetFragment extends BaseFragment {

    /**
     * Main list adapter; its data holds the header placeholder at index 0, followed by SearchBean
     * results.
     */
    private BaseAdapter mBaseAdapter;

    /**
     * Built with this fragment at field initialization; every label and search request in this
     * class goes through it.
     */
    private BudgetAppointment appointment = new BudgetAppointment(this);

    /**
     * Read from the host activity's intent in onCreate and sent with every request.
     */
    private int roleId;

    private RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner RecyclerView taken from mRefreshRecyclerView; the main adapter and layout manager are
     * attached to it.
     */
    private RecyclerView mRecyclerView;
    //分页参数
    private int mPage;
    /**
     * The page-1 searches started by label clicks pass the literal 10, so that literal and this
     * value must change together. respListData compares page lengths against this value.
     */
    private int mPageSize = 10;

    /**
     * Adapter of the label grid for the selected type. loadTypeContentRecycleView replaces it on
     * each header bind, and the type grid feeds it from map.
     */
    private BaseAdapter mTypeContentAdapter;
    //点击类别标签下标
    private int typePosition = 0;
    //选中类别标签id
    private int labelId = 0;

    //类别集合
    private List<String> typeList = new ArrayList<>();

    /**
     * Maps a type name to its labels in reply order. Every list holds at least one label, because
     * each key comes from a label's own type name.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();

    /**
     * One flag per entry of typeList; the true entry marks the selected type, which is index 0
     * after loadData.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the selected type, read by position when a label is bound. All are
     * false after loadData, the first is true after a type click, and at most one is true at a
     * time.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ROLE_ID comes from the intent that started the host activity; if the extra is absent,
        // roleId is 0.
        Intent mIntent = getActivity().getIntent();
        roleId = mIntent.getIntExtra("ROLE_ID", 0);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Only the labels are requested here. Result pages are requested by the refresh and
        // load-more actions and by label clicks.
        appointment.findLabelByTypeList(roleId);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_budget, container, false);
        // The inflated frag_budget view is passed to BaseFragment.onCreateView in the container
        // position instead of the original container.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocks the rows' descendants from taking focus, so focusable views inside rows cannot
        // take focus from the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows scroll into the list's padding area instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is saved before searching so respListData can tell page 1, which
                // replaces the data, from later pages, which are appended.
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // Same as refresh: store the requested page, then search with the current label
                // filter.
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        // Must run before setAdapter and addItemDecoration, which read mBaseAdapter.
        initAdapter();

        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // getItemViewType returns the position itself, so only position 0, where
                // respListData puts the blank SearchBean, gets the header layout. Every other
                // position has its own view type and uses the answer layout.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).
                            inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // The header ignores its placeholder data. Each bind rebuilds both
                            // label grids from typeList, map and the status lists, so the
                            // selection survives rebinding.
                            holder.setText(R.id.item_coach_common_head_txt_title, "预算");
                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The type grid is built first, then the content grid: the type grid's
                            // bind writes into mTypeContentAdapter, which
                            // loadTypeContentRecycleView assigns on the very next call.
                            loadTypeRecycleView(typeRecyclerView);
                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                // Back closes the whole host activity, not just this fragment.
                                getActivity().finish();
                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    // Only back and search are routed to onItemClick for the header.
                    viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).
                            inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Rows other than position 0 hold the SearchBean objects from
                            // respListData.
                            SearchBean searchBean = (SearchBean) data;
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            // The score is shown with the suffix 分 appended.
                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            // A flag of 0 hides the badge; any other value shows it. is_question
                            // and is_appoint also control the quiz and booking price blocks below.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            // Concatenating with an empty string passes the count as text.
                            holder.setText(R.id.item_common_answer_txt_answer_num, "" + searchBean.getAnswer_num());
                            holder.setText(R.id.item_common_answer_txt_fans_num, "" + searchBean.getFans_num());
                            holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, searchBean.getQuestion_price() + "");
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, searchBean.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // position indexes the adapter data directly, because the header
                            // placeholder occupies index 0 of the same list.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                }

                // This is registered on whichever holder was built above. In answer rows, a tap on
                // the user name reaches onItemClick, which opens that user's home page.
                viewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }
        };
    }

    public void respListData(List<SearchBean> list) {
        // Ends the loading state first, even for a null or empty reply.
        mRefreshRecyclerView.endPage();

        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 replaces everything, so the header placeholder is inserted at index 0 of the
        // received list itself. Later pages are appended without one.
        if (mPage == 1) {
            list.add(0, new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (mPage == 1) {
            // On page 1 the list includes the placeholder, so one is subtracted. With mPageSize
            // 10, ten results make 11 items, 11 - 1 = 10, and another page is offered; seven
            // results give 8 - 1 = 7, and no more pages are offered.
            if (list.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // A later page with any count other than mPageSize ends paging. Exactly 10 items
            // offers the next page.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

    public void respLabelList(List<FindLabelByTypeListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Builds typeList, map and the status lists before showSwipeRefresh, because the header
        // bind reads them.
        loadData(list);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void loadTypeRecycleView(RecyclerView recyclerView) {

        // A fresh adapter is made each time the header binds; its data is typeList itself.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {


            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {


                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false),
                        new BaseViewHolder.Callbacks2() {

                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                String name = (String) data;
                                RadioButton view = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                view.setText(name);

                                // The selected type pushes its labels into the content grid while
                                // it binds. This is how the content grid gets its data after a
                                // header rebind.
                                if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                                    view.setChecked(true);
                                    mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                                } else {
                                    view.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                if (view.getId() == R.id.item_coach_common_head_radio_button) {
                                    RadioButton radio = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                    // Acts only when the click left the button checked.
                                    if (radio.isChecked()) {
                                        typePosition = position;
                                        // Single selection: all type flags are cleared, then the
                                        // clicked one is set and the grid is redrawn.
                                        for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                            radioButtonStatusList.set(i, false);
                                        }
                                        radioButtonStatusList.set(position, true);
                                        notifyDataSetChanged();
                                        // The label flags are rebuilt for the new type's label
                                        // count, with its first label preselected. set(0) cannot
                                        // fail, because every map list has at least one label.
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        checkBoxStatusList.set(0, true);
                                        mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                        // The search filter becomes the first label of the new
                                        // type, matching the preselected check box.
                                        labelId = map.get(typeList.get(position)).get(0).getId();
                                        // The search starts again from page 1, so mPage is reset
                                        // before the request and the reply replaces the list.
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
        // Each header bind calls this again on the same RecyclerView, so the spacing decoration is
        // added only once instead of stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        // Kept in a field because the type grid's bind and click handlers feed its data.
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                FindLabelByTypeListBean bean = (FindLabelByTypeListBean) data;
                                CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                                checkBox.setText(bean.getName());
                                // The flag list is indexed by adapter position. It is sized to the
                                // selected type's label count, which is the same list this adapter
                                // shows.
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
                                    // isChecked is read after the tap has toggled the box. Checked
                                    // means this label was chosen; unchecked means it was
                                    // deselected.
                                    if (checkBox.isChecked()) {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                        // Single selection: all flags are rebuilt as false for the
                                        // current type's labels, then only the clicked one is set.
                                        // The rebuild uses typePosition, which the type grid keeps
                                        // equal to the type being shown.
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        checkBoxStatusList.set(position, true);
                                        notifyDataSetChanged();
                                        labelId = findLabelByTypeListBean.getId();
                                    } else {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        notifyDataSetChanged();
                                        // Deselecting resets the label filter to 0, the same value
                                        // labelId starts with.
                                        labelId = 0;
                                    }
                                    // Both branches restart the results from page 1 with the new
                                    // filter.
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
        // Same single-decoration guard as the type grid, since this also runs on each header bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    private void loadData(List<FindLabelByTypeListBean> list) {
        String type = null;
        // A type name is added whenever it differs from the previous label's, so the reply is
        // expected to be grouped by type. For example, types A, A, B give typeList [A, B]. A name
        // that reappears after another type is added to typeList a second time.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                type = list.get(i).getTypeName();
                typeList.add(list.get(i).getTypeName());
            } else if (!list.get(i).getTypeName().equals(type)) {
                type = list.get(i).getTypeName();
                typeList.add(list.get(i).getTypeName());
            }
        }
        // Each type's list keeps the labels in reply order. map.put with a repeated name rebuilds
        // the same list.
        for (String str : typeList
                ) {
            List<FindLabelByTypeListBean> mList = new ArrayList<>();
            for (FindLabelByTypeListBean bean : list
                    ) {
                if (str.equals(bean.getTypeName())) {
                    mList.add(bean);
                }
            }
            map.put(str, mList);
        }

        // An empty reply leaves both status lists untouched. Otherwise the first type is selected
        // and none of its labels are.
        if (map.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            // Sized to the first type's labels, because the content grid starts on that type.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }

    }

    /**
     * Creates the fragment with no arguments; roleId comes from the host activity's intent
     * instead.
     */
    public static BudgetFragment newInstance() {
        return new BudgetFragment();
    }
}
