/*
 * Shows a paged, pull-to-refresh list of SystemMessageNewListBean entries with a title, read
 * state, optional picture and date. Refresh and load-more record the page in mPage and request it
 * from MessageSystemMessageAppointment. respListData then replaces the data on page 1 or appends
 * on later pages. Only the picture in a row is clickable; tapping it opens a photo viewer on that
 * single picture.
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

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MessageSystemMessageAppointment;
import com.telvivo.qunyanzhujia.entity.SystemMessageNewListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemMessageFragment extends BaseFragment {
    //消息 系统消息
    private MessageSystemMessageAppointment appointment = new MessageSystemMessageAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Page of the most recent request, read by respListData to decide between setData and
     * addItems.
     */
    private int mPage;

    public static MessageSystemMessageFragment newInstance() {
        MessageSystemMessageFragment fragment = new MessageSystemMessageFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_system_message, container, false);
        // The inflated layout is given to the base class as its container, and the base class's
        // returned view is what appears.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);
        // Refresh and load-more run the same request; RefreshRecyclerView supplies the page number
        // to each.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.systemMessageNewList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.systemMessageNewList(mPage);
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
        // Shows the swipe-refresh state; requests themselves go through the actions set in
        // initView.
        mRefreshRecyclerView.showSwipeRefresh();
    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(final ViewGroup parent, int viewType) {
                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_message_system_message, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        SystemMessageNewListBean bean = (SystemMessageNewListBean) data;
                        holder.setText(R.id.item_message_system_message_txt_title, bean.getTitle());
                        // getIsRead must not be null, since equals is called on it. "0" shows 未读
                        // and "1" shows 已读. Any other value leaves the status text unchanged, so a
                        // reused holder keeps the previous row's status.
                        if (bean.getIsRead().equals("0")) {
                            holder.setText(R.id.item_message_system_message_txt_status, "未读");
                        } else if (bean.getIsRead().equals("1")) {
                            holder.setText(R.id.item_message_system_message_txt_status, "已读");
                        }
                        // The picture is shown and loaded only when its URL string is non-empty.
                        // Otherwise it is hidden, so a reused holder does not show the previous
                        // row's image.
                        if (!TextUtils.isEmpty(bean.getPic())) {
                            holder.getView(R.id.item_message_system_message_img).setVisibility(View.VISIBLE);
                            holder.setNetImage(R.id.item_message_system_message_img, bean.getPic());
                        } else {
                            holder.getView(R.id.item_message_system_message_img).setVisibility(View.GONE);
                        }
                        holder.setText(R.id.item_message_system_message_txt_date, bean.getAddTime());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Acts only for clicks on the picture, the child view registered with
                        // setItemChildViewClickListener below. Other clicks are ignored.
                        if (view.getId() == R.id.item_message_system_message_img) {
                            ArrayList<String> photoList = new ArrayList<>();
                            SystemMessageNewListBean bean = (SystemMessageNewListBean) getData().get(position);
                            // The viewer gets a one-element list holding this row's picture and
                            // starts at index 0.
                            photoList.add(bean.getPic());
                            int index = 0;
                            AppPageDispatch.beginPhotoViewActivity(getContext(), index, photoList);
                        }
                    }
                });
                // Registers the picture view for clicks, and onItemClick checks for this id.
                holder.setItemChildViewClickListener(R.id.item_message_system_message_img);
                return holder;
            }


            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //该itemView在屏幕中的位置
                int position = parent.getChildAdapterPosition(view);
                //最后一个设置PaddingBottom
                if (position == getData().size() - 1) {
                    // Gives the last row a negative bottom offset equal to the height_10dp
                    // dimension in pixels, e.g. -30 if that dimension resolves to 30 px. Other
                    // rows keep the offsets already in outRect.
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }


            @Override
            public int getItemViewType(int viewType) {
                // Returns the argument unchanged. getViewHolder ignores viewType, so every row
                // uses item_message_system_message.
                return viewType;
            }
        };
    }


    public void respListData(List<SystemMessageNewListBean> list) {
        // endPage runs first so the loading state ends whatever the response holds; a null list
        // then counts as empty.
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 with 8 items replaces the data and calls showNextMore(1). Page 1 with 0 items
        // shows the no-data state and returns early. Page 2 with 8 items appends them after the
        // existing rows.
        if (mPage == 1) {
            if (list.size() == 0) {
                visibleNoData();
                return;
            } else {
                mBaseAdapter.setData(list);
            }
        } else {
            mBaseAdapter.addItems(list);
        }

        // An empty page after the first calls showNoMore. A non-empty page calls showNextMore with
        // the page that was just loaded.
        if (list.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }
}
