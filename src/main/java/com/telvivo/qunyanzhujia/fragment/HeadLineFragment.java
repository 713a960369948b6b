/*
 * Shows a paged, searchable list of headline news items in a pull-to-refresh list, with like and
 * collect buttons on each row. Pull-to-refresh and load-more both send the page number the widget
 * supplies, together with the search keyword in title, through the appointment object.
 * respListData either replaces or extends the adapter's data depending on mPage, and respGood and
 * respCollect redraw a single row. initView must run before loadData, search or setUserVisibleHint
 * touch mRefreshRecyclerView, because that is where it is assigned.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.HeadLineAppointment;
import com.telvivo.qunyanzhujia.entity.HeadLineNewsBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class HeadLineFragment extends BaseFragment {
    /**
     * The appointment is built with this fragment, and every request in this file is sent through
     * it.
     */
    private HeadLineAppointment appointment = new HeadLineAppointment(this);
    private BaseAdapter mBaseAdapter;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Holds the page of the latest refresh or load-more request, and respListData reads it to
     * decide whether to replace or append, so it is set before each request.
     */
    private int mPage;
    /**
     * Search keyword sent with every request, where the empty string means no filter.
     */
    private String title = "";

    @Override
    protected void setListener() {

    }

    public static HeadLineFragment newInstance() {
        return new HeadLineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.frag_headline, container, false);

        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Row children cannot take focus, so focus stays on the list itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more do the same thing and differ only in the page number the widget
        // passes in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.headlinenewsList(mPage, title);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.headlinenewsList(mPage, title);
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
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * The keyword is kept, so later load-more pages are filtered the same way as the refreshed
     * first page.
     */
    public void search(String title) {
        this.title = title;
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The search keyword is dropped when the tab is hidden, and the list is refreshed so its
        // rows and the next load-more both use the unfiltered list.
        if (!isVisibleToUser && !"".equals(title)) {
            title = "";
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(HeadLineFragment.this.getActivity()).inflate(R.layout.item_headline_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        HeadLineNewsBean bean = (HeadLineNewsBean) item;

                        holder.setText(R.id.item_headline_content_txt_title, bean.getTitle());
                        holder.setText(R.id.item_headline_content_txt_date, bean.getTimeNow());
                        // Any value other than "0", null included, shows the like button as
                        // selected.
                        holder.getView(R.id.item_headline_content_txt_zan).setSelected(!"0".equals(bean.getIsGood()));
                        holder.setText(R.id.item_headline_content_txt_zan, bean.getGoodNum());
                        holder.setText(R.id.item_headline_content_txt_comment_num, bean.getCommentNum());
                        holder.getView(R.id.item_headline_content_txt_collect).setSelected(!"0".equals(bean.getIsCollect()));
                        holder.setText(R.id.item_headline_content_txt_collect, bean.getCollectNum());
                        holder.setNetImage(R.id.item_headline_content_img, bean.getShowContent());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        HeadLineNewsBean data = (HeadLineNewsBean) getData(position);

                        if ( v.getId() == R.id.item_headline_content_txt_zan) {
                            // Sends the opposite of the button's current state: a selected button
                            // sends 0 and an unselected one sends 1.
                            int goodState = holder.getView(R.id.item_headline_content_txt_zan).isSelected() ? 0 : 1;
                            appointment.headlinenewsGood(data, goodState, position);
                        } else if ( v.getId() == R.id.item_headline_content_txt_collect) {
                            // Unlike the like button, this sends the current state: a selected
                            // button sends 1 and an unselected one sends 0.
                            int selected = holder.getView(R.id.item_headline_content_txt_collect).isSelected() ? 1 : 0;
                            appointment.headlineNewsCollect(data, selected, position);
                        } else {
                            // A click anywhere else on the row opens the detail page for that
                            // item's id.
                            AppPageDispatch.beginHeadLineDetailActivity(HeadLineFragment.this.getContext(), data.getId());
                        }
                    }
                });
                // Registers both buttons as child click targets, so onItemClick can tell them
                // apart by view id.
                holder.setItemChildViewClickListener(R.id.item_headline_content_txt_zan, R.id.item_headline_content_txt_collect);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
                // pull the last item up by the list's bottom spacing
                if (parent.getChildAdapterPosition(view) == getData().size()-1) {
                    out.set(0, 0, 0, -HeadLineFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            // Each position gets its own view type, so RecyclerView never reuses a row's holder at
            // a different position.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    public void respListData(List<HeadLineNewsBean> data) {
        // The page request is ended before the data is handled, including when the data is null or
        // empty.
        mRefreshRecyclerView.endPage();
        // A null response is treated as an empty page.
        if (data  == null) data = new ArrayList<>();
        // Page 1, after a refresh or a new search, replaces the list, while later pages are
        // appended to it.
        if (mPage == 1) {
            mBaseAdapter.setData(data);
            if (data.size() == 0) visibleNoData();
        } else {
            mBaseAdapter.addItems(data);
        }

        // An empty page of any number ends paging; otherwise the widget is told which page just
        // arrived.
        if (data.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }

    }

    /**
     * Only redraws the row, and bind reads the like state from the bean, so the bean must already
     * hold the new value for the change to show.
     */
    public void respGood(int position) {
        mBaseAdapter.notifyItemChanged(position);
    }

    public void respCollect(int position) {
        mBaseAdapter.notifyItemChanged(position);
    }
}
