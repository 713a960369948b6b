/*
 * Shows a paged, optionally keyword-filtered list of open question entries in a pull-to-refresh
 * list and opens a detail page when a row is tapped. The refresh and load-more actions both store
 * the requested page in mPage and ask the appointment for that page with the current title.
 * Results come back through respListData, which reads the stored mPage to decide whether to
 * replace the list or append to it. search and setUserVisibleHint change title and then restart
 * from a refresh, so every later request uses the new keyword.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.SideHearAppointment;
import com.telvivo.qunyanzhujia.entity.QuestionSitListOpenBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

// 侧听列表
public class SideHearFragment extends BaseFragment {

    /**
     * Built with this fragment; every list request in this class goes through it with a page
     * number and the title.
     */
    private SideHearAppointment appointment = new SideHearAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Page of the latest request. respListData reads it, so it must be set before the request is
     * sent; 1 means the results replace the list.
     */
    private int mPage = 1;
    /**
     * Keyword sent with every request; an empty string means no search is active, which
     * setUserVisibleHint checks.
     */
    private String title = "";

    public static SideHearFragment newInstance() {
        SideHearFragment fragment = new SideHearFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frag_side_hear, container, false);
        return super.onCreateView(inflater, (ViewGroup) parentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Row children cannot take focus, so focus stays on the list and rows.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);// 允许在padding区域内绘制
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        // Refresh and load-more run the same steps: record the page that the widget supplies, then
        // request it with the current keyword.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.questionSitListOpen(mPage, title);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.questionSitListOpen(mPage, title);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from the adapter and uses the getItemOffsets override defined in
        // initAdapter.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void loadData() {
        // Starts loading through the swipe refresh, the same entry point that search and
        // setUserVisibleHint use.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }

    /***
     * 搜索关键字
     *
     * @param title
     */
    public void search(String title) {
        // The keyword is stored before the refresh starts, so the request it triggers already
        // carries it.
        this.title = title;
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page drops the search keyword and reloads the unfiltered list, so the shown
        // rows and the next load-more both use the unfiltered list.
        if (!isVisibleToUser && !TextUtils.isEmpty(title)) {
            title = "";
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View convertView = LayoutInflater.from(SideHearFragment.this.getActivity()).inflate(R.layout.item_side_hear, parent, false);
                BaseViewHolder holder = new BaseViewHolder(convertView, new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // Every item is assumed to be a QuestionSitListOpenBean; respListData only
                        // ever supplies that type.
                        final QuestionSitListOpenBean entity = (QuestionSitListOpenBean) item;

                        // The optional sections are hidden first and only shown again when their
                        // field is non-empty, so a row bound again without that field does not
                        // keep stale sections.
                        holder.getView(R.id.item_side_hear_layout_title).setVisibility(View.GONE);
                        holder.getView(R.id.item_side_hear_txt_label).setVisibility(View.GONE);
                        holder.getView(R.id.item_side_hear_layout_reply).setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(entity.getTitle())){
                            holder.getView(R.id.item_side_hear_layout_title).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_side_hear_txt_title, entity.getTitle());
                        }

                        // 加载头像
                        ImageDisplayUtil.displayAvatarFormUrl(entity.getHeadImg(), (ImageView) holder.getView(R.id.item_side_hear_img_head));

                        holder.setText(R.id.item_side_hear_txt_user_name, entity.getNickName());
                        if(!TextUtils.isEmpty(entity.getRoleName())){
                            holder.getView(R.id.item_side_hear_txt_label).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_side_hear_txt_label, entity.getRoleName());
                        }
                        holder.setText(R.id.item_side_hear_txt_hear_num, entity.getSitOnNum());
                        holder.setText(R.id.item_side_hear_txt_sit_price, entity.getSitPrice());
                        if(!TextUtils.isEmpty(entity.getContents())) {
                            holder.getView(R.id.item_side_hear_layout_reply).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_side_hear_txt_reply_content, entity.getContents());
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // The tapped position indexes the adapter's current data to find the entry
                        // whose id opens the detail page.
                        QuestionSitListOpenBean entity = (QuestionSitListOpenBean) getData().get(position);
                        AppPageDispatch.beginSlideHearDetailActivity(SideHearFragment.this.getContext(), entity.getId());
                    }
                });
                holder.setItemChildViewClickListener(0);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets a negative bottom offset of 10dp, which pulls the space
                // after the list up. For example, with 5 items only position 4 is shifted.
                int position = parent.getChildAdapterPosition(view);// item position
                if (position == getData().size() - 1) {// 最后一个需要距离
                    outRect.set(0, 0, 0,
                            -SideHearFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type gives each row its own type, so a holder
                // built for one position is never reused for another.
                return position;
            }
        };
    }

    public void respListData(List<QuestionSitListOpenBean> list) {
        // Paging state is ended before the list is checked, so it ends even when the result is
        // empty.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty page. On page 1 this clears the list and shows the
        // no-data view.
        if(list == null) {
            list = new ArrayList<QuestionSitListOpenBean>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(list);
            if (list.size() == 0) {
                this.visibleNoData();
            }
        } else {
            mBaseAdapter.addItems(list);
        }
        // Any empty page stops load-more. For example, page 3 returning 0 items adds nothing and
        // shows no more; otherwise the widget is told which page was just loaded.
        if (list.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

}
