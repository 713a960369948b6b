/*
 * Shows a role-filtered list of answer profiles under a header row whose two inner grids pick a
 * label type and then one label of that type. loadData asks the appointment for labels;
 * respLabelList groups them by type name into typeList and map, sets the radioButtonStatusList and
 * checkBoxStatusList flags, then calls showSwipeRefresh. The refresh and load-more actions, and
 * every chip or label click, call search with the page, labelId and roleId. respListData writes
 * the results into mBaseAdapter and keeps a placeholder row at position 0 for the header. mPage
 * must be set before each search so respListData can tell a first page from an appended one.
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
import com.telvivo.qunyanzhujia.appointer.GetHouseAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHouseFragment extends BaseFragment {

    /**
     * Built with this fragment when the field initialises, so it exists before onCreate; every
     * label and search request goes through it.
     */
    private GetHouseAppointment appointment = new GetHouseAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private BaseAdapter mTypeContentAdapter;

    /**
     * Page of the last search issued; respListData reads it to choose between replacing and
     * appending rows, so it is set before every search call.
     */
    private int mPage;
    /**
     * Rows in a full page; a reply of exactly this many rows, not counting the header placeholder,
     * shows the next-page footer.
     */
    private int mPageSize = 10;
    /**
     * Read from the host activity's intent in onCreate, 0 when the extra is absent, and sent with
     * every label and search request.
     */
    private int roleId;
    /**
     * Index into typeList and radioButtonStatusList of the chosen type; label clicks use it to
     * size checkBoxStatusList to that type's label count.
     */
    private int typePosition = 0;   //选中的类型

    /**
     * Type names in arrival order with adjacent duplicates merged; each is a key of map and has
     * one flag at the same index in radioButtonStatusList.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Labels grouped by type name, built from the same list as typeList, so every list here holds
     * at least one label and get(0) on it has an element.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One flag per type chip, with exactly one true after loadData (index 0) or a chip click; chip
     * bind reads it to check the chip and load its labels.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the chosen type, at most one true; rebuilt whenever a type or a label
     * is clicked.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * Label filter sent to search: 0 until a label is checked, and 0 again after the checked label
     * is cleared.
     */
    private int labelId = 0;

    public static GetHouseFragment newInstance() {
        return new GetHouseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity(), so the fragment must already be attached to its activity here.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_get_house, container, false);
        return super.onCreateView(inflater, (ViewGroup) contentView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        mRefreshRecyclerView = ((RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview));
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        //设置背景颜色
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Pull-to-refresh and load-more send the same request and differ only in the page
        // RefreshRecyclerView supplies; storing it in mPage lets respListData pick setData or
        // addItems.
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
        // initAdapter must run first, since the adapter and its item decoration are read on the
        // next two lines.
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
        // Only the label list is requested here; no search is sent until respLabelList has run and
        // calls showSwipeRefresh.
        appointment.findLabelByTypeList(roleId);

    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;

                // viewType equals the adapter position (see getItemViewType), so only position 0,
                // the placeholder row added by respListData, gets the header layout.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    holder.setText(R.id.item_coach_common_head_txt_title, "收房");

                                    // Each header bind builds fresh adapters for both inner grids.
                                    // The checked chip's bind writes into mTypeContentAdapter, and
                                    // chips are bound on a later layout pass, by which time
                                    // loadTypeContentRecycleView below has assigned it.
                                    RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                                    loadTypeRecycleView(typeRecyclerView);

                                    RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                                    loadTypeContentRecycleView(typeContentRecyclerView);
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
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);

                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    // Every row after the header holds a SearchBean from a search
                                    // reply.
                                    SearchBean searchBean = (SearchBean) item;

                                    ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                                    holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                                    holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");

                                    // Each is_* flag hides its badge when 0 and shows it for any
                                    // other value; is_question and is_appoint also drive the quiz
                                    // and booking layouts below.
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
                                    // position indexes getData(), which includes the header
                                    // placeholder at 0, so it matches the clicked row.
                                    SearchBean searchBean = (SearchBean) getData().get(position);

                                    AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                                }
                            });

                }

                // Runs for the header holder as well as answer rows, after the header's own back
                // and search registration.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }

            // Gives every position its own view type, which is how getViewHolder separates
            // position 0 from the rest; RecyclerView does not reuse a holder across view types, so
            // rows are not recycled between positions.
            public int getItemViewType(int position) {
                return position;
            }

        };
    }

    /**
     * 获取收房列表
     *
     * @param searchList
     */
    public void respListData(List<SearchBean> searchList) {
        // Called before any check so the refresh or load-more indicator ends even on a null or
        // empty reply.
        mRefreshRecyclerView.endPage();
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        // On the first page a blank SearchBean is inserted at index 0 of the passed list itself,
        // giving the header its slot; later pages are appended unchanged.
        if (mPage == 1) {
            searchList.add(0, new SearchBean());
            mBaseAdapter.setData(searchList);
        } else {
            mBaseAdapter.addItems(searchList);
        }

        // The placeholder is subtracted on page 1: 10 results become 11 rows, 11 - 1 = 10 equals
        // mPageSize, so the next-page footer shows; 7 results become 8 rows and show no-more.
        // Later pages compare the raw count.
        if (mPage == 1) {
            if (searchList.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            if (searchList.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * 获取标签列表
     *
     * @param findLabelByTypeListBeanList
     */
    public void respLabelList(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        if (findLabelByTypeListBeanList == null) {
            findLabelByTypeListBeanList = new ArrayList<>();
        }
        // Calls the private loadData(List) overload, not the lifecycle loadData(); an empty list
        // leaves typeList and map empty and sets no flags.
        loadData(findLabelByTypeListBeanList);
        mRefreshRecyclerView.showSwipeRefresh();
    }


    private void loadTypeRecycleView(RecyclerView typeRecyclerView) {
        // This local adapter shadows the field and holds only the type chips; it is recreated on
        // each header bind.
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type,
                        parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                String typeString = (String) item;
                                RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                radioButton.setText(typeString);
                                // getAdapterPosition() indexes both radioButtonStatusList and
                                // typeList, which have the same size. Binding the checked chip
                                // also loads that type's labels into the label grid, which is how
                                // the first type's labels appear before any click.
                                if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                                    radioButton.setChecked(true);
                                    mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                                } else {
                                    radioButton.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                if (view.getId() == R.id.item_coach_common_head_radio_button) {
                                    RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                                    // A clicked radio button stays checked, so this branch runs on
                                    // each chip click, including a repeat click on the chip
                                    // already chosen.
                                    if (radioButton.isChecked()) {
                                        typePosition = position;
                                        for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                            radioButtonStatusList.set(i, false);
                                        }
                                        // Only the clicked flag is left true; notifyDataSetChanged
                                        // rebinds every chip so the others uncheck.
                                        radioButtonStatusList.set(position, true);
                                        notifyDataSetChanged();
                                        //刷新checkbox的状态
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        // Choosing a type preselects its first label, which exists
                                        // because every list in map is non-empty. Example: labels
                                        // [x, y] give flags [true, false] and labelId = x's id.
                                        checkBoxStatusList.set(0, true);

                                        mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                        labelId = map.get(typeList.get(position)).get(0).getId();
                                        // Page 1 with a literal size of 10, which equals
                                        // mPageSize; mPage is reset to match.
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
        typeRecyclerView.setAdapter(mBaseAdapter);
        if (typeRecyclerView.getItemDecorationCount() == 0) {
            typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        mBaseAdapter.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView typeRecyclerView) {
        // Stored in the field so chip binds and clicks in the type grid can push a type's labels
        // into it.
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content,
                        parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                FindLabelByTypeListBean findLabelByTypeListBean = (FindLabelByTypeListBean) item;
                                CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                                checkBox.setText(findLabelByTypeListBean.getName());
                                // Needs one flag per label shown; checkBoxStatusList is rebuilt
                                // with the type's label count whenever the type changes.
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
                                    // Read after the toggle: if checked, this label becomes the
                                    // only true flag and the filter; if unchecked, every flag
                                    // clears and labelId returns to 0, so the search carries no
                                    // label.
                                    if (checkBox.isChecked()) {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));

                                        //刷新checkbox的状态
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        checkBoxStatusList.set(position, true);
                                        notifyDataSetChanged();

                                        labelId = findLabelByTypeListBean.getId();
                                    } else {
                                        checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                        //刷新checkbox的状态
                                        checkBoxStatusList.clear();
                                        for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                            checkBoxStatusList.add(false);
                                        }
                                        notifyDataSetChanged();
                                        labelId = 0;
                                    }
                                    // Resetting mPage to 1 makes respListData replace the list and
                                    // re-add the header placeholder.
                                    mPage = 1;
                                    appointment.search(1, 10, labelId, roleId);
                                }

                            }
                        });

                holder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);

                return holder;
            }


        };
        typeRecyclerView.setAdapter(mTypeContentAdapter);
        // The count check keeps repeated header binds from stacking spacing decorations on a
        // reused grid view.
        if (typeRecyclerView.getItemDecorationCount() == 0) {
            typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    private void loadData(List<FindLabelByTypeListBean> list) {
        // Only adjacent repeats of a type name are merged: names A, A, B give [A, B].
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                typeList.add(list.get(i).getTypeName());
            } else {
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }

        // Collects every label whose type name matches, wherever it sits: labels (A,1) (B,2) (A,3)
        // give A -> [1, 3] and B -> [2].
        for (String type : typeList) {
            List<FindLabelByTypeListBean> findLabelByTypeListBeanList = new ArrayList<>();
            for (FindLabelByTypeListBean findLabelByTypeListBean : list) {
                if (type.equals(findLabelByTypeListBean.getTypeName())) {
                    findLabelByTypeListBeanList.add(findLabelByTypeListBean);
                }
            }
            map.put(type, findLabelByTypeListBeanList);
        }

        // Flags are created only when at least one type exists; the first type starts selected
        // with none of its labels checked, and labelId stays 0.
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
