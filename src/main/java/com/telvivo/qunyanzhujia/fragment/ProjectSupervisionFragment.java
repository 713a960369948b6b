/*
 * Lists answer providers (SearchBean rows) for one role, filtered by a two-level label choice: a
 * grid of type radio buttons and a grid of label check boxes for the selected type, both drawn
 * inside the header row of the main list. loadData asks the appointment for labels, and
 * respLabelList groups them into typeList and map and seeds the selection lists. Search results
 * come back through respListData, which puts an empty placeholder bean at index 0 on page 1 to
 * carry the header. typePosition, labelId, mPage and the two status lists are shared: clicks
 * change them, binds read them, and each filter click restarts the search at page 1.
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
import com.telvivo.qunyanzhujia.appointer.ProjectSupervisionAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工程监理
 */
public class ProjectSupervisionFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    private ProjectSupervisionAppointment appointment;
    /**
     * Read from the hosting activity's intent extra "ROLE_ID" in onCreate, 0 when absent, and sent
     * with every label and search request.
     */
    private int roleId;
    /**
     * Page most recently requested; respListData uses it to choose between replacing the list
     * (page 1) and appending.
     */
    private int mPage;
    /**
     * Used by refresh and load-more and by the has-more check; the filter click handlers pass the
     * literal 10 instead of this field.
     */
    private int mPageSize = 10;

    private BaseAdapter mBaseAdapter;
    /**
     * Index into typeList of the selected type; label clicks use it to size checkBoxStatusList.
     */
    private int typePosition;
    /**
     * Type names in the order their runs first appear in the label response.
     */
    private List<String> typeList;
    /**
     * Type name to every label carrying that type name.
     */
    private Map<String, List<FindLabelByTypeListBean>> map;
    /**
     * Parallel to typeList; the single true entry marks the checked type.
     */
    private List<Boolean> radioButtonStatusList;
    /**
     * Parallel to the selected type's label list; at most one entry is true, and all false means
     * no label filter.
     */
    private List<Boolean> checkBoxStatusList;

    /**
     * Label id sent to search; 0 while no label is checked.
     */
    private int labelId;

    /**
     * Adapter of the label grid, recreated on each header bind and fed by the type radio bind.
     */
    private BaseAdapter mTypeContentAdapter;

    public static ProjectSupervisionFragment newInstance() {
        ProjectSupervisionFragment fragment = new ProjectSupervisionFragment();
        return fragment;
    }

    public ProjectSupervisionFragment() {
        // The appointment is given this fragment and answers through respLabelList and
        // respListData.
        appointment = new ProjectSupervisionAppointment(this);
        typePosition = 0;
        typeList = new ArrayList<>();
        map = new HashMap<>();
        radioButtonStatusList = new ArrayList<>();
        checkBoxStatusList = new ArrayList<>();
        labelId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_project_supervision, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps descendants, such as the nested grids in the header, from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);

        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more both store the page and search with the current labelId and
        // roleId; results return through respListData.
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

        // The adapter must exist before it is set and before its item decoration is requested.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void loadData() {
       // Only the labels are requested here; the first result list follows after respLabelList.
       appointment.findLabelByTypeList(roleId);
    }

    @Override
    protected void setListener() {

    }


    private void initAdapter() {

        // Because getItemViewType returns the position, view type 0 is only ever position 0 (the
        // header), and every other row gets its own view type with the answer layout.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder viewHolder = null;

                if(viewType == 0){
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object data) {

                            viewHolder.setText(R.id.item_coach_common_head_txt_title, "工程监理");

                            RecyclerView typeRecyclerView = (RecyclerView) viewHolder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // Both nested grids are rebuilt on every header bind; the type bind
                            // reads mTypeContentAdapter, which the next call assigns.
                            loadTypeRecycleView(typeRecyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) viewHolder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder viewHolder, View view, int position) {

                            int id = view.getId();
                            if(id == R.id.item_coach_common_head_txt_back){

                                getActivity().finish();
                            }else if(id == R.id.item_coach_common_head_txt_search){

                                // Opens the search screen with the argument 2.
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });

                    // Routes back and search taps to onItemClick above.
                    viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);

                }else {

                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object data) {

                            // Rows at positions 1 and up hold real SearchBean results.
                            SearchBean item = (SearchBean) data;

                            ImageDisplayUtil.displayAvatarFormUrl(item.getHead_img(), (ImageView) viewHolder.getView(R.id.item_common_answer_img_head));
                            viewHolder.setText(R.id.item_common_answer_txt_user_name, item.getNick_name());
                            viewHolder.setText(R.id.item_common_answer_txt_score, item.getScore() + "分");

                            // For each flag, 0 hides the badge and any other value shows it.
                            viewHolder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(item.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            viewHolder.getView(R.id.item_common_answer_txt_vip).setVisibility(item.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            viewHolder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            viewHolder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);

                            viewHolder.setText(R.id.item_common_answer_txt_answer_num, "" + item.getAnswer_num());
                            viewHolder.setText(R.id.item_common_answer_txt_fans_num, "" + item.getFans_num());

                            viewHolder.setText(R.id.item_common_answer_txt_label, "" + item.getRole_name());

                            // The quiz and booking price sections follow the same flags as their
                            // badges.
                            viewHolder.getView(R.id.item_common_answer_layout_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            viewHolder.setText(R.id.item_common_answer_txt_quiz_price, "" + item.getQuestion_price());

                            viewHolder.getView(R.id.item_common_answer_layout_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            viewHolder.setText(R.id.item_common_answer_txt_booking_price, "" + item.getAppoint_price());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder viewHolder, View view, int position) {

                            // getData includes the placeholder at index 0, so adapter positions
                            // index the list directly.
                            SearchBean item = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), item.getId());
                        }
                    });

                }

                // Applied to both branches; for answer rows a user-name tap opens that user's
                // personal home page.
                viewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int listSize = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                // One view type per position.
                return position;
            }
        };

    }

    /**
     * 填充数据
     *
     * @param list
     */
    public void respListData(List<SearchBean> list) {
        // Called first so the loading state ends even for an empty result.
        mRefreshRecyclerView.endPage();
        // A null response is treated as an empty page.
        if (list == null) {
            list = new ArrayList<SearchBean>();
        }
        if (mPage == 1) {
            // The empty bean is the header placeholder; the header bind ignores its data. It is
            // inserted into the incoming list itself.
            SearchBean bean = new SearchBean();
            list.add(0, bean);
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }

        if (mPage == 1) {
            // Page 1 carries the placeholder, so one is subtracted: 10 results give size 11, and
            // 11 - 1 = 10 calls showNextMore(1); 7 results give size 8, so 7 != 10 calls
            // showNoMore.
            if ((list.size() - 1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no placeholder: 10 results offer another page, while 3 results call
            // showNoMore.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * 获取标签列表分类数据
     *
     *
     * @param list
     */
    public void respLabelList(List<FindLabelByTypeListBean> list) {

        // A null response is treated as an empty list.
        if(list == null){
            list = new ArrayList<FindLabelByTypeListBean>();
        }

        // Calls the private list overload below, not the lifecycle loadData.
        loadData(list);

        // Called only after typeList, map and the status lists are filled, because header binds
        // index into them.
        mRefreshRecyclerView.showSwipeRefresh();
    }


    /**
     * Builds a 4-column grid of type radio buttons over typeList.
     */
    private void loadTypeRecycleView(RecyclerView recyclerView){

        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object data) {

                        String type = (String) data;
                        RadioButton radioButton = (RadioButton) viewHolder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(type);
                        // Selection is read from radioButtonStatusList by adapter position; the
                        // checked type's bind also pushes that type's labels into the label grid.
                        if(radioButtonStatusList.get(viewHolder.getAdapterPosition())){
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(viewHolder.getAdapterPosition())));
                        }else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {

                        int id = view.getId();
                        if(id == R.id.item_coach_common_head_radio_button){

                            RadioButton radioButton = (RadioButton) viewHolder.getView(R.id.item_coach_common_head_radio_button);
                            // Clicking an already-checked RadioButton leaves it checked, so
                            // reselecting the current type also resets its labels and searches
                            // again.
                            if(radioButton.isChecked()){
                                typePosition = position;

                                //重置RadioButton选中状态列表，选中打开，其余默认关闭
                                for (int i = 0; i < radioButtonStatusList.size(); i ++){
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                // Rebinds this type grid, so only the new type shows checked and
                                // its labels are pushed to the label grid.
                                notifyDataSetChanged();

                                //重置TypeContentRecyclerView的CheckBox选中状态列表，默认第一个打开，其余关闭
                                checkBoxStatusList.clear();
                                // Every type in typeList came from at least one label, so this
                                // list is never empty and the set(0, true) below stays in range.
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i ++){
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                //获取第一个
                                labelId = map.get(typeList.get(position)).get(0).getId();

                                //调用方法，获取列表
                                mPage = 1;
                                // Restarts at page 1 so respListData replaces the list and
                                // reinserts the header.
                                appointment.search(1, 10, labelId , roleId);
                            }

                        }
                    }
                });

                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return viewHolder;
            }
        };

        // The same RecyclerView is reused across header rebinds, so the decoration is added only
        // once; adding it every time would stack the spacing.
        recyclerView.setAdapter(baseAdapter);

        // 添加 ItemDecoration，间距
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Passes the typeList field itself as the adapter's data.
        baseAdapter.setData(typeList);
    }

    /**
     * Creates the label grid adapter without data; its labels arrive from the type radio bind.
     */
    private void loadTypeContentRecycleView(RecyclerView recyclerView){

        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object data) {

                        FindLabelByTypeListBean item = (FindLabelByTypeListBean) data;

                        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(item.getName());

                        // State comes from checkBoxStatusList by adapter position; a checked box
                        // gets white text and an unchecked one gets the primary text color.
                        if(checkBoxStatusList.get(viewHolder.getAdapterPosition())){
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        }else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {

                        FindLabelByTypeListBean item = (FindLabelByTypeListBean) getData().get(position);
                        int id = view.getId();

                        if(id == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // A CheckBox toggles before this runs, so isChecked is the new state.
                            // With labels [A, B, C] and B checked, tapping C gives [false, false,
                            // true] and C's id; tapping C again gives all false and labelId 0.
                            if (checkBox.isChecked()) {

                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                //重置TypeContentRecyclerView的CheckBox选中状态列表
                                checkBoxStatusList.clear();
                                // Sized from the selected type's labels so it matches what the
                                // grid is showing.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();

                                //获取标签id
                                labelId = item.getId();

                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));

                                //重置TypeContentRecyclerView的CheckBox选中状态列表
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }

                            // Both branches restart the search at page 1 with the updated labelId.
                            mPage = 1;
                            appointment.search(1, 10, labelId , roleId);
                        }
                    }
                });

                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return viewHolder;
            }
        };

        recyclerView.setAdapter(mTypeContentAdapter);

        // 添加 ItemDecoration，间距
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Splits the flat label response into types and their labels and seeds the selection state:
     * the first type is checked, all its labels are unchecked, and labelId stays 0.
     */
    private void loadData(List<FindLabelByTypeListBean> list){

        for(int i=0;i<list.size();i++){

            if(i == 0){
                typeList.add(list.get(i).getTypeName());
            }else {
                // Compares only with the most recently added name, so a type name is collapsed
                // only when it is adjacent: [X, X, Y, X] gives [X, Y, X].
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }

        // Each type collects every label with that name wherever it appears, by a full scan of the
        // list per type.
        for(String key:typeList){

            List<FindLabelByTypeListBean> itemList = new ArrayList<>();
            for(FindLabelByTypeListBean item:list){
                if(key.equals(item.getTypeName())){
                    itemList.add(item);
                }
            }

            map.put(key, itemList);
        }

        // With no labels the status lists stay empty, and typeList is empty too.
        if(map.size() > 0){

            for(int i=0;i<typeList.size();i++){

                if(i == 0){

                    radioButtonStatusList.add(true);

                }else {

                    radioButtonStatusList.add(false);

                }
            }

            // Sized for the first type's labels, which the radio bind pushes into the label grid
            // for position 0.
            for(int i=0;i<map.get(typeList.get(0)).size();i++){
                checkBoxStatusList.add(false);
            }
        }
    }

}
