/*
 * Shows a paged list of answerer profiles under a header row whose two nested grids filter it: a
 * grid of label types as single-choice radio buttons and a grid of the checked type's labels as
 * checkboxes. loadData asks the appointment for labels by role, and respLabelList groups the reply
 * into typeList and map and sets up the flag lists both grids bind from. Refresh, load-more and
 * each filter tap call appointment.search with the page, labelId and roleId. respListData then
 * places the results, putting a placeholder at position 0 on page 1 for the header. mPage must be
 * set before each search because respListData reads it to choose between replacing and appending.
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
import com.telvivo.qunyanzhujia.appointer.SoftDecorationAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftDecorationFragment extends BaseFragment {

    private SoftDecorationAppointment appointment = new SoftDecorationAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Page of the search in flight, set before every search; respListData reads it to decide
     * whether the reply replaces the list (page 1) or is appended.
     */
    private int mPage;
    /**
     * Rows per page; respListData compares reply sizes with it to decide whether more pages
     * remain. The filter taps pass a literal 10, which is the same value.
     */
    private int mPageSize = 10;

    private BaseAdapter mBaseAdapter;
    //标签id
    private int labelId;
    //角色id
    private int roleId;

    /**
     * Index into typeList of the checked type; the label grid's click handler uses it to size
     * checkBoxStatusList to that type's labels.
     */
    private int typePosition = 0;

    /**
     * Type names in the order they appear, one entry per run of adjacent labels sharing a name;
     * one entry per type button.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Type name to every label carrying that name, built in loadData; each list has at least one
     * element because its key was taken from a label.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One flag per typeList entry, true for the checked type button; the type grid's bind reads it
     * by adapter position.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the checked type, true for the checked label; rebuilt whenever the
     * type or label choice changes so its size matches the label grid.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * Adapter of the label grid; replaced each time the header row binds, and filled by the type
     * grid's bind with the checked type's labels.
     */
    private BaseAdapter mTypeContentAdapter;

    public static SoftDecorationFragment newInstance() {
        SoftDecorationFragment fragment = new SoftDecorationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Role filter sent with both requests; taken from the hosting activity's intent, 0 when
        // the extra is missing.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_soft_decoration, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Descendants never take focus, so the rows and the header's nested grids cannot claim
        // focus inside the list.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more behave the same: record the page the widget asks for, then search
        // with the current label and role filters.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId, roleId);
            }
        });

        // The adapter must exist before setAdapter and before its item decoration is requested.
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
        // Starts with the label request; respLabelList builds the filter grids' state from its
        // reply.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewHolderType) {
                BaseViewHolder holder;
                // getItemViewType returns the position, so only position 0, the placeholder
                // respListData inserts on page 1, gets the header layout; every other position
                // gets the answer layout.
                if (viewHolderType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            holder.setText(R.id.item_coach_common_head_txt_title, "软装");

                            //筛选类型
                            RecyclerView typeRecyclerView = holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            loadTypeRecycleView(typeRecyclerView);

                            //筛选类型内容
                            RecyclerView typeContentRecyclerView = holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);
                        }
                        @Override
                        public void onItemClick(BaseViewHolder holder, final View v, final int position) {
                            // Back closes the hosting activity; search opens the search page.
                            if (v.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (v.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data1) {
                            // Each flag check below hides its view when the field is 0 and shows
                            // it otherwise, so the bond, VIP, quiz and booking badges and the quiz
                            // and booking price blocks follow the server's 0 or non-zero values.
                            SearchBean data = (SearchBean) data1;
                            ImageDisplayUtil.displayAvatarFormUrl(data.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, data.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, data.getScore() + "分");
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(data.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(data.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(data.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(data.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_answer_num, data.getAnswer_num() + "");
                            holder.setText(R.id.item_common_answer_txt_fans_num, data.getFans_num() + "");
                            holder.setText(R.id.item_common_answer_txt_label, data.getRole_name() + "");
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(data.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, data.getQuestion_price() + "");
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(data.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, data.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, final View v, int position) {
                            // Position counts the header too, so position 1 is the first search
                            // result.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                }
                // Runs for both holder kinds; in an answer row a tap on the user name reaches
                // onItemClick, which opens that person's home page by the row's id.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    public void respListData(List<SearchBean> data) {
        // Ends the widget's paging state for the request that returned, whether or not it brought
        // rows.
        mRefreshRecyclerView.endPage();
        if (data == null) {
            // A null reply is handled like an empty page, so page 1 still gets its header and the
            // no-more check still runs.
            data = new ArrayList<>();
        }

        if (mPage == 1) {
            // An empty SearchBean takes position 0 to stand for the header row; it is added to the
            // reply list itself, which now has one more element than the server sent.
            data.add(0, new SearchBean());
            mBaseAdapter.setData(data);
        } else {
            mBaseAdapter.addItems(data);
        }

        if (mPage == 1) {
            // Subtracts the header before comparing. Example: page 1 with 10 results gives 11
            // entries, 11 - 1 = 10, so a next page is offered; 7 results give 8 - 1 = 7 and paging
            // stops.
            if (data.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages carry no header: 10 rows offer another page, 4 rows end paging.
            if (data.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

    public void respLabelList(List<FindLabelByTypeListBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Filter state is built before the list is told to refresh, so a header bound afterwards
        // finds typeList and the flag lists filled.
        loadData(data);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 加载筛选类型
     */
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        BaseAdapter<Object> typeAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data1) {
                        String data = (String) data1;
                        RadioButton radioButton = holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(data);
                        // The checked type also fills the label grid with its labels, looked up by
                        // the type name at the same position.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);

                            //内容
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, final View v, final int position) {
                        if (v.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton button = holder.getView(R.id.item_coach_common_head_radio_button);
                            // The state is read after the tap; only a tap that leaves the button
                            // checked changes the filter.
                            boolean status = button.isChecked();
                            if (status) {//选中状态才获取位置

                                typePosition = position;
                                // Clears every flag, then sets the tapped one, so exactly one type
                                // is checked.
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();

                                //刷新内容数据
                                checkBoxStatusList.clear();
                                // Label flags are rebuilt to the new type's label count and the
                                // first is checked; set(0, ...) holds because every map entry has
                                // at least one label. Example: a type with 3 labels gives [true,
                                // false, false].
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                // The search filters by that first label, matching the checkbox
                                // just marked.
                                labelId = map.get(typeList.get(position)).get(0).getId();
                                // Starts a fresh search from page 1 with 10 rows; mPage is
                                // reset to 1.
                                mPage = 1;
                                appointment.search(1, 10, labelId, roleId);
                            }

                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return holder;
            }
        };
        recyclerView.setAdapter(typeAdapter);
        // The same RecyclerView comes back on every header bind; the count check keeps spacing
        // decorations from stacking. Four columns match the GridLayoutManager span below.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter.setData(typeList);
    }

    /**
     * 加载筛选类型内容
     */
    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean findLabelByTypeList = (FindLabelByTypeListBean) data;
                        CheckBox radioButton = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        radioButton.setText(findLabelByTypeList.getName());
                        // Read by adapter position, so checkBoxStatusList must hold one flag per
                        // label in this grid; the type click and loadData size it that way. The
                        // checked label gets white text, others the primary text color.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            radioButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, final View v, final int position) {
                        FindLabelByTypeListBean findLabelByTypeList = (FindLabelByTypeListBean) getData().get(position);
                        if (v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // As with the types, the state is read after the tap, so it tells
                            // whether the box was just checked or unchecked.
                            boolean status = checkBox.isChecked();
                            if (status) { //选中状态
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                checkBoxStatusList.clear();
                                // Rebuilding the flags with only the tapped position true makes
                                // the labels single-choice: checking one clears the others once
                                // notifyDataSetChanged rebinds them.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();

                                labelId = findLabelByTypeList.getId();
                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));

                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                // Unchecking the chosen label leaves none checked and sends
                                // labelId 0, the value labelId holds before any label is chosen.
                                labelId = 0;
                            }
                            // Any label change restarts from page 1, so respListData replaces the
                            // list and reinserts the header.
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
        // Same guard as the type grid: one spacing decoration across repeated header binds.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Appends to typeList, map and the flag lists as they stand. On an empty reply both loops do
     * nothing and no flags are added.
     */
    private void loadData(List<FindLabelByTypeListBean> data) {

        // A name is added only when it differs from the last one added, so names are taken per run
        // of adjacent labels. Example: labels typed A, A, B, A give typeList [A, B, A].
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                typeList.add(data.get(i).getTypeName());
            } else {
                FindLabelByTypeListBean findLabelByTypeListBean = data.get(i);
                if (!findLabelByTypeListBean.getTypeName().equals(typeList.get(typeList.size() - 1))) {//不相等
                    typeList.add(data.get(i).getTypeName());
                }
            }

        }

        // Groups labels by name across the whole reply, so a repeated name maps to one list
        // holding all its labels; in the example A maps to its three labels and both A buttons
        // show that list.
        for (String type : typeList) {
            List<FindLabelByTypeListBean> listContent = new ArrayList<>();
            for (FindLabelByTypeListBean bean : data) {
                if (type.equals(bean.getTypeName())) {
                    listContent.add(bean);
                }
            }
            map.put(type, listContent);
        }

        // Flags are counted from typeList.size(), so every type, repeated names included, has a
        // flag. The first type starts checked.
        if (map.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }

            // Label flags start all false for the first type, so no label is checked and labelId
            // keeps its value until a tap.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }
    }
}
