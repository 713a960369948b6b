/*
 * Lists specialist profiles in a paged, pull-to-refresh RecyclerView, optionally filtered by a
 * nickname. The refresh and load-more actions both store the page they are given and call
 * logiciansList with that page and the current nick_name. respListData receives the rows and uses
 * that stored page to choose between replacing and appending. search sets the filter and starts a
 * refresh, and hiding the fragment clears the filter again. Tapping a row opens that person's home
 * page by id.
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
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.FamousSpecialistAppointment;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FamousSpecialistFragment extends BaseFragment {

    private FamousSpecialistAppointment appointment = new FamousSpecialistAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the latest request. Both actions set it before calling logiciansList, and
     * respListData reads it, so replace-versus-append depends on it being current.
     */
    private int mPage;

    public static FamousSpecialistFragment newInstance() {
        FamousSpecialistFragment fragment = new FamousSpecialistFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_famous_specialist, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        // Refresh and load-more issue the same request and differ only in the page number the
        // widget passes in.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.logiciansList(mPage,nick_name);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.logiciansList(mPage,nick_name);
            }
        });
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
     * The term is stored before the refresh starts, so the request that follows carries it.
     */
    public void search(String nick_name){
        this.nick_name=nick_name;
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Search term sent with every list request. search sets it and hiding the page resets it.
     */
    private String nick_name="";
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The filter is cleared when the page is hidden, and the list is refreshed so its rows match
        // the cleared filter.
        if(!isVisibleToUser){
            boolean wasFiltered = !"".equals(nick_name);
            nick_name="";
            // setUserVisibleHint can be called before initView has created the views, so the
            // refresh is skipped while mRefreshRecyclerView is null. It is also skipped when no
            // filter was set, because the rows already match.
            if (wasFiltered && mRefreshRecyclerView != null) {
                mRefreshRecyclerView.showSwipeRefresh();
            }
        }

    }

    @Override
    protected void setListener() {

    }


    private void initAdapter() {
        // Each row binds one SearchBean. Every flag field hides its view when 0 and shows it for
        // any other value. is_question controls both the quiz badge and the quiz price section,
        // and is_appoint does the same for booking.
        mBaseAdapter = new BaseAdapter<SearchBean>(getActivity()) {
            @Override
            public BaseViewHolder<SearchBean> getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder<SearchBean> holder = new BaseViewHolder<SearchBean>(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false)
                        , new BaseViewHolder.Callbacks2<SearchBean>() {

                    @Override
                    public void bind(BaseViewHolder<SearchBean> holder, SearchBean dataBean) {
                        ImageDisplayUtil.displayAvatarFormUrl(dataBean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                        holder.setText(R.id.item_common_answer_txt_user_name, dataBean.getNick_name());
                        holder.setText(R.id.item_common_answer_txt_score, dataBean.getScore() + "分");
                        holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(dataBean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_vip).setVisibility(dataBean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(dataBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(dataBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_answer_num, dataBean.getAnswer_num() + "");
                        holder.setText(R.id.item_common_answer_txt_fans_num, dataBean.getFans_num() + "");
                        holder.setText(R.id.item_common_answer_txt_label, dataBean.getRole_name() + "");
                        holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(dataBean.getIs_question() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_quiz_price, dataBean.getQuestion_price() + "");
                        holder.getView(R.id.item_common_answer_layout_booking).setVisibility(dataBean.getIs_appoint() == 0 ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.item_common_answer_txt_booking_price, dataBean.getAppoint_price() + "");

                    }

                    @Override
                    public void onItemClick(BaseViewHolder<SearchBean> holder, View v, int position) {
                        // Looks up the clicked position in the adapter's data and opens that
                        // person's home page with the item's id.
                        SearchBean item = getData().get(position);
                        AppPageDispatch.beginPersonalHomeActivity(getContext(),item.getId());
                    }

                });
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    public void respListData(List<SearchBean> listBeen) {
        // Ends the loading state before the rows are applied, and treats a null list as empty so
        // the size checks cannot fail. Page 1 replaces the data and shows the no-data view when it
        // is empty; any later page appends. For example, a load-more for page 3 returning 10 rows
        // appends them and calls showNextMore(3). An empty reply on any page calls showNoMore.
        mRefreshRecyclerView.endPage();
        if (null == listBeen) {
            listBeen = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(listBeen);
            if(listBeen.size()==0){
                visibleNoData();
            }
        } else {
            mBaseAdapter.addItems(listBeen);
        }
        if (listBeen.size() == 0) {
            // 没有更多了
            mRefreshRecyclerView.showNoMore();
        } else {
            // 有更多
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

}
