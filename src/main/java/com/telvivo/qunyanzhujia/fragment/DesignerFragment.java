/*
 * Shows a paged list of designer profiles below a header row that lets the user filter by label
 * type and by label. loadData asks the appointment object for the labels for roleId. respLabelList
 * groups those labels into typeList and map and seeds the selection flag lists, and respListData
 * takes each page of SearchBean results. The header is a blank bean placed at position 0 of page
 * 1. Its bind builds two nested grids: one radio button per type name and one check box per label
 * of the selected type. Picking a type or label updates labelId and the shared flag lists, resets
 * mPage to 1 and searches again, while the refresh and load-more actions page through results with
 * the current labelId.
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
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DesignerFragmentAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main adapter keeps position 0 for the header row, so every index used by the designer rows
 * already counts that header.
 */
public class DesignerFragment extends BaseFragment {

    /**
     * Built with this fragment; every label lookup and search here goes through it, with roleId
     * passed along.
     */
    private DesignerFragmentAppointment appointment = new DesignerFragmentAppointment(this);

    /**
     * Read from the host activity's ROLE_ID intent extra, or 0 when the extra is absent; it is
     * sent with the label lookup and with every search.
     */
    private int roleId;
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Last page requested; respListData reads it to choose between replacing the list with a
     * header (page 1) and appending.
     */
    private int mPage;
    /**
     * Page size for the refresh and load-more actions; the header filters pass a literal 10, which
     * matches it.
     */
    private int mPageSize = 10;
    /**
     * Index into typeList of the selected type; label clicks use it to size checkBoxStatusList.
     */
    private int typePosition = 0;
    /**
     * Type names in the order they appear in the label response, parallel to
     * radioButtonStatusList.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Maps a type name to all labels of that type. Each list has at least one entry, because every
     * name in typeList was taken from a label.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    private BaseAdapter mTypeContentAdapter;
    /**
     * One flag per entry of typeList; the flag that is true marks the type whose labels the
     * content grid shows.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the selected type, indexed by content-grid adapter position; the click
     * handlers leave at most one true.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    /**
     * Label filter sent with each search; it is 0 until a label is picked and becomes 0 again
     * after a label is unchecked.
     */
    private int labelId = 0;

    public static DesignerFragment newInstance() {
        DesignerFragment fragment = new DesignerFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so roleId is set before loadData and the refresh actions use it.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_designer, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps row children from taking focus away from the list itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Both actions store the page in mPage before searching, so respListData can tell a first
        // page from a later one.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize,labelId,roleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize,labelId,roleId);
            }
        });
        // initAdapter must run first, because the next two lines read mBaseAdapter and its item
        // decoration.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {

    }

    /**
     * Only fetches labels here; the designer list is filled by searches from the refresh and
     * load-more actions and from the filter clicks.
     */
    @Override
    public void loadData() {
        //findLabelByTypeList
        appointment.findLabelByTypeList(roleId);
    }

    /**
     * Builds the main list adapter: view type 0 is the header, and any other type is a designer
     * row.
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh;
                // getItemViewType returns the position, so only position 0 gets this header
                // layout.
                if (viewType == 0) {
                    vh = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder vh, Object bean) {
                            // The title is fixed text; the blank placeholder bean supplies nothing
                            // to the header.
                            vh.setText(R.id.item_coach_common_head_txt_title, "设计师");

                            RecyclerView typeRecyclerView = (RecyclerView) vh.getView(R.id.item_coach_common_head_type_recyclerview);
                            // Both nested grids are rebuilt on every header bind. The type grid's
                            // rows write into mTypeContentAdapter when bound, and the next call
                            // assigns that field to the content grid's new adapter.
                            loadTypeRecycleView(typeRecyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) vh.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View viewClicked, int position) {
                            // The back control closes the host activity, and the search control
                            // opens the search screen with argument 2.
                            if (viewClicked.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (viewClicked.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });
                    // Only these two child ids route clicks to onItemClick above.
                    vh.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    vh = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder vh, Object bean) {
                            // Rows after position 0 hold SearchBean values from the search
                            // response.
                            SearchBean item = (SearchBean) bean;

                            //头像
                            ImageView imgView = (ImageView) vh.getView(R.id.item_common_answer_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(item.getHead_img(),imgView);
                            //用户名
                            vh.setText(R.id.item_common_answer_txt_user_name, item.getNick_name());
                            //分数
                            vh.setText(R.id.item_common_answer_txt_score, item.getScore() + "分");
                            //缴纳保证金
                            vh.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(item.getIs_bond()==0?View.GONE:View.VISIBLE);
                            //认证达人
                            vh.getView(R.id.item_common_answer_txt_vip).setVisibility(item.getIs_vip()==0?View.GONE:View.VISIBLE);
                            //允许提问
                            vh.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(item.getIs_question()==0?View.GONE:View.VISIBLE);
                            //允许预约
                            vh.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(item.getIs_appoint()==0?View.GONE:View.VISIBLE);
                            //回答人数
                            vh.setText(R.id.item_common_answer_txt_answer_num, item.getAnswer_num() + "");
                            //关注人数
                            vh.setText(R.id.item_common_answer_txt_fans_num, item.getFans_num() + "");
                            //角色设定
                            vh.setText(R.id.item_common_answer_txt_label, item.getRole_name() + "");
                            //支付提问
                            vh.getView(R.id.item_common_answer_layout_quiz).setVisibility(item.getIs_question()==0?View.GONE:View.VISIBLE);
                            // Prices are set even when their block is GONE. Each block is visible
                            // only when is_question or is_appoint is non-zero, the same flags that
                            // drive the matching badges.
                            vh.setText(R.id.item_common_answer_txt_quiz_price, item.getQuestion_price() + "");
                            //约课价格
                            vh.getView(R.id.item_common_answer_layout_booking).setVisibility(item.getIs_appoint()==0?View.GONE:View.VISIBLE);
                            vh.setText(R.id.item_common_answer_txt_booking_price, item.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View viewClicked, int position) {
                            // position counts the header, and getData also holds the header at
                            // index 0, so the index matches the clicked row.
                            SearchBean mSearchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), mSearchBean.getId());
                        }
                    });
                }
                // Runs for both branches. On a designer row, a tap on the user name reaches
                // onItemClick, which opens that user's home page by id.
                vh.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return vh;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so a holder is reused only for the same
                // position; position 0 maps to the header in getViewHolder.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        };
    }

    /**
     * Handles one page of search results for the page stored in mPage.
     */
    public void respListData(List<SearchBean> mSearchBeanList) {
        // Ends the loading state before any branch runs, including for a null or empty result.
        mRefreshRecyclerView.endPage();

        // A null result is treated as an empty page, so page 1 still gets its header row.
        if (mSearchBeanList == null) {
            mSearchBeanList = new ArrayList<>();
        }


        if (mPage == 1) {
            // Inserts a blank SearchBean at index 0 of the received list to serve as the header
            // row; later pages are appended without one.
            mSearchBeanList.add(0, new SearchBean());
            mBaseAdapter.setData(mSearchBeanList);

        } else {
            mBaseAdapter.addItems(mSearchBeanList);
        }


        if (mPage == 1) {
            // Leaves the header out of the count. With mPageSize 10, a full first page gives 11
            // items and 11 - 1 = 10, so more is offered; 7 results give 8 items, and no more is
            // shown.
            if (mSearchBeanList.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no header, so a full page is exactly mPageSize; any shorter page,
            // including an empty one, ends paging.
            if (mSearchBeanList.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * A null result is treated as no labels, which leaves typeList, map and the flag lists
     * unchanged.
     */
    public void respLabelList(List<FindLabelByTypeListBean> data) {

        if (data == null) {
            data = new ArrayList<>();

        }
        // Fills typeList, map and the flag lists before showSwipeRefresh, so a header bound after
        // this finds them already sized.
        loadData(data);
        mRefreshRecyclerView.showSwipeRefresh();

    }


    private void loadTypeRadioGroup(RadioGroup radioGroup, BaseViewHolder vh) {
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                vh.getView(R.id.item_coach_common_head_radio_button1).setVisibility(View.VISIBLE);
            } else if (i == 1) {
                vh.getView(R.id.item_coach_common_head_radio_button2).setVisibility(View.VISIBLE);
                vh.getView(R.id.item_coach_common_head_view2).setVisibility(View.VISIBLE);
            } else if (i == 2) {
                vh.getView(R.id.item_coach_common_head_radio_button3).setVisibility(View.VISIBLE);
                vh.getView(R.id.item_coach_common_head_view3).setVisibility(View.VISIBLE);
            } else if (i == 3) {
                vh.getView(R.id.item_coach_common_head_radio_button4).setVisibility(View.VISIBLE);
                vh.getView(R.id.item_coach_common_head_view4).setVisibility(View.VISIBLE);
            }
        }
        radioGroup = (RadioGroup) vh.getView(R.id.item_coach_common_head_radio_group);
        radioGroup.check(R.id.item_coach_common_head_radio_button1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.item_coach_common_head_radio_button1:

                        break;
                    case R.id.item_coach_common_head_radio_button2:

                        break;
                    case R.id.item_coach_common_head_radio_button3:

                        break;
                    case R.id.item_coach_common_head_radio_button4:

                        break;
                }
            }
        });
    }

    /**
     * Builds a new adapter over typeList for the type grid each time the header binds.
     */
    private void loadTypeRecycleView(RecyclerView typeRecyclerView) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder vh, Object bean) {
                        String typeName = (String) bean;
                        RadioButton radioButton = (RadioButton) vh.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(typeName);

                        // radioButtonStatusList needs an entry for every position in typeList. The
                        // checked row also loads its labels into the content grid, which is how
                        // the first type's labels appear after loadData.
                        if (radioButtonStatusList.get(vh.getAdapterPosition()) == true) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(vh.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View viewClicked, int position) {
                        if (viewClicked.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            // Acts only when the click leaves the button checked; the flags are
                            // then rewritten so that only this type is marked.
                            if (radioButton.isChecked()) {
                                typePosition = position;
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();
                                checkBoxStatusList.clear();
                                // Resets the label flags to the new type's label count and then
                                // marks its first label; lists in map are never empty, so index 0
                                // exists.
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                // Filters by the first label of the chosen type. For example,
                                // picking the third type searches with the id of that type's first
                                // label.
                                labelId = map.get(typeList.get(position)).get(0).getId();
                                // Unlike the refresh action, this queries page 1 with a fixed size
                                // of 10 directly, resetting mPage to 1 first.
                                mPage = 1;
                                appointment.search(1, 10,labelId,roleId);
                            }


                        }
                    }
                });
                vh.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return vh;
            }
        };
        typeRecyclerView.setAdapter(baseAdapter);
        // The header can bind many times with the same RecyclerView, so the spacing decoration is
        // added only once, which keeps gaps from stacking.
        if (typeRecyclerView.getItemDecorationCount() == 0) {
            typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        // Four columns, matching the span count given to the spacing decoration.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        baseAdapter.setData(typeList);
    }

    /**
     * Creates the content grid's adapter and stores it in mTypeContentAdapter; only type-row binds
     * and type clicks set its data.
     */
    private void loadTypeContentRecycleView(RecyclerView contentRecyclerView) {
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder vh, Object bean) {
                        FindLabelByTypeListBean typeContent = (FindLabelByTypeListBean) bean;
                        CheckBox checkBox = (CheckBox) vh.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(typeContent.getName());
                        // checkBoxStatusList is indexed by adapter position and must match the
                        // label count of the selected type. Checked labels are drawn in white and
                        // the others in the primary text color.
                        if (checkBoxStatusList.get(vh.getAdapterPosition()) == true) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View viewClicked, int position) {

                        FindLabelByTypeListBean typeContent = (FindLabelByTypeListBean) getData().get(position);
                        if (viewClicked.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Checking a label makes it the only one selected and sets labelId to
                            // its id. Unchecking clears every flag and sets labelId to 0. In both
                            // cases the list is searched again from page 1 with a size of 10.
                            if (checkBox.isChecked() == true) {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                // Rebuilds one false flag per label of the type at typePosition,
                                // then marks the clicked position.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = typeContent.getId();


                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }
                            // Resetting mPage makes respListData replace the list and add the
                            // header again.
                            mPage = 1;
                            appointment.search(1, 10,labelId,roleId);
                        }
                    }
                });
                vh.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return vh;
            }
        };

        contentRecyclerView.setAdapter(mTypeContentAdapter);
        if (contentRecyclerView.getItemDecorationCount() == 0) {
            contentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }

        contentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Groups the flat label list by type name and seeds the selection flags.
     */
    private void loadData(List<FindLabelByTypeListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                typeList.add(data.get(i).getTypeName());
            } else {
                // Compares only with the last name added, so a repeated name is skipped only when
                // adjacent. For example, names A, A, B give typeList A, B, while A, B, A give A,
                // B, A.
                if (!data.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(data.get(i).getTypeName());
                }
            }
        }
        for (String typeName : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeans = new ArrayList<>();
            for (FindLabelByTypeListBean bean : data) {
                if (typeName.equals(bean.getTypeName())) {

                    findLabelByTypeListBeans.add(bean);
                }
            }
            // put replaces any earlier entry for the same name, and each entry holds every label
            // of that type wherever it appears in data.
            map.put(typeName, findLabelByTypeListBeans);
        }

        // With no labels, no flags are added. Otherwise the first type is marked and all of its
        // labels start unchecked, so labelId stays 0.
        if (map.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }

            }
            // One false flag per label of the first type, matching the labels the content grid
            // shows first.
            for (int j = 0; j < map.get(typeList.get(0)).size(); j++) {
                checkBoxStatusList.add(false);
            }
        }


    }

}
