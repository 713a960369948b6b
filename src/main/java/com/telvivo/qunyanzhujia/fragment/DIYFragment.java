/*
 * Shows a paged list of SearchBean results under a header row that holds two nested grids: one of
 * label type names and one of the labels within the selected type. loadData asks DIYAppointment
 * for the labels of roleId. respLabelList groups them into typeList and map, builds the radio and
 * check-box status lists, then puts the refresh view into its refresh state. Refresh, load-more
 * and every tap on a type or label call appointment.search with mPage, labelId and roleId, and
 * respListData turns result pages into rows. On page 1 it puts an empty SearchBean at position 0,
 * which the main adapter binds as the header, whose nested grids read the state that respLabelList
 * filled.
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
import com.telvivo.qunyanzhujia.appointer.DIYAppointment;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DIYFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Page of the latest request. The refresh, load-more and filter paths set it before calling
     * search, and respListData reads it to choose between replacing and appending rows.
     */
    private int mPage;

    /**
     * Receives this fragment when the field is initialized; every data request in the fragment
     * goes through it.
     */
    private DIYAppointment appointment = new DIYAppointment(this);
    private BaseAdapter mBaseAdapter;

    /**
     * Rows expected in a full page; respListData compares the returned count with it to decide
     * whether more pages exist. The type and label taps pass a literal 10, which matches only
     * while this stays 10.
     */
    private int mPageSize = 10;
    /**
     * Set in onCreate from the host activity's intent, 0 when the ROLE_ID extra is absent; sent
     * with both the label request and every search.
     */
    private int roleId;
    /**
     * Index in typeList of the checked type button; label taps use it to size checkBoxStatusList
     * to that type's labels.
     */
    private int typePosition = 0;
    private BaseAdapter mTypeContentAdapter;
    /**
     * One entry per type button, in the order loadData meets them.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Maps a type name to every label carrying it; each value has at least one label, because it
     * is built from the labels that supplied the key.
     */
    private Map<String, List<FindLabelByTypeListBean>> map = new HashMap<>();
    /**
     * One flag per typeList entry, with at most one true; the type grid takes each button's
     * checked state from it.
     */
    private List<Boolean> radioButtonStatusList = new ArrayList<>();
    /**
     * One flag per label of the current type, with at most one true; rebuilt whenever the type or
     * the checked label changes.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();
    /**
     * Label filter sent with each search; it is 0 at the start and whenever no label is checked.
     */
    private int labelId = 0;

    public DIYFragment() {
    }

    public static DIYFragment newInstance() {
        DIYFragment fragment = new DIYFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity is non-null here.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frag_diy root is inflated without attaching it to container, and it is passed to
        // BaseFragment's onCreateView in the container argument.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_diy, container, false), savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View startView) {
        mRefreshRecyclerView = (RefreshRecyclerView) startView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Descendants, including the nested grids in the header row, cannot take focus; the list
        // keeps it.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Refresh and load-more share one body: store the page the view asks for, then search with
        // the current label and role.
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
                // mPage must be stored before the search, because respListData reads it to append
                // instead of replacing.
                mPage = page;
                appointment.search(mPage, mPageSize,labelId,roleId);
            }
        });
        // The adapter must exist before it is set on the list and before its item decoration is
        // read.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Only the labels are requested here; no search is issued by this method.
        appointment.findLabelByTypeList(roleId);
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // getItemViewType returns the position, so viewType 0 comes only from position 0,
                // the blank header row, and every later position gets the answer layout. Because
                // each position is its own type, RecyclerView pools holders per position.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(DIYFragment.this.getActivity()).inflate(R.layout.item_coach_common__head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // The title is fixed text; nothing is read from the blank header item.
                            holder.setText(R.id.item_coach_common_head_txt_title,"定制");
                            RecyclerView typeRecyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_recyclerview);
                            // Both nested grids are rebuilt on every header bind, with the type
                            // grid first. The type bind reads mTypeContentAdapter when it runs, so
                            // it fills whichever label adapter the field holds at that moment.
                            loadTypeRecycleView(typeRecyclerView);
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_coach_common_head_type_content_recyclerview);
                            loadTypeContentRecycleView(recyclerView);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Back finishes the host activity; search opens the search screen,
                            // passing 2.
                            if (view.getId() == R.id.item_coach_common_head_txt_back) {
                                DIYFragment.this.getActivity().finish();
                            } else if (view.getId() == R.id.item_coach_common_head_txt_search) {
                                AppPageDispatch.beginSearchActivity(DIYFragment.this.getContext(),2);
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_txt_back, R.id.item_coach_common_head_txt_search);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(DIYFragment.this.getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            SearchBean searchBean = (SearchBean) item;
                            ImageDisplayUtil.displayAvatarFormUrl(searchBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, searchBean.getNick_name());
                            // The score is followed by 分; counts and prices become text by
                            // concatenation with an empty string.
                            holder.setText(R.id.item_common_answer_txt_score, searchBean.getScore() + "分");
                            // Each is_ flag hides its view when 0 and shows it for any other
                            // value. is_question drives both the quiz tag and the quiz price
                            // layout, and is_appoint drives both the booking tag and the booking
                            // price layout.
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(searchBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(searchBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_answer_num, searchBean.getAnswer_num() + "");
                            holder.setText(R.id.item_common_answer_txt_fans_num, searchBean.getFans_num() + "");
                            holder.setText(R.id.item_common_answer_txt_label, searchBean.getRole_name() + "");
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(searchBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, searchBean.getQuestion_price() + "");
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(searchBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, searchBean.getAppoint_price() + "");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The position includes the header, and the header's blank SearchBean
                            // sits at index 0 of the data, so the index matches getData.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(DIYFragment.this.getActivity(),searchBean.getId());
                        }
                    });
                }
                // Runs for both branches, so header holders also register the user-name id.
                viewHolder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name
                );
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }


    public void respListData(List<SearchBean> searchBeans) {
        // endPage is called before any branch, including for a null response.
        mRefreshRecyclerView.endPage();
        if (searchBeans == null) {
            // A null response is treated as an empty page, so page 1 still gets its header row.
            searchBeans = new ArrayList<>();
        }
        // on the first page, position 0 holds an empty item that is shown as the header
        if (mPage == 1) {
            // This insert changes the list that was passed in.
            searchBeans.add(0, new SearchBean());
            mBaseAdapter.setData(searchBeans);
        } else {
            mBaseAdapter.addItems(searchBeans);
        }

        if (mPage == 1) {
            // The header is subtracted before comparing. With mPageSize 10, a first page of 10
            // results gives size 11, and 11 - 1 = 10 leads to showNextMore(1). A first page of 7
            // gives 8 - 1 = 7 and showNoMore, and an empty first page also ends in showNoMore.
            if ((searchBeans.size() - 1) != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages have no header, so the raw count is compared: 10 rows keep paging, and 3
            // rows stop it.
            if (searchBeans.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    public void respLabelList(List<FindLabelByTypeListBean> findLabelByTypeListBeanList) {
        if (findLabelByTypeListBeanList == null) {
            findLabelByTypeListBeanList = new ArrayList<>();
        }
        loadData(findLabelByTypeListBeanList);
        // Runs even when the label list came back empty.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void loadTypeRecycleView(RecyclerView recyclerView) {
        // A new adapter is made on every header bind. It holds no selection state of its own and
        // reads typeList, map and the status lists from the fragment.
        BaseAdapter typeAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(DIYFragment.this.getContext()).inflate(R.layout.item_coach_common_head_type, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        String typeName = (String) item;
                        RadioButton radioButton = (RadioButton) holder.getView(R.id.item_coach_common_head_radio_button);
                        radioButton.setText(typeName);

                        // Checked state comes from radioButtonStatusList, not from the recycled
                        // view. Binding the checked type also loads its labels into the label
                        // grid, which is how the first type's labels appear at the start, since
                        // loadData marks index 0 true.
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
                            // Acts only when the button reads as checked. Each button sits in its
                            // own row with no group, so the others are cleared through the status
                            // list and notifyDataSetChanged.
                            if (radioButton.isChecked()) {
                                typePosition = position;
                                for (int i = 0; i < radioButtonStatusList.size(); i++) {
                                    radioButtonStatusList.set(i, false);
                                }
                                radioButtonStatusList.set(position, true);
                                notifyDataSetChanged();
                                checkBoxStatusList.clear();
                                // The chosen type's label list is never empty, so set(0) and
                                // get(0) below have an element. Example: if the type has three
                                // labels, the flags become true, false, false, and labelId takes
                                // the first label's id.
                                for (int i = 0; i < map.get(typeList.get(position)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(0, true);
                                mTypeContentAdapter.setData(map.get(typeList.get(position)));
                                labelId = map.get(typeList.get(position)).get(0).getId();
                                // The page resets to 1 before the search, so respListData replaces
                                // the rows and adds a fresh header.
                                mPage = 1;
                                appointment.search(1, 10,labelId ,roleId);
                            }
                        }
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_radio_button);
                return viewHolder;
            }
        };
        recyclerView.setAdapter(typeAdapter);
        // The same RecyclerView is rebound on each header bind, and addItemDecoration adds one
        // more decoration per call, so this check keeps the spacing from piling up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        // Four columns, matching the span count of 4 given to the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeAdapter.setData(typeList);
    }

    private void loadTypeContentRecycleView(RecyclerView recyclerView) {
        // Replaces the shared field on every header bind, so the type grid's bind and click code
        // reach the newest label adapter. Its data is supplied by those paths, not here.
        mTypeContentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(DIYFragment.this.getContext()).inflate(R.layout.item_coach_common_head_type_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        FindLabelByTypeListBean label = (FindLabelByTypeListBean) item;
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                        checkBox.setText(label.getName());
                        // The look comes from checkBoxStatusList by adapter position: white text
                        // when checked, the primary text color otherwise.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                            checkBox.setTextColor(DIYFragment.this.getActivity().getResources().getColor(R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            checkBox.setTextColor(DIYFragment.this.getActivity().getResources().getColor(R.color.app_text_color_primary));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        FindLabelByTypeListBean label = (FindLabelByTypeListBean) getData().get(position);
                        if (view.getId() == R.id.item_coach_common_head_check_box_type_content) {
                            CheckBox checkBox = (CheckBox) holder.getView(R.id.item_coach_common_head_check_box_type_content);
                            // The state read here decides the filter. Checked makes this the only
                            // checked label and sets labelId to its id. Unchecked clears every
                            // flag and sets labelId to 0, so tapping the checked label again drops
                            // the label filter.
                            if (checkBox.isChecked()) {
                                checkBox.setTextColor(DIYFragment.this.getActivity().getResources().getColor(R.color.white));
                                checkBoxStatusList.clear();
                                // The flags are sized from the labels of typePosition, the same
                                // map entry that fills this grid, so the counts match.
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                checkBoxStatusList.set(position, true);
                                notifyDataSetChanged();
                                labelId = label.getId();
                            } else {
                                checkBox.setTextColor(DIYFragment.this.getActivity().getResources().getColor(R.color.app_text_color_primary));
                                checkBoxStatusList.clear();
                                for (int i = 0; i < map.get(typeList.get(typePosition)).size(); i++) {
                                    checkBoxStatusList.add(false);
                                }
                                notifyDataSetChanged();
                                labelId = 0;
                            }
                            // Either way, the list restarts at page 1 with the new labelId.
                            mPage = 1;
                            appointment.search(1, 10,labelId ,roleId);
                        }
                    }
                });
                viewHolder.setItemChildViewClickListener(R.id.item_coach_common_head_check_box_type_content);
                return viewHolder;
            }
        };
        recyclerView.setAdapter(mTypeContentAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.view_margin_16dp), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Appends to typeList, map and both status lists without clearing them, so each call adds to
     * what earlier calls left.
     */
    private void loadData(List<FindLabelByTypeListBean> list) {
        // A type name is added when it differs from the one added last, so only consecutive
        // repeats merge. Example: labels typed A, A, B, A give typeList A, B, A.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                typeList.add(list.get(i).getTypeName());
            } else {
                if (!list.get(i).getTypeName().equals(typeList.get(typeList.size() - 1))) {
                    typeList.add(list.get(i).getTypeName());
                }
            }
        }
        // Each typeList entry gathers every label with that name from the whole list. In the
        // example above, map holds two keys, A's entry has three labels, and the second A rewrites
        // the same content.
        for (int j = 0; j < typeList.size(); j++) {
            String type = typeList.get(j);
            List<FindLabelByTypeListBean> contentList = new ArrayList<>();
            for (FindLabelByTypeListBean ll : list) {
                if (type.equals(ll.getTypeName())) {
                    contentList.add(ll);
                }
            }
            map.put(type, contentList);
        }

        // map is empty only when the list was, so an empty response leaves the status lists empty.
        if (map.size() > 0) {
            // The loop runs typeList.size() times, so there is one entry per type button even
            // when a name repeats.
            for (int m = 0; m < typeList.size(); m++) {
                if (m == 0) {
                    radioButtonStatusList.add(true);
                } else {
                    radioButtonStatusList.add(false);
                }
            }
            // Label flags start all false for the first type while labelId stays 0, so the first
            // search is not narrowed to a label.
            for (int n = 0; n < map.get(typeList.get(0)).size(); n++) {
                checkBoxStatusList.add(false);
            }
        }
    }
}
