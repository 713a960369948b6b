/*
 * Shows a paged list of brokers under a header that holds back and search buttons, a grid of label
 * types and a grid of the selected type's labels. Loading starts with a label request for the
 * role, and respLabelList groups those labels by type name into typeList and map and sets up the
 * parallel selection lists. Refresh, load-more and every type or label click send a search with a
 * page, a page size, labelId and roleId. respListData then replaces or extends the list depending
 * on mPage. On page 1 a blank SearchBean is put at index 0 to stand for the header, so list
 * positions and data indexes line up.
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
import com.telvivo.qunyanzhujia.appointer.BrokerAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：经纪人
 */
public class BrokerFragment extends BaseFragment {

    /**
     * Sends both kinds of request, the label list and the paged search, and is built with this
     * fragment when the field is initialised.
     */
    private BrokerAppointment appointment = new BrokerAppointment(this);

    /**
     * Read once in onCreate from the host activity's ROLE_ID intent extra, defaulting to 0, and
     * sent with every label and search request.
     */
    private int roleId;

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Page of the latest request; set by the refresh and load-more actions and reset to 1 by type
     * and label clicks, then read by respListData to choose between replacing and appending.
     */
    private int mPage;
    /**
     * Expected rows per page; a page with a different count ends paging. Type and label clicks
     * pass the literal 10, which matches it.
     */
    private int mPageSize = 10;

    //找出标签和内容对应的关系 begin
    private int typePosition = 0;
    /**
     * Type names in the order first met; each entry is parallel by index to radioButtonStatusList
     * and to the rows of the type grid.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Maps each type name to all labels of that name. Keys come from the labels themselves, so no
     * list in here is empty, which the type click relies on when it selects index 0.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();

    //用来给顶部type item添加状态的集合
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    //用来给顶部type_content item添加状态的集合
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * Label filter sent with every search; 0 until a label is chosen and again after the chosen
     * label is unchecked.
     */
    private int labelId = 0;

    /**
     * Adapter of the label grid, created when the header is bound; the type grid's bind and click
     * write into it, so it must exist before type rows are bound.
     */
    private BaseAdapter mTypeContentAdapter;

    public static BrokerFragment newInstance() {
        return new BrokerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated frag_broker layout is passed to the base class in the container argument's
        // place; attachToRoot is false, so it is not added to container here.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_broker, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Blocking descendant focus keeps focusable children in rows from taking focus;
        // clipToPadding false lets rows draw into the padding area.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Pull-to-refresh and load-more run the same search and differ only in the page they are
        // given, which is stored in mPage so respListData knows which case it handles.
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

        // The adapter must exist before it is set and before its item decoration is read.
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
        // Only labels are requested here; this method sends no search itself.
        appointment.findLabelByTypeList(roleId);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
                // getItemViewType returns the position, so viewType 0 comes only from the first
                // row and builds the header; every other viewType builds an answer row.
                BaseViewHolder vh = null;
                if (i == 0) {
                    vh = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, viewGroup, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Each header bind rebuilds both inner grids with new adapters, while
                            // the status lists, map and labelId live in fields, so the selection
                            // survives rebinds.
                            holder.setText(R.id.item_coach_common_head_txt_title, "经纪人");
                            RecyclerView mTypeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The type grid is set up first, but its rows read
                            // mTypeContentAdapter, which the next call creates within this same
                            // bind.
                            loadTypeRecycleView(mTypeRecyclerView);
                            RecyclerView mTypeContentRecyclerview = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(mTypeContentRecyclerview);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(), 2);
                            }
                        }
                    });

                    // Registers the back and search views for child clicks; only these ids reach
                    // the header's onItemClick.
                    vh.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    vh = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, viewGroup, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Counts and prices are prefixed with an empty string to turn them
                            // into text.
                            SearchBean searchBean = (SearchBean) item;
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());

                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");

                            // Each badge is hidden when its flag is 0 and shown for any other
                            // value; the quiz and booking flags each also control a price layout
                            // further down.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);

                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);

                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);

                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.item_common_answer_txt_answer_num, "" + searchBean.getAnswer_num());

                            holder.setText(R.id.item_common_answer_txt_fans_num, "" + searchBean.getFans_num());

                            holder.setText(R.id.item_common_answer_txt_label, "" + searchBean.getRole_name());

                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.item_common_answer_txt_quiz_price, "" + searchBean.getQuestion_price());

                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.item_common_answer_txt_booking_price, "" + searchBean.getAppoint_price());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The data list holds the header placeholder at index 0, so the
                            // adapter position indexes it with no offset.
                            List<SearchBean> listBeans = getData();

                            SearchBean searchBean = listBeans.get(position);

                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                }
                // Runs for both branches, so the header holder registers this id too; in an answer
                // row a tap on the user name opens that broker's personal page.
                vh.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return vh;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                int itemCount = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * Takes one page of results, treating null as an empty page.
     */
    public void respListData(List<SearchBean> listBeans) {
        // Ends the loading state first, so it is cleared even when the page is empty.
        mRefreshRecyclerView.endPage();
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }

        if (mPage == 1) {
            // The blank bean is added to the list passed in and is what makes position 0 bind to
            // the header.
            listBeans.add(0, new SearchBean());
            mBaseAdapter.setData(listBeans);
        } else {
            mBaseAdapter.addItems(listBeans);
        }

        // The header is not a result, so page 1 subtracts it: 10 results give size 11, 11 - 1 = 10
        // equals mPageSize and paging stays open, while 7 results give 8 - 1 = 7 and paging stops.
        // Later pages compare the raw size.
        if (mPage == 1) {
            if ((listBeans.size() - 1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            if (listBeans.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * Null becomes an empty list so loadData can iterate without checks; with no labels, typeList
     * and map stay empty and the header grids show nothing.
     */
    public void respLabelList(List<FindLabelByTypeListBean> findLabelByTypeListBeans) {
        if(findLabelByTypeListBeans == null) {
            findLabelByTypeListBeans = new ArrayList<>();
        }
        loadData(findLabelByTypeListBeans);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 加载类型 recycleView
     */
    private void loadTypeRecycleView(RecyclerView mTypeRecyclerView) {
        // The type adapter's data is typeList itself, so positions in typeList,
        // radioButtonStatusList and the grid all line up.
        BaseAdapter mTypeAdapter = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        String type = (String) item;
                        RadioButton mRadioButtonType = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        mRadioButtonType.setText(type);
                        // The checked type also pushes its labels into the label grid, so a header
                        // rebind restores the label grid to the selected type.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            mRadioButtonType.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            mRadioButtonType.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Acts only when the radio is checked after the tap; a tap that leaves it
                        // unchecked does nothing.
                        if (view.getId() == R.id.item_coach_common_head_radio_button && ((RadioButton) holder.getView(R.id.item_coach_common_head_radio_button)).isChecked()) {
                            typePosition = position;
                            //先将状态集合置空
                            for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                radioButtonStatusList.set(i, false);
                            }

                            radioButtonStatusList.set(position, true);
                            notifyDataSetChanged();

                            // The label status list is rebuilt to the new type's size and its
                            // first label selected; a type with 3 labels gives [true, false,
                            // false] and labelId becomes the first label's id.
                            checkBoxStatusList.clear();
                            for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                checkBoxStatusList.add(false);
                            }
                            checkBoxStatusList.set(0, true);

                            mTypeContentAdapter.setData(map.get(typeList.get(position)));

                            labelId = map.get(typeList.get(position)).get(0).getId();
                            // The page is reset before searching so respListData replaces the list
                            // rather than appending.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                vh.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return vh;
            }
        };

        mTypeRecyclerView.setAdapter(mTypeAdapter);
        // The header is rebound onto the same RecyclerView, so the spacing decoration is added
        // only once; adding it on each bind would stack the gaps.
        if (mTypeRecyclerView.getItemDecorationCount() == 0)
            mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        // Four columns, matching the span count given to the spacing decoration.
        mTypeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        mTypeAdapter.setData(typeList);
    }


    /**
     * 加载类型的内容 recycleView
     *
     * @param mTypeContentRecyclerview
     */
    private void loadTypeContentRecycleView(RecyclerView mTypeContentRecyclerview) {
        // The label adapter gets its data from the type grid's bind or click, not from this
        // method.
        mTypeContentAdapter = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) item;
                        CheckBox checkBoxTypeContent = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBoxTypeContent.setText(findLabelByTypeListBean.getName());
                        // checkBoxStatusList is indexed by adapter position and must be as long as
                        // the shown label list; checked labels use white text, others the primary
                        // text color.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBoxTypeContent.setChecked(true);
                            checkBoxTypeContent.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBoxTypeContent.setChecked(false);
                            checkBoxTypeContent.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // The tapped label is looked up first so its id is at hand for labelId.
                        FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) getData().get(position);

                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox mCheckBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // isChecked gives the state after the tap: checking makes this label
                            // the only selected one, unchecking leaves none selected.
                            if (mCheckBox.isChecked()) {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                // Rebuilt with the size of the type at typePosition, then the
                                // tapped index set true; tapping index 2 of 4 labels gives [false,
                                // false, true, false].
                                checkBoxStatusList.clear();

                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);

                                notifyDataSetChanged();

                                labelId = findLabelByTypeListBean.getId();
                            } else {
                                mCheckBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));

                                checkBoxStatusList.clear();

                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }

                                // With nothing selected labelId returns to 0, the value used
                                // before any label was picked.
                                notifyDataSetChanged();

                                labelId = 0;
                            }

                            // Both branches restart from page 1 with the new labelId, so the list
                            // is replaced.
                            mPage = 1;
                            appointment.search(1, 10, labelId, roleId);
                        }
                    }
                });
                vh.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return vh;
            }
        };
        mTypeContentRecyclerview.setAdapter(mTypeContentAdapter);
        // Added once only, for the same reason as the type grid's decoration.
        if (mTypeContentRecyclerview.getItemDecorationCount() == 0) {
            mTypeContentRecyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        mTypeContentRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Groups labels by type name. A name joins typeList only when it differs from the last name
     * added, so A, A, B gives [A, B]; a name that returns after another, as in A, B, A, is added
     * again.
     */
    private void loadData(List<FindLabelByTypeListBean> findLabelByTypeListBeans) {
        //type
        for (int i = 0; i < findLabelByTypeListBeans.size(); i++) {
            if (i == 0) {
                typeList.add(findLabelByTypeListBeans.get(i).getTypeName());
            } else {
                if (!findLabelByTypeListBeans.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(findLabelByTypeListBeans.get(i).getTypeName());
                }
            }
        }

        // For each name, collects every label with that name in input order, wherever it appears
        // in the list.
        for (String str : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeanList = new ArrayList<>();
            for (FindLabelByTypeListBean findLabelByTypeListBean : findLabelByTypeListBeans) {
                if (str.equals(findLabelByTypeListBean.getTypeName())) {
                    findLabelByTypeListBeanList.add(findLabelByTypeListBean);
                }
            }
            map.put(str, findLabelByTypeListBeanList);
        }

        // With labels present the first type starts selected while all of its labels start
        // unchecked, so labelId stays 0 until a label is picked.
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
