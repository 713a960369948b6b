/*
 * Shows a paged list of search results topped by a two-level filter: a grid of type names and,
 * under it, a grid of labels for the checked type. loadData asks the appointment for the label
 * list, and respLabelList groups it into typeList and map and builds the selection flags. The
 * header row's bind then fills both grids from that state. Refresh, load-more and every filter
 * click call appointment.search with a page, labelId and roleId, and respListData puts the results
 * into the main adapter. mPage, labelId, typePosition and the two Boolean lists are shared by
 * these callbacks, so each handler updates them before it starts a search.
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
import com.telvivo.qunyanzhujia.appointer.MaterialsAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialsFragment extends BaseFragment {
    private MaterialsAppointment appointment = new MaterialsAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private BaseAdapter mTypeContentAdapter;

    /**
     * Page of the latest request; respListData reads it to choose between replacing and appending
     * the list, so it has to be set before each search.
     */
    private int mPage;
    private int mPageSize = 10;
    /**
     * Index in typeList of the checked type; the label click handler uses it to size
     * checkBoxStatusList to that type's labels.
     */
    private int typePosition = 0;
    /**
     * Type names in display order, one per cell of the type grid; they are also the keys of map.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Labels of each type, keyed by type name, as grouped by loadData.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One flag per entry of typeList; the entry that is true is drawn checked and supplies the
     * label grid's data.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the checked type; its indices follow the label grid's adapter
     * positions.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    private int roleId;
    /**
     * Label sent with each search; 0 is also the value set when every label is unchecked.
     */
    private int labelId = 0;


    public static MaterialsFragment newInstance() {
        return new MaterialsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Role id from the host activity's intent, 0 if the extra is absent; it is sent with every
        // request.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_materials, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more run the same search and differ only in the page the widget passes;
        // storing it in mPage lets respListData tell page 1 from later pages.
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

        // The adapter has to exist before it is attached and its item decoration is read.
        initAdapter();

        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void loadData() {
        // Only the labels of this role are requested here; respLabelList is the method that turns
        // such a list into the filter state.
        appointment.findLabelByTypeList(roleId);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds the main adapter: row 0 is the header with the title, both filter grids, back and
     * search, and every other row shows one SearchBean.
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                // getItemViewType returns the position, so only row 0 gets the header layout and
                // every other row gets its own view type with the answer layout.
                if (viewType == 0) {
                    baseViewHolder = new com.telvivo.base.lib.base.BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new com.telvivo.base.lib.base.BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(com.telvivo.base.lib.base.BaseViewHolder holder, Object data) {
                            holder.setText(R.id.item_coach_common_head_txt_title, "材料");
                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The type grid is set up before the label grid, and both are rebuilt
                            // each time the header is bound.
                            loadTypeRecycleView(typeRecyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);
                        }

                        @Override
                        public void onItemClick(com.telvivo.base.lib.base.BaseViewHolder holder, View v, int position) {
                            if (v.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (v.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    baseViewHolder = new com.telvivo.base.lib.base.BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new com.telvivo.base.lib.base.BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(com.telvivo.base.lib.base.BaseViewHolder holder, Object data) {
                            // Every row after the header holds a SearchBean; for each flag below,
                            // 0 hides its badge or section and any other value shows it.
                            SearchBean searchBean = (SearchBean) data;
                            //头像
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            //用户名
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            //积分
                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            //保证金
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            //会员
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            //问答
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            //约见
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            //回答数
                            holder.setText(R.id.item_common_answer_txt_answer_num, searchBean.getAnswer_num() + "");
                            //粉丝数
                            holder.setText(R.id.item_common_answer_txt_fans_num, searchBean.getFans_num() + "");
                            //标签
                            holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");
                            //问答布局
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            //问答价格
                            holder.setText(R.id.item_common_answer_txt_quiz_price, searchBean.getQuestion_price() + "");
                            //约见布局
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            //约见价格
                            holder.setText(R.id.item_common_answer_txt_booking_price, searchBean.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(com.telvivo.base.lib.base.BaseViewHolder holder, View v, int position) {
                            // position is the adapter position, so index 0 is the placeholder;
                            // rows after it open the home page of that row's user id.
                            SearchBean data = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), data.getId());
                        }
                    });
                }
                // Set on both kinds of holder; the header's onItemClick only reacts to the back
                // and search ids.
                baseViewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return baseViewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }
        };

    }

    /**
     * Handles one page of search results and updates the load-more state of the list widget.
     */
    public void respListData(List<SearchBean> list) {
        mRefreshRecyclerView.endPage();
        if (list == null) {
            // A null result is treated as an empty page, so page 1 still gets its header row.
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            // It goes in at index 0 of the received list, which then becomes the adapter's data,
            // so position 0 maps to the header view type.
            list.add(0, new SearchBean());//占位布局对象
            mBaseAdapter.setData(list);
        } else {
            // Later pages are appended with no placeholder.
            mBaseAdapter.addItems(list);
        }
        if (mPage == 1) {
            // With mPageSize 10, a full first page of 10 results plus the placeholder gives size
            // 11, and 11 - 1 = 10 offers the next page; 7 results give 8, and 8 - 1 = 7 shows no
            // more.
            if (list.size() - 1 != mPageSize) { //因为第一个加了占位布局，所以应该size-1才是数据
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // A later page of any size other than mPageSize ends paging; the filter handlers
            // search with 10, which equals mPageSize.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * A null list becomes empty, so loadData adds no types and leaves the flag lists as they were.
     */
    public void respLabelList(List<FindLabelByTypeListBean> list) {
        if (list == null) {
            list = new ArrayList();
        }
        loadData(list);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Builds a fresh adapter for the type grid, in four columns, on every header bind, with
     * typeList as its data.
     */
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        BaseAdapter typeAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String type = (String) data;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(type);
                        // The checked type's bind also pushes that type's labels into the label
                        // grid, which gets its data only here and in the type click handler.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // Acts only when the radio button is checked after the click.
                        if (v.getId() == R.id.item_coach_common_head_radio_button
                                && ((RadioButton) holder.getView(R.id.item_coach_common_head_radio_button)).isChecked()) {
                            typePosition = position;
                            // Makes the clicked type the only checked one, then redraws the type
                            // grid.
                            for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                radioButtonStatusList.set(i, false);
                            }
                            radioButtonStatusList.set(position, true);
                            notifyDataSetChanged();
                            // The label flags are rebuilt for the new type with its first label
                            // preselected and used as labelId; a type with labels [a, b, c] gives
                            // [true, false, false] and labelId set to a's id.
                            checkBoxStatusList.clear();
                            for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                checkBoxStatusList.add(false);
                            }
                            checkBoxStatusList.set(0, true);
                            mTypeContentAdapter.setData(map.get(typeList.get(position)));
                            labelId = map.get(typeList.get(position)).get(0).getId();
                            // The search restarts at page 1 with a fixed size of 10. mPage is set
                            // to 1 here, so respListData replaces the list.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return holder;
            }
        };
        recyclerView.setAdapter(typeAdapter);
        // The header may be bound again on the same RecyclerView; the count check stops spacing
        // decorations from piling up while the adapter and layout manager are replaced.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        // Kept in a field so the type grid can swap the label list; it starts with no data.
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean labelList = (FindLabelByTypeListBean) data;
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(labelList.getName());
                        // Checked state and text color both come from checkBoxStatusList at this
                        // adapter position: white when checked, the primary text color otherwise.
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
                        FindLabelByTypeListBean labelLists = (FindLabelByTypeListBean) getData().get(position);
                        if (v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Checking a box makes it the only checked label and sets labelId to
                            // its id; labels [a, b, c] with b clicked give [false, true, false].
                            // Unchecking clears every flag and sets labelId to 0.
                            if (checkBox.isChecked()) {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = labelLists.getId();
                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }
                            // Either way the search restarts at page 1, so respListData replaces
                            // the list and re-adds the header.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return holder;
            }
        };
        recyclerView.setAdapter(mTypeContentAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Groups the labels by type name; a name is appended to typeList only when it differs from the
     * last one appended, so input sorted by type such as A, A, B gives [A, B].
     */
    private void loadData(List<FindLabelByTypeListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                typeList.add(list.get(i).getTypeName());
            } else {
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }
        // Each type's list collects every label with that type name, in input order.
        for (String type : typeList) {
            List<FindLabelByTypeListBean> listLabels = new ArrayList<>();
            for (FindLabelByTypeListBean labelList : list) {
                if (type.equals(labelList.getTypeName())) {
                    listLabels.add(labelList);
                }
            }
            map.put(type, listLabels);
        }
        // The flags start with the first type checked and none of its labels checked.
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
