/*
 * Shows a paged list of answerer rows, filtered by a selected label, under a header row that holds
 * two grids: label types as radio buttons and, for the chosen type, its labels as checkboxes.
 * loadData requests the label list for roleId, and respLabelList groups that list into typeList
 * and map and sets up the selection status lists that the header grids read when they bind.
 * Picking a type or toggling a label sets labelId, resets mPage to 1 and searches again, while the
 * refresh and load-more actions search with the page they are given. respListData puts a
 * placeholder SearchBean at index 0 on page 1 so that row 0 is the header, and decides whether
 * another page is offered.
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
import com.telvivo.qunyanzhujia.appointer.GeomancyAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeomancyFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Read in onCreate from the hosting activity's intent extra "ROLE_ID" (0 when absent), and
     * sent with every search and label request.
     */
    private int roleId;
    private BaseAdapter mBaseAdapter;
    private GeomancyAppointment appointment = new GeomancyAppointment(this);
    /**
     * Page of the latest request: set by the refresh and load-more actions and reset to 1 on label
     * changes, then read by respListData to tell page 1 (which carries the header row) from later
     * pages.
     */
    private int mPage;
    /**
     * A page that returns exactly this many rows counts as full, so another page is offered.
     */
    private int mPageSize = 10;
    //标签类型
    private int typePosition = 0;
    //标签类型集合
    private List<String> typeList = new ArrayList<>();
    //标签内容适配器
    private BaseAdapter mTypeContentAdapter;
    //标签内容数据
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    //radioButton选中状态
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    //checkBox选中状态
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    // 标签Id
    private int labelId = 0;


    public static GeomancyFragment newInstance() {
        return new GeomancyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so the list actions and loadData already have the
        // role.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_geomancy, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps child views of rows, including the header's grids, from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more run the same search and differ only in the page they pass, which
        // is stored in mPage before the request so respListData can read it.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId,roleId);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize, labelId,roleId);
            }
        });
        // The adapter must exist before the next lines, since the item decoration is taken from
        // the adapter itself.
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
        // The header grids depend on the typeList, map and status lists that respLabelList builds
        // from this label data.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {


            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // Because getItemViewType returns the position, only row 0 gets view type 0 and
                // the header layout; every other row uses the answer layout.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            holder.setText(R.id.item_coach_common_head_txt_title, "风水");
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // The type grid is built first; mTypeContentAdapter, which the
                            // selected type row fills when it binds, is then assigned by
                            // loadTypeContentRecycleView on the following line.
                            loadTypeRecycleView(recyclerView);

                            RecyclerView typeContentRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(typeContentRecyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int p) {
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                getActivity().finish();
                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(getContext(),2);
                            }
                        }
                    });
                    holder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Rows after the header hold SearchBean results; each 0/non-0 flag
                            // hides or shows views, e.g. is_question 0 hides both the quiz badge
                            // and the quiz price layout, and any other value shows both.
                            SearchBean item = (SearchBean) data;
                            ImageDisplayUtil.displayAvatarFormUrl(item.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, item.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, item.getScore() + "分");
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(item.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(item.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_answer_num, item.getAnswer_num() + "");
                            holder.setText(R.id.item_common_answer_txt_fans_num, item.getFans_num() + "");
                            holder.setText(R.id.item_common_answer_txt_label, item.getRole_name() + "");
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(item.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, item.getQuestion_price() + "");
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(item.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, item.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int p) {
                            // p indexes the adapter's own data, which includes the header
                            // placeholder at 0, so it finds the same SearchBean the row was bound
                            // from; its id opens that person's home page.
                            SearchBean item = (SearchBean) getData().get(p);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(),item.getId());
                        }
                    });
                }
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so only position 0 matches the header branch
                // in getViewHolder.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view,
                                          RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }
        };
    }

    public void respListData(List<SearchBean> list) {
        mRefreshRecyclerView.endPage();
        // A null result is handled as an empty page, so paging still ends with showNoMore.
        if (list == null) {
            list = new ArrayList<>();
        }

        // Page 1 replaces the whole data set and inserts an empty SearchBean at index 0 as the
        // header row's data; later pages are appended after the existing rows.
        if (mPage == 1) {
            list.add(0,new SearchBean());
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (mPage == 1) {
            // With mPageSize 10: page 1 returning 10 rows has size 11 after the header insert, 11
            // - 1 = 10, so showNextMore; returning 7 gives 8 - 1 = 7, so showNoMore. Later pages
            // compare the size directly since no header is added.
            if (list.size() - 1 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            if (list.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    public void respLabelList(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        // A null list is treated as empty, which leaves typeList and map empty and adds no status
        // entries.
        if (findLabelByTypeListBeanList == null) {
            findLabelByTypeListBeanList = new ArrayList<>();
        }
        // The label state is built before showSwipeRefresh is called.
        loadData(findLabelByTypeListBeanList);
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void loadTypeRecycleView(RecyclerView typeRecyclerView) {
        // A new type adapter is made on each header bind; its rows read radioButtonStatusList by
        // adapter position, which holds one entry per typeList entry.
        final BaseAdapter typeAdatper = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        String item = (String) data;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(item);
                        // The selected radio also pushes its type's labels into the content grid,
                        // so rebinding the type grid restores the content grid for the selected
                        // type.
                        if (radioButtonStatusList.get(holder.getAdapterPosition())) {
                            radioButton.setChecked(true);
                            mTypeContentAdapter.setData(map.get(typeList.get(holder.getAdapterPosition())));
                        } else {
                            radioButton.setChecked(false);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int p) {
                        if (view.getId() == R.id.item_coach_common_head_radio_button) {
                            RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                            // Selection changes only when the clicked radio button is checked
                            // after the click.
                            if (radioButton.isChecked()) {
                                typePosition = p;
                                // Exactly one status entry stays true, the clicked one;
                                // notifyDataSetChanged on this type adapter rebinds its rows so
                                // the others uncheck.
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(p, true);
                                notifyDataSetChanged();
                                // Checkbox statuses are rebuilt to the size of the new type's
                                // label list, with the first label checked and its id used as
                                // labelId; get(0) finds an element because every name in typeList
                                // came from at least one bean, so its map list is never empty.
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(p)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0,true);
                                mTypeContentAdapter.setData(map.get(typeList.get(p)));
                                labelId = map.get(typeList.get(p)).get(0).getId();
                                // A type change always restarts the result list from page 1 with a
                                // fixed page size of 10, and mPage is reset to match.
                                mPage = 1;
                                appointment.search(1, 10, labelId,roleId);
                            }
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return holder;
            }
        };
        typeRecyclerView.setAdapter(typeAdatper);
        // The header's RecyclerViews are reused when the header binds again, and each bind calls
        // this method, so the count check keeps spacing decorations from stacking.
        if (typeRecyclerView.getItemDecorationCount() == 0) {
            typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 4);
        typeRecyclerView.setLayoutManager(manager);
        // typeList is passed as it stands, so the grid shows one button per entry, repeated names
        // included.
        typeAdatper.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView typeContentRecyclerView) {
        // Only the adapter is set up here; its data comes from the selected type row's bind or
        // from a type click.
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        FindLabelByTypeListBean item = (FindLabelByTypeListBean) data;
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(item.getName());
                        // checkBoxStatusList needs one entry per shown label; it is sized from
                        // map.get(typeList.get(typePosition)), the same list this adapter shows.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int p) {
                       FindLabelByTypeListBean item = (FindLabelByTypeListBean) getData().get(p);
                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // Checking a label makes it the only checked one and sets labelId to
                            // its id; unchecking clears all checks and sets labelId to 0, its
                            // starting value. Either way results restart from page 1.
                            if (checkBox.isChecked()) {

                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(p,true);
                                // Rebinds the content grid so every other checkbox shows unchecked
                                // with the primary text color.
                                notifyDataSetChanged();
                                labelId = item.getId();
                            } else {
                                checkBox.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }
                            mPage = 1;
                            appointment.search(1, 10, labelId,roleId);
                        }

                    }
                });
                holder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return holder;
            }
        };
        typeContentRecyclerView.setAdapter(mTypeContentAdapter);
        if (typeContentRecyclerView.getItemDecorationCount() == 0) {
            typeContentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }

        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 4);
        typeContentRecyclerView.setLayoutManager(manager);
    }

    private void loadData(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        // A type name is appended only when it differs from the last one added, so only adjacent
        // repeats collapse: types A, A, B, A give typeList [A, B, A].
        for (int i = 0; i < findLabelByTypeListBeanList.size(); i++) {
            if (i == 0) {
                typeList.add(findLabelByTypeListBeanList.get(i).getTypeName());
            } else {
                if (!findLabelByTypeListBeanList.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(findLabelByTypeListBeanList.get(i).getTypeName());
                }
            }
        }
        // Each name maps to every bean with that type name anywhere in the input; in the example
        // both A entries map to the same three beans, and map ends with 2 keys.
        for (String string : typeList) {
            List<FindLabelByTypeListBean> list = new ArrayList<>();
            for (FindLabelByTypeListBean bean : findLabelByTypeListBeanList) {
                if (string.equals(bean.getTypeName())) {
                    list.add(bean);
                }
            }
            map.put(string, list);
        }

        // The radio status list is sized from typeList.size(), so it has one entry per type
        // button even when a type name repeats.
        if (map.size() > 0) {
            // The first type starts selected, which the type row bind uses to fill the content
            // grid.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }

            // The first type's labels start all unchecked, matching labelId's starting value of 0.
            for (int i = 0; i < map.get(typeList.get(0)).size(); i++) {
                checkBoxStatusList.add(false);
            }
        }

    }
}
