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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MessageZanCommentAppointment;
import com.telvivo.qunyanzhujia.entity.CommentNewsListBean;
import com.telvivo.qunyanzhujia.entity.GoodNewsListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows either "like" messages or "comment" messages, chosen by the FRAGMENT_TYPE extra of the
 * host activity's intent ("ZAN" or "COMMENT"). Every branch below tests that string, so any other
 * value leaves the list empty and no request is sent.
 */
public class MessageZanCommentFragment extends BaseFragment {
    private String fragmentType;

    private RadioGroup message_zan_comment_radio_group;
    private TextView message_zan_comment_txt_read_all;

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;//消息列表
    private BaseAdapter mBaseAdapter;
    private MessageZanCommentAppointment appointment = new MessageZanCommentAppointment(this);
    /**
     * Page of the last request. The response handlers read it to decide whether to replace the
     * list (page 1) or append to it, so it must be set before each request goes out.
     */
    private int mPage = 1;
    /**
     * Read filter sent with every list request: 0 means unread, 1 means read. It matches the
     * checked radio button index.
     */
    private int isRead = 0;

    public static MessageZanCommentFragment newInstance() {
        return new MessageZanCommentFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the activity intent, not from fragment arguments. A null extra makes every
        // later fragmentType.equals call throw, so the host must always supply it.
        fragmentType = getActivity().getIntent().getStringExtra("FRAGMENT_TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(
                R.layout.frag_message_zan_comment, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        message_zan_comment_radio_group = (RadioGroup) contentView.findViewById(R.id.message_zan_comment_radio_group);
        message_zan_comment_txt_read_all = (TextView) contentView.findViewById(R.id.message_zan_comment_txt_read_all);
        mRefreshRecyclerView = ((RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview));
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page is stored before the request so that respZanListData or
                // respCommentListData sees the same page when the reply arrives.
                mPage = page;
                if (fragmentType.equals("ZAN"))
                    appointment.goodNewsList(mPage, isRead);
                else if (fragmentType.equals("COMMENT"))
                    appointment.commentNewsList(mPage, isRead);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                if (fragmentType.equals("ZAN"))
                    appointment.goodNewsList(mPage, isRead);
                else if (fragmentType.equals("COMMENT"))
                    appointment.commentNewsList(mPage, isRead);
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        message_zan_comment_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The tab is found by its position in the group, not by its view id. Index 0 is
                // unread and index 1 is read, so reordering the buttons in the layout swaps the
                // filters.
                int idx = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                if (idx == 0) {//未读
                    if (fragmentType.equals("ZAN")) {
                        isRead = 0;
                        mPage = 1;
                        appointment.goodNewsList(mPage, isRead);
                        // The "read all" button only makes sense for unread items, so it is shown
                        // on the unread tab and hidden on the read tab.
                        message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
                    } else if (fragmentType.equals("COMMENT")) {
                        isRead = 0;
                        mPage = 1;
                        appointment.commentNewsList(mPage, isRead);
                        message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
                    }
                } else if (idx == 1) {//已读
                    if (fragmentType.equals("ZAN")) {
                        isRead = 1;
                        mPage = 1;
                        appointment.goodNewsList(mPage, isRead);
                        message_zan_comment_txt_read_all.setVisibility(View.GONE);
                    } else if (fragmentType.equals("COMMENT")) {
                        isRead = 1;
                        mPage = 1;
                        appointment.commentNewsList(mPage, isRead);
                        message_zan_comment_txt_read_all.setVisibility(View.GONE);
                    }
                }
            }
        });

        Views.find(contentView, R.id.message_zan_comment_txt_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragmentType.equals("ZAN"))
                    appointment.goodNewsRead(null, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                else if (fragmentType.equals("COMMENT"))
                    appointment.commentNewsRead(null, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Initial load always starts on the unread tab at page 1.
        if (fragmentType.equals("ZAN")) {
            isRead = 0;
            mPage = 1;
            appointment.goodNewsList(mPage, isRead);
            message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
        } else if (fragmentType.equals("COMMENT")) {
            isRead = 0;
            mPage = 1;
            appointment.commentNewsList(mPage, isRead);
            message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // The count comes from the adapter data, so this offset assumes the adapter has no
                // extra header or footer rows.
                int itemCount = getData().size();
                // 最后一项向下收回间距
                if (itemPosition == itemCount - 1) {
                    // A negative bottom offset pulls the last row up by 10dp. This cancels spacing
                    // the layout adds below each item, so the list does not end in a gap.
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_message_zan_comment, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object item) {
                        if (fragmentType.equals("ZAN")) {
                            // The cast depends on the data held here matching fragmentType:
                            // GoodNewsListBean for ZAN and CommentNewsListBean for COMMENT.
                            GoodNewsListBean goodNewsListBean = (GoodNewsListBean) item;
                            viewHolder.getView(R.id.item_message_zan_comment_txt_zan).setVisibility(View.VISIBLE);
                            viewHolder.getView(R.id.item_message_zan_comment_txt_comment).setVisibility(View.GONE);
                            ImageView mImg = viewHolder.getView(R.id.item_message_zan_comment_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(goodNewsListBean.getHeaderPic(), mImg);
                            viewHolder.setText(R.id.item_message_zan_comment_txt_user_name, goodNewsListBean.getNickName());
                            viewHolder.setText(R.id.item_message_zan_comment_txt_date, goodNewsListBean.getTime());
                            viewHolder.setText(R.id.item_message_zan_comment_txt_article, goodNewsListBean.getArticleContent());
                        } else if (fragmentType.equals("COMMENT")) {
                            CommentNewsListBean bean = (CommentNewsListBean) item;
                            viewHolder.getView(R.id.item_message_zan_comment_txt_zan).setVisibility(View.GONE);
                            viewHolder.getView(R.id.item_message_zan_comment_txt_comment).setVisibility(View.VISIBLE);
                            ImageView mImg = viewHolder.getView(R.id.item_message_zan_comment_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(bean.getHeaderPic(), mImg);
                            viewHolder.setText(R.id.item_message_zan_comment_txt_user_name, bean.getNickName());
                            viewHolder.setText(R.id.item_message_zan_comment_txt_date, bean.getTime());
                            viewHolder.setText(R.id.item_message_zan_comment_txt_comment, bean.getCommentContent());
                            viewHolder.setText(R.id.item_message_zan_comment_txt_article, bean.getArticleContent());
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View v, int position) {
                        if (fragmentType.equals("ZAN")) {
                            GoodNewsListBean goodNewsListBean = (GoodNewsListBean) getData().get(position);
                            // Marks this one message as read on the server, then opens the article
                            // right away without waiting for the reply.
                            appointment.goodNewsRead(String.valueOf(goodNewsListBean.getId()), null);
                            AppPageDispatch.beginPostDetailActivity(getActivity(), goodNewsListBean.getArticleId());
                        } else if (fragmentType.equals("COMMENT")) {
                            CommentNewsListBean bean = (CommentNewsListBean) getData().get(position);
                            appointment.commentNewsRead(String.valueOf(bean.getId()), null);
                            AppPageDispatch.beginPostDetailActivity(getActivity(), bean.getArticleId());
                        }
                    }
                });
                // Passing 0 instead of a view id leaves only the whole-row click active.
                viewHolder.setItemChildViewClickListener(0);
                return viewHolder;
            }


            // Each position returns its own view type, so every row gets its own view holder and
            // rows are never recycled between positions.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * Handles a page of like messages. A null list is treated as empty. An empty page on page 1
     * clears the list and shows "no more".
     */
    public void respZanListData(List<GoodNewsListBean> list) {
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        // An empty reply stops paging. Any non-empty page enables loading the next page, even when
        // it is shorter than a full page.
        if (list.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * After a mark-read call the list is reloaded from the unread tab at page 1, so read items
     * drop out of view. This happens even if the user was on the read tab, and the radio group is
     * not updated to match.
     */
    public void respGoodNewsRead() {
        isRead = 0;
        mPage = 1;
        appointment.goodNewsList(mPage, isRead);
        message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
    }

    /**
     * Same paging rules as respZanListData, applied to comment messages.
     */
    public void respCommentListData(List<CommentNewsListBean> list) {
        mRefreshRecyclerView.endPage();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (list.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * Same reload to the unread tab at page 1 as respGoodNewsRead, applied to comment messages.
     */
    public void respCommentNewsRead() {
        isRead = 0;
        mPage = 1;
        appointment.commentNewsList(mPage, isRead);
        message_zan_comment_txt_read_all.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
