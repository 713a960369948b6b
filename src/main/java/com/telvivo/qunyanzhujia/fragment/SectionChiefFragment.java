/*
 * Builds a paged list of foreman profiles topped by a header row that filters the list by label
 * type and label. loadData asks the appointment for labels for roleId. respLabelList groups a
 * label list into typeList and map, seeds the selection flags and shows the refresh state. Each
 * header bind rebuilds a type grid and a label grid whose selection flags steer labelId. Every
 * refresh, load-more or filter click calls appointment.search with the current page, labelId and
 * roleId. respListData puts a placeholder at index 0 on page 1 so position 0 renders the header,
 * then decides whether more pages remain.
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
import com.telvivo.qunyanzhujia.appointer.SectionChiefAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：工长界面
 */
public class SectionChiefFragment extends BaseFragment {
    /**
     * Built with this fragment so it can call back into it; every search and label request goes
     * through it.
     */
    private SectionChiefAppointment appointment = new SectionChiefAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private BaseAdapter mTypeContentAdapter;
    /**
     * Page last requested; respListData reads it to choose between replacing and appending rows.
     */
    private int mPage;
    private int mPageSize = 10;
    /**
     * Index into typeList of the selected type, used by label clicks to size checkBoxStatusList.
     */
    private int typePosition = 0;
    /**
     * Read from the hosting activity's intent in onCreate, defaulting to 0 when the extra is
     * absent, and sent with every request.
     */
    private int roleId;
    /**
     * Type names in first-seen order; each index matches radioButtonStatusList and a cell in the
     * type grid.
     */
    private List<String>typeList = new ArrayList<>();
    /**
     * Type name to its labels; every list built by loadData holds at least one label, because each
     * name came from a label in the same data.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One flag per entry of typeList; type clicks keep exactly one set, and loadData sets the
     * first.
     */
    private List<Boolean>radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the selected type, matched to label grid positions; at most one is
     * set.
     */
    private List<Boolean>checkBoxStatusList = new ArrayList<>();
    /**
     * Id of the checked label sent to search; set to 0 when no label is checked and at start.
     */
    private int labelId = 0;
    public static SectionChiefFragment newInstance() {
        SectionChiefFragment sectionChiefFragment = new SectionChiefFragment();
        return sectionChiefFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than from fragment arguments, so it depends on the activity that hosts
        // this fragment.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_section_chief, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View convertView) {
        mRefreshRecyclerView = (RefreshRecyclerView) convertView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Refresh and load-more both store the page they are given and search with the current
        // labelId, so a filter chosen in the header stays in force while paging.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pageNo) {
                mPage = pageNo;
                appointment.search(mPage,mPageSize,labelId,roleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int pageNo) {
                mPage = pageNo;
                appointment.search(mPage,mPageSize,labelId,roleId);
            }
        });
        // The adapter must exist before it is attached and before its item decoration is read on
        // the next lines.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Starts the label request; the header grids stay empty until typeList and map are filled.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter(){
        // View type equals position (see getItemViewType), so position 0 gets the header layout
        // and every other position gets a profile row.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                switch (viewType) {
                    case 0:
                        baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false),
                                new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                holder.setText(R.id.item_coach_common_head_txt_title,"工长");
                                RecyclerView mTypeRecyclerView = holder.getView(R.id.item_coach_common_head_type_recyclerview);
                                // Runs on each header bind, so both grids get new adapters each
                                // time; the type grid is set up first and its bind pushes labels
                                // into mTypeContentAdapter, which the next call assigns.
                                loadTypeRecycleView(mTypeRecyclerView);
                                RecyclerView mTypeContentRecyclerView = holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                                loadTypeContentRecycleView(mTypeContentRecyclerView);
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int pos) {
                                if(v.getId() == R.id.item_coach_common_head_txt_back){
                                    getActivity().finish();
                                }else if(v.getId() == R.id.item_coach_common_head_txt_search){
                                    AppPageDispatch.beginSearchActivity(getContext(),2);
                                }
                            }
                        });
                        // Only the back and search views report clicks to onItemClick here; any
                        // other view id there does nothing.
                        baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                        break;
                    default:
                        baseViewHolder = new com.telvivo.base.lib.base.BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                                new com.telvivo.base.lib.base.BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                SearchBean searchBean = (SearchBean) data;
                                ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                                holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                                // Each flag maps 0 to GONE and any other value to VISIBLE;
                                // is_question also drives the quiz price layout below, and
                                // is_appoint the booking layout.
                                holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_answer_num, "" + searchBean.getAnswer_num());
                                holder.setText(R.id.item_common_answer_txt_fans_num, "" + searchBean.getFans_num());
                                holder.setText(R.id.item_common_answer_txt_label, "" + searchBean.getRole_name());
                                holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_quiz_price,"" + searchBean.getQuestion_price());
                                holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.item_common_answer_txt_booking_price,"" + searchBean.getAppoint_price());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int pos) {
                                // pos indexes getData directly, so the placeholder at index 0
                                // keeps row positions aligned with the SearchBean entries.
                                SearchBean searchBean = (SearchBean) getData().get(pos);
                                AppPageDispatch.beginPersonalHomeActivity(getActivity(),searchBean.getId());
                            }
                        });
                        break;
                }
                // Applied to whichever holder the switch built, so clicking the user name on a
                // profile row opens that user's home page.
                baseViewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }
            // Returning the position makes 0 the only header type and gives every other row its
            // own type, all handled by the default branch.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * The refresh view's paging state is ended first, then rows are replaced on page 1 or appended
     * on later pages; a null result counts as an empty page.
     */
    public void respListData(List<SearchBean> data) {
        mRefreshRecyclerView.endPage();
        if (data == null) {
            data = new ArrayList<>();
        }
        // The blank SearchBean at index 0 is the header placeholder and must be added before
        // setData so row positions start at 1.
        if(mPage == 1){
            data.add(0,new SearchBean());
            mBaseAdapter.setData(data);
        }else{
            mBaseAdapter.addItems(data);
        }
        if (mPage == 1) {
            // Page 1 holds the placeholder, so one is subtracted: 10 results become 11 entries, 11
            // - 1 = 10 equals mPageSize and the next page is offered; 7 results give 7 and the
            // list shows no more.
            if ((data.size()-1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            }else{
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {

            // Later pages have no placeholder; a full page of 10 offers another, anything shorter
            // ends paging.
            if (data.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            }else{
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    public void respLabelList(List<FindLabelByTypeListBean> data) {
        if(data == null){
            data = new ArrayList<>();
        }
        // The grouped labels must be in place before the refresh state is shown, since the header
        // reads typeList, map and the flags when it binds.
        loadData(data);
        mRefreshRecyclerView.showSwipeRefresh();
    }


    /**
     * 加载类型列表
     */
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false),
                        new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String type = (String) data;
                        RadioButton rb = holder.getView(R.id.item_coach_common_head_radio_button);
                        rb.setText(type);
                        // The flag list is read at the holder's adapter position, so it must be at
                        // least as long as typeList.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            rb.setChecked(true);
                            // Binding the selected type also loads that type's labels into the
                            // label grid, which fills it on first display.
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            rb.setChecked(false);
                        }
                    }
                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int pos) {
                        if (v.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton rb = holder.getView(R.id.item_coach_common_head_radio_button);
                            // Acts only when the click leaves the button checked; the flags then
                            // move to pos and the grid is redrawn.
                            if (rb.isChecked()) {
                                typePosition = pos;
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(pos, true);
                                notifyDataSetChanged();
                                // Rebuilt at the new type's label count, and the first label is
                                // selected; this is safe because each list in map has at least one
                                // entry.
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(pos)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(pos)));
                                // Switching type filters by the new type's first label, and paging
                                // restarts at 1 with size 10, the same as mPageSize.
                                labelId = map.get(typeList.get(pos)).get(0).getId();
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
        recyclerView.setAdapter(baseAdapter);
        // The header can bind many times on the same RecyclerView; adding the spacing only once
        // stops the gaps from growing with each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        baseAdapter.setData(typeList);
    }


    /**
     * 加载类型内容列表
     */
    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).
                        inflate(R.layout.item_coach_common_head_type_content, parent, false),
                        new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) data;
                        CheckBox cb = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        cb.setText(findLabelByTypeListBean.getName());
                        // Checked labels get white text and unchecked ones the primary text color,
                        // so the color follows checkBoxStatusList.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            cb.setChecked(true);
                            cb.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            cb.setChecked(false);
                            cb.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int pos) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) getData().get(pos);
                        if (v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox cb = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // A checked box leaves only pos flagged and filters by its label id;
                            // an unchecked box clears every flag and resets labelId to 0.
                            if (cb.isChecked()) {
                                cb.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(pos, true);
                                notifyDataSetChanged();
                                labelId = findLabelByTypeListBean.getId();
                            } else {
                                cb.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }
                            // Any label change restarts from page 1 with size 10, so respListData
                            // will replace the rows and put the header placeholder back.
                            mPage = 1;
                            appointment.search(1,10,labelId,roleId);
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return baseViewHolder;
            }
        };
        recyclerView.setAdapter(mTypeContentAdapter);
        // Same guard as the type grid: spacing is added only the first time this RecyclerView is
        // set up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadData(List<FindLabelByTypeListBean> data) {
        // A type name is added when it differs from the last one added, so only adjacent repeats
        // merge: types A, A, B give [A, B].
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                typeList.add(data.get(i).getTypeName());
            } else {
                if (!data.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(data.get(i).getTypeName());
                }
            }
        }
        // Each type collects every label with that name across the whole list, keeping input
        // order.
        for (String type : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeanList = new ArrayList<>();
            for (FindLabelByTypeListBean findLabelByTypeListBean : data) {
                if (type.equals(findLabelByTypeListBean.getTypeName())) {
                    findLabelByTypeListBeanList.add(findLabelByTypeListBean);
                }
            }
            map.put(type, findLabelByTypeListBeanList);
        }
        // With no labels no flags are made. Otherwise the first type is selected and its labels
        // all start unchecked, matching labelId 0.
        if(map.size() > 0){
            for(int i = 0;i < typeList.size();i++){
                if(i == 0){
                    radioButtonStatusList.add(true);
                }else{
                    radioButtonStatusList.add(false);
                }
            }
            for(int i = 0;i < map.get(typeList.get(0)).size();i++){
                checkBoxStatusList.add(false);
            }
        }
    }
}
