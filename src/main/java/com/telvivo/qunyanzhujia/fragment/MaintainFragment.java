/*
 * Shows a paged list of SearchBean entries for a role id read from the host activity's intent,
 * filtered by a label chosen in a header row at list position 0. The header holds two nested
 * grids: one radio button per label type, and one check box per label of the selected type. Their
 * selection flags live in radioButtonStatusList and checkBoxStatusList and are read by adapter
 * position. Label data arrives first through respLabelList, which groups it by type into typeList
 * and map. List requests go through MaintainAppointment.search, and respListData replaces the list
 * when mPage is 1 or appends to it otherwise, so any request meant to start a fresh list must set
 * mPage to 1 first.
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
import com.telvivo.qunyanzhujia.appointer.MaintainAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainFragment extends BaseFragment {

    /**
     * Created with this fragment; every label request and list search in this class goes through
     * it.
     */
    private MaintainAppointment appointment = new MaintainAppointment(this);

    private BaseAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;  //列表RecyclerView
    private RefreshRecyclerView mRefreshRecyclerView;
    /**
     * mPage holds the page of the latest request and decides in respListData whether the reply
     * replaces or extends the list; mPageSize is also the count used to judge whether another page
     * may exist.
     */
    private int mPage, mPageSize = 10;
    private int roleId;  //传递的角色id
    /**
     * 0 means no label filter: it is the starting value and the value restored when a label is
     * unchecked.
     */
    private int labelId = 0; //标签的id
    /**
     * Index into typeList of the selected type; label-grid clicks use it to size
     * checkBoxStatusList to that type's label count.
     */
    private int typePosition = 0;

    //typeList 标签分类集合    map里面装的是每种类型的标签组数集合
    private BaseAdapter mTypeContentAdapter;
    private List<String> typeList = new ArrayList<>();  //标签分类集合
    /**
     * Keyed by type name. Every name in typeList has an entry holding at least one label, because
     * names are only taken from labels that carry them.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<String, List<FindLabelByTypeListBean>>();
    /**
     * One flag per typeList entry, read by adapter position in the type grid; a type click leaves
     * exactly one flag true.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the selected type, read by adapter position in the label grid, so its
     * size must match the label list shown there.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    public static MaintainFragment newInstance() {
        MaintainFragment fragment = new MaintainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //得到传递过来的角色id
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup vieww = (ViewGroup) inflater.inflate(R.layout.frag_maintain, container, false);
        return super.onCreateView(inflater, vieww, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus keeps child views inside the list, such as the nested grids
        // and check boxes, from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Pull-to-refresh and load-more run the same search and differ only in the page number
        // that RefreshRecyclerView supplies. That number is stored in mPage before the request so
        // respListData can tell a first page from a later one.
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
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void loadData() {
        //请求标签数据
        appointment.findLabelByTypeList(roleId);
        //请求教练列表数据     在下一步findLabelByTypelist请求数据后使用
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // getItemViewType returns the position itself, so only position 0 gets view type 0
                // and the header layout. Every other position is its own type and is inflated as a
                // list row, so holders are never shared between positions.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(final BaseViewHolder holder, Object item) {
                                    holder.setText(R.id.item_coach_common_head_txt_title, "维护");
                                    RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                                    loadTypeRecycleView(typeRecyclerView);
                                    RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                                    // Runs after loadTypeRecycleView and replaces
                                    // mTypeContentAdapter with the adapter attached to this grid.
                                    // The type grid's bind pushes the selected type's labels into
                                    // whatever mTypeContentAdapter holds at that moment.
                                    loadTypeContentRecycleView(typeContentRecyclerView);
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                        getActivity().finish();
                                    } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                        AppPageDispatch.beginSearchActivity(getContext(),2);
                                    }
                                }
                            }
                    );
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    SearchBean bean = (SearchBean) item;
                                    ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(),(ImageView)holder.getView(R.id.item_common_answer_img_head));
                                    holder.setText(R.id.item_common_answer_txt_user_name, bean.getNick_name());
                                    holder.setText(R.id.item_common_answer_txt_score, bean.getScore()+"分");
                                    // Each flag hides its badge when it is 0 and shows it for any
                                    // other value; is_question and is_appoint also control the
                                    // whole quiz and booking price blocks further down.
                                    holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE :View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE :View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE :View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(bean.getIs_appoint() == 0 ? View.GONE :View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_answer_num, bean.getAnswer_num()+"");
                                    holder.setText(R.id.item_common_answer_txt_fans_num, bean.getFans_num()+"");
                                    holder.setText(R.id.item_common_answer_txt_label, bean.getRole_name()+"");
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(bean.getIs_question() == 0 ? View.GONE :View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, bean.getQuestion_price()+"");
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(bean.getIs_appoint() == 0 ?  View.GONE :View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_booking_price, bean.getAppoint_price()+"");
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // position indexes the adapter's full data, whose first
                                    // element is the header placeholder, so row positions start at
                                    // 1 and point straight at the SearchBean shown.
                                    SearchBean bean = (SearchBean) getData().get(position);
                                    AppPageDispatch.beginPersonalHomeActivity(getActivity(), bean.getId());
                                }
                            }
                    );
                }

                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int count = getData().size();
                //为了多布局需要,不设置默认ItemDecoration
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * Ends the refresh or load state first, then treats a null reply as an empty page. On page 1 a
     * blank SearchBean is inserted at index 0 as the header row before the list replaces the
     * adapter data; later pages are appended without one.
     */
    public void respListData(List<SearchBean> list) {
        mRefreshRecyclerView.endPage();
        if (list == null) list = new ArrayList<>();
        //如果是第一页就先设置数据集合，后面就添加在次集合
        if (mPage == 1) {
            list.add(0,new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (mPage == 1) {
            // On page 1 the size includes the header placeholder, so one is subtracted. For
            // example, 10 results give a size of 11, and 11 - 1 = 10 equals mPageSize, so another
            // page is offered; 7 results give 8 - 1 = 7, and no more is shown.
            if ((list.size()-1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no placeholder, so the size is compared directly: a full page of 10
            // offers the next page, and anything shorter, including an empty page, ends paging.
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    //响应标签数据
    public void respLabelList(List<FindLabelByTypeListBean> list) {
        // A null reply becomes an empty list, which adds nothing to typeList, map or either flag
        // list, so the header shows no types.
        if (list == null) {
            list = new ArrayList<>();
        }
        loadData(list);
        // Runs only after loadData(list) has filled the type and label state.
        mRefreshRecyclerView.showSwipeRefresh();
    }


    ///////////////////////////////RecycleView处理///////////////////////////////

    //加载标签类型集合数据
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        // A new adapter is made each time the header row is bound. Its bind and click code read
        // and write the fragment's typeList, map, radioButtonStatusList, checkBoxStatusList,
        // typePosition and labelId directly.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                String type = (String) item;
                                RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                radioButton.setText(type);
                                // holder.getAdapterPosition() indexes radioButtonStatusList, so
                                // that list needs one entry per typeList item; the checked type
                                // also loads its labels into the label grid.
                                if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                                    radioButton.setChecked(true);
                                    //得到内容集合的数据，然后设置数据
                                    mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                                } else {
                                    radioButton.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                if (view.getId() == R.id.item_coach_common_head_radio_button) {
                                    RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                    // Acts only when the tapped radio button reports checked;
                                    // every flag is cleared and the tapped one set, so exactly one
                                    // type stays selected.
                                    if (radioButton.isChecked()) {
                                        typePosition = position;
                                        for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                            radioButtonStatusList.set(i, false);
                                        }
                                        //然后再次给当前标签设置成true
                                        radioButtonStatusList.set(position, true);
                                        //刷新标签类型列表
                                        notifyDataSetChanged();
                                        //然后将处理点击的标签状态集合 清空
                                        checkBoxStatusList.clear();
                                        // Resizes checkBoxStatusList to the new type's label
                                        // count. map.get always finds a non-empty list here, so
                                        // setting index 0 below stays in range. Example: a type
                                        // with 3 labels gives [true, false, false].
                                        for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        //默认选中第一个checkbox
                                        checkBoxStatusList.set(0, true);
                                        mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                        //然后刷新列表数据  分类中的第一个
                                        //根据位置拿到当前按钮代表的list集合，然后拿标签id
                                        labelId = map.get(typeList.get(position)).get(0).getId();
                                        // Page size 10 and page 1 are fixed here, and mPage is set
                                        // to 1 so respListData replaces the list.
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
        recyclerView.setAdapter(baseAdapter);
        // The header can be bound more than once for the same RecyclerView, so the spacing
        // decoration is added only while none is present; otherwise the offsets would pile up on
        // each rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //开始加载数据
        baseAdapter.setData(typeList);
    }

    /**
     * Replaces mTypeContentAdapter on each header bind but sets no data itself; its labels arrive
     * when the type grid binds its checked entry.
     */
    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) item;
                                CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                                checkBox.setText(findLabelByTypeListBean.getName());
                                // Checked labels get white text and unchecked ones the primary
                                // text color, so the text color follows checkBoxStatusList on
                                // every rebind.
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
                                FindLabelByTypeListBean bean = (FindLabelByTypeListBean) getData().get(position);
                                if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                                    CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                                    // A check selects only this label and filters by its id; an
                                    // uncheck clears every flag and sets labelId back to 0. Either
                                    // way, at most one label filters the search, and the list
                                    // restarts from page 1 with a fixed page size of 10.
                                    if (checkBox.isChecked()) {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                        //然后再checkboxStatusList里面先全部清除  在把当前位置设为true
                                        checkBoxStatusList.clear();
                                        // Sized from the type at typePosition, which is the list
                                        // this grid shows, so position is in range for the set
                                        // call below.
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        checkBoxStatusList.set(position, true);
                                        notifyDataSetChanged();
                                        labelId = bean.getId();
                                    } else {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                        //取消设置的话，直接清空checkbox配置集合checkBoxStatusList
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        notifyDataSetChanged();
                                        labelId = 0; //标签id置为0
                                    }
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
            // Same once-only guard as in the type grid, for the same reason.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    //填充type和content内容
    private void loadData(List<FindLabelByTypeListBean> list) {
        // Appends to typeList, map and both flag lists without clearing them first. A name is
        // added only when it differs from the last name added, so grouped input A, A, B, B, C
        // gives [A, B, C], while A, B, A gives [A, B, A].
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                typeList.add(list.get(i).getTypeName());
            } else {
                  //注意因为typeList从0集合开始的，所以这里要减一
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }
        // For each type, the whole input is scanned for labels with exactly that name, so a type's
        // label list does not depend on how the input is grouped.
        for (String type : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeans = new ArrayList<>();
            for (FindLabelByTypeListBean f : list){
                if(type.equals(f.getTypeName())){
                    findLabelByTypeListBeans.add(f);
                }
            }
            // If a type appears twice in typeList, both entries map to the same full label list.
            map.put(type, findLabelByTypeListBeans);
        }
        //默认选择typeList集合里面的第一条数据
        // 然后拿到标签类型对应的标签List集合，初始化每个标签的选中状态
        if (map.size() > 0) {
            // One radio state per typeList entry, with the first type selected. No label starts
            // selected, and labelId stays 0.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            // Sized to the first type's label list, which is the list the label grid shows when
            // the first type's radio button binds as checked.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }
    }
}
