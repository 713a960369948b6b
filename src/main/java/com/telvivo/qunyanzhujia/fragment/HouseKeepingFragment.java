/*
 * Shows a paged list of search results under a header that holds a grid of type buttons and a grid
 * of label check boxes. Label beans passed to respLabelList are grouped by type name into typeList
 * and map, and the first type starts out selected. Each time the header row is bound, both grids
 * are rebuilt from those lists. Each refresh, load-more, type click or label click calls
 * appointment.search with the current labelId and roleId. Results passed to respListData get a
 * placeholder row at index 0 on page 1 to carry the header. The shared flag lists
 * radioButtonStatusList and checkBoxStatusList decide what the two grid adapters draw as checked.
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
import com.telvivo.qunyanzhujia.appointer.HouseKeepingAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseKeepingFragment extends BaseFragment {

    private HouseKeepingAppointment appointment = new HouseKeepingAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Page of the latest request, set by every path before it searches; respListData reads it to
     * choose between replacing and appending rows.
     */
    private int mPage;
    private BaseAdapter mBaseAdapter;
    private int mPageSize = 10;
    /**
     * Index into typeList of the selected type button; the label grid's click handler sizes its
     * flag list from this type's labels.
     */
    private int typePosition = 0;
    /**
     * Type names in the order their runs appear in the label data; a name is added only when it
     * differs from the one before, so a name whose beans are not adjacent appears more than once.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Maps each type name to every bean with that name, in input order; each list holds at least
     * one bean, since every key was taken from a bean.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    private BaseAdapter mTypeContentAdapter;
    /**
     * One checked flag per entry of typeList; once loadData has run on a non-empty list exactly
     * one is true, and each type click keeps it that way.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One checked flag per label of the selected type; at most one is true at any time.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    /**
     * Label sent with every search; it is 0 until a label is checked and goes back to 0 when the
     * checked label is unchecked.
     */
    private int labelId = 0;
    private int roleId;//角色ID

    public static HouseKeepingFragment newInstance() {
        HouseKeepingFragment fragment = new HouseKeepingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity's intent with a default of 0, and sent with both the label
        // request and every search.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_house_keeping, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View mView) {
        mRefreshRecyclerView = mView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);


        // Refresh and load-more share one body: the page the widget hands over is stored in mPage
        // before searching, because respListData relies on it to merge the response.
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

        //填充recycleview
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        //设置整体布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Only the labels are requested here; the result list is not searched directly, and
        // respLabelList shows the swipe refresh once the labels are grouped.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {

        // Position 0 holds the header built from the label lists; every other position is a
        // SearchBean result row.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // getItemViewType below returns the position, so viewType and resId are both the
                // row's position, and only position 0 gets the header holder; every other position
                // gets a result holder.
                int resId = getItemViewType(viewType);
                BaseViewHolder contentHolder;
                if (resId == 0) {
                    //头布局
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            //设置数据
                            holder.setText(R.id.item_coach_common_head_txt_title, "家政");
                            //类型按钮
                            RecyclerView mRecycler = holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // Both grids are rebuilt with new adapters on every bind of the
                            // header. loadTypeContentRecycleView leaves its adapter empty; the
                            // label grid gets its rows when the checked type button is bound.
                            loadTypeRecycleView(mRecycler);

                            RecyclerView mRecyclerView = holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(mRecyclerView);

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            // The back text finishes the host activity; the search text opens the
                            // search screen with the argument 2.
                            if (v.getId() == R.id.item_coach_common_head_txt_back) {
                                //退出
                                getActivity().finish();
                            } else if (v.getId() == R.id.item_coach_common_head_txt_search) {
                                //查询
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    };
                    contentHolder = new BaseViewHolder(
                            LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), callbacks);

                    contentHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);

                } else {
                    //内容
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Only positions other than 0 get this holder, so data here is always
                            // a result row and never the header placeholder.
                            SearchBean mData = (SearchBean) data;
                            //用户头像
                            ImageDisplayUtil.displayAvatarFormUrl(mData.getHead_img(), ((ImageView) holder.getView(R.id.item_common_answer_img_head)));
                            //用户昵称
                            holder.setText(R.id.item_common_answer_txt_user_name, mData.getNick_name());
                            //用户积分
                            holder.setText(R.id.item_common_answer_txt_score, mData.getScore() + "分");
                            //是否缴纳保证金
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(mData.getIs_bond() != 0 ? View.VISIBLE : View.GONE);
                            //是否vip
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(mData.getIs_vip() != 0 ? View.VISIBLE : View.GONE);
                            //是否开启我的提问
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(mData.getIs_question() != 0 ? View.VISIBLE : View.GONE);
                            //是否开启预约
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(mData.getIs_appoint() != 0 ? View.VISIBLE : View.GONE);
                            //回答数量
                            holder.setText(R.id.item_common_answer_txt_answer_num, mData.getAnswer_num() + "");
                            //粉丝数量
                            holder.setText(R.id.item_common_answer_txt_fans_num, mData.getFans_num() + "");
                            //标签
                            holder.setText(R.id.item_common_answer_txt_label, mData.getRole_name() + "");
                            //有偿提问按钮
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(mData.getIs_question() != 0 ? View.VISIBLE : View.GONE);
                            //提问价格
                            holder.setText(R.id.item_common_answer_txt_quiz_price, mData.getQuestion_price() + "");
                            //预约按钮
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(mData.getIs_appoint() != 0 ? View.VISIBLE : View.GONE);
                            //预约价格
                            holder.setText(R.id.item_common_answer_txt_booking_price, mData.getAppoint_price() + "");

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View v, int position) {
                            // position indexes the adapter's data, which includes the placeholder
                            // at 0, so it lines up with the tapped row.
                            SearchBean mData = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), mData.getId());
                        }
                    };

                    contentHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), callbacks);
                }
                // Set on the header holder as well as on result holders; on a result row a tap on
                // the user name reaches onItemClick, which opens that user's home page.
                contentHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return contentHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int count = getData().size();

            }

            @Override
            public int getItemViewType(int position) {
                // Returns the position itself as the view type; getViewHolder depends on this to
                // tell the header at 0 from result rows.
                return position;
            }
        };

    }

    //设置搜索结果数据
    public void respListData(List<SearchBean> mData) {
        // Ends the widget's page state first, treats a null result as an empty page, then merges
        // by mPage and decides whether more pages remain.
        mRefreshRecyclerView.endPage();
        //判空检测
        if (mData == null) mData = new ArrayList<>();
        //加载数据
        if (mPage == 1) {
            //添加头布局
            mData.add(0, new SearchBean());
            // On page 1 an empty SearchBean has just been put at index 0 of the list passed in, so
            // the header always sits at position 0, even when no rows came back.
            mBaseAdapter.setData(mData);
        } else {
            mBaseAdapter.addItems(mData);
        }
        if (mPage == 1) {
            // The placeholder is left out of the count: a full first page of 10 rows gives size
            // 11, and 11 - 1 = 10 leads to showNextMore; 7 rows give 8 - 1 = 7 and showNoMore; a
            // null result leaves only the header, 0 rows, and no more.
            if (mData.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else if (mData.size() != mPageSize) {
            // Later pages carry no placeholder, so the raw size is compared: 10 rows keep loading
            // open, 4 rows end it.
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    protected void setListener() {

    }


    //设置标签获取数据
    public void respLabelList(List<FindLabelByTypeListBean> mData) {
        // loadData appends to typeList, map and both flag lists and clears none of them, so each
        // call adds to what earlier calls left.
        if (mData == null) mData = new ArrayList<>();

        loadData(mData);

        // Runs only after the labels are grouped, so the header binds from filled lists.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    //类型recyclerview
    private void loadTypeRecycleView(RecyclerView recyclerView) {
        //适配器
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String s = (String) data;
                        RadioButton rb = holder.getView(R.id.item_coach_common_head_radio_button);
                        rb.setText(s);
                        // The adapter position indexes radioButtonStatusList, which runs parallel
                        // to typeList; binding the checked button also hands that type's labels to
                        // mTypeContentAdapter.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            rb.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            rb.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        if (v.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton rb = holder.getView(R.id.item_coach_common_head_radio_button);
                            if (rb.isChecked()) {
                                typePosition = position;

                                // Every flag is cleared and only the tapped one set, then the grid
                                // redraws, so exactly one button shows as checked.
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }

                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();

                                // Label flags are rebuilt to the new type's label count, and index
                                // 0 is set true; this cannot go out of range because every list in
                                // map holds at least one bean.
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }

                                checkBoxStatusList.set(0, true);

                                mTypeContentAdapter.setData(map.get(typeList.get(position)));

                                // The type's first label becomes the search filter, matching the
                                // flag set at index 0; a type whose labels have ids 7 and 9
                                // searches with labelId 7.
                                labelId = map.get(typeList.get(position)).get(0).getId();

                                // A new type or label choice always searches from page 1 with a
                                // fixed size of 10, which matches mPageSize, so respListData's
                                // paging check still holds. mPage is reset to 1 here, so
                                // respListData replaces the rows and rebuilds the header.
                                mPage = 1;
                                appointment.search(1, 10, labelId, roleId);

                            }
                        }
                    }
                };
                BaseViewHolder mForumsViewHolder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), callbacks);

                mForumsViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return mForumsViewHolder;
            }
        };

        //设置适配器
        recyclerView.setAdapter(mBaseAdapter);
        // The header bind calls this on the same RecyclerView each time, and each call would add
        // another spacing decoration, so one is added only when none is present. The adapter set
        // above is a local that shadows the field mBaseAdapter.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        //整体布局
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        //设置数据
        mBaseAdapter.setData(typeList);
    }


    //类型内容recyclerview
    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        //适配器
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean mData = (FindLabelByTypeListBean) data;
                        CheckBox mCheckBox = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        mCheckBox.setText(mData.getName());
                        // Checked state and text colour both follow checkBoxStatusList at the
                        // adapter position: checked labels get white text, others the primary text
                        // colour.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            mCheckBox.setChecked(true);
                            mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            mCheckBox.setChecked(false);
                            mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        FindLabelByTypeListBean mData = (FindLabelByTypeListBean) getData().get(position);
                        if (v.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox mCheckBox = holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // A box that reads as checked becomes the only true flag and its label
                            // id is sent; a box that reads as unchecked clears every flag and
                            // sends labelId 0.
                            if (mCheckBox.isChecked()) {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                // The flag count comes from the selected type's label list, the
                                // same list last given to this adapter, so flags and rows stay
                                // aligned by index.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = mData.getId();
                            } else {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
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
                BaseViewHolder mForumsViewHolder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), callbacks);

                mForumsViewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return mForumsViewHolder;
            }
        };

        //设置适配器
        recyclerView.setAdapter(mTypeContentAdapter);
        //内容间距设置
        if (recyclerView.getItemDecorationCount() == 0) {
            // Same guard as the type grid: repeated header binds reuse this RecyclerView, and only
            // one spacing decoration is kept.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        //整体布局
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

    }

    //加载数据
    private void loadData(List<FindLabelByTypeListBean> mData) {
        //遍历出父类名称
        for (int i = 0; i < mData.size(); i++) {
            // Names are collected run by run, each compared only with the last one added: input A,
            // A, B, A gives typeList A, B, A.
            if (i == 0) {
                typeList.add(mData.get(i).getTypeName());
            } else {
                String tempString = mData.get(i).getTypeName();
                if (!tempString.equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(mData.get(i).getTypeName());
                }
            }
        }

        //获取类型的子列表
        for (String s : typeList) {
            // Every bean with the name is gathered in input order; in the A, B, A example both A
            // entries map to the same three beans, the second put replacing the first with an
            // equal list.
            List<FindLabelByTypeListBean> tempList = new ArrayList<>();
            for (FindLabelByTypeListBean bean : mData) {
                if (s.equals(bean.getTypeName())) {
                    tempList.add(bean);
                }
            }
            map.put(s, tempList);
        }

        // The first type starts out selected. There is one radio flag per entry in typeList, even
        // when names repeat, so every type button has a flag. No label starts out
        // checked, so labelId stays 0 until the user picks one.
        if (map.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }

            // Flags start sized to the first type's labels, the list the type grid hands to the
            // label grid when button 0 is bound.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }

        }

    }
}
