/*
 * Shows a paged, searchable feed of articles in a pull-to-refresh list, each row with author,
 * text, like and comment counts, a media grid, linked goods and up to three comments. The refresh
 * and load-more actions both ask SquareAppointment.articleList for data with the current search
 * text; results come back through respListData, which uses the shared mPage to decide between
 * replacing and appending. search() and the hide handler change that shared text and then restart
 * loading. Each row bind builds fresh nested adapters for its media grid and goods list, and like,
 * collect and item clicks go back through the same appointment object, with respGood and
 * respCollect rebinding the touched row.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.SquareAppointment;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.CommentBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 广场
 */
public class SquareFragment extends BaseFragment implements View.OnClickListener {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private ImageView img_square_publish;
    /**
     * Page number last handed over by RefreshRecyclerView's refresh or load-more action;
     * respListData reads it, treating 1 as a fresh list and anything else as an appended page.
     */
    private int mPage;
    /**
     * Built in a field initializer with this fragment as its argument, so it already exists when
     * the actions registered in initView first run.
     */
    private SquareAppointment appointment = new SquareAppointment(this);
    /**
     * Search text sent with every list request, both refresh and load-more; search() sets it and a
     * hide with a non-empty value clears it.
     */
    private String content = "";

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not added to the incoming container here; it is
        // passed to the base class's onCreateView in place of that container.
        View view = inflater.inflate(R.layout.frag_square, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        img_square_publish = (ImageView) rootView.findViewById(R.id.img_square_publish);

        // The list itself takes focus before any of its row children, which include nested
        // RecyclerViews for media and goods.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Rows may draw into the list's padding area instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // A refresh sends an empty string where load-more sends the last loaded article id, so
        // paging on the server side is keyed by that id; mPage is only kept for respListData.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.articleList("", 0, AccountUtil.getInstance().getCityId(), content);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                // Requires at least one loaded item, and the cast requires the last item to be an
                // ArticleBean, since its id is the cursor for the next request.
                int id = ((ArticleBean) (mBaseAdapter.getData().get(mBaseAdapter.getItemCount() - 1))).getId();
                appointment.articleList(String.valueOf(id), 0, AccountUtil.getInstance().getCityId(), content);
            }
        });
        // The adapter has to exist before it is attached and before its item decoration is
        // requested on the next lines.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Starts loading by showing the refresh indicator, the same call search() and the hide
        // handler use to reload.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {
        img_square_publish.setOnClickListener(this);
    }

    public void search(String content) {
        // The filter is stored before the refresh starts, so the first page and every later
        // load-more request carry it.
        this.content = content;
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, the search text is cleared and the unfiltered list is
        // reloaded, so the shown rows and the next load-more both use it.
        if (!isVisibleToUser && !TextUtils.isEmpty(content)) {//隐藏了，清空搜索内容
            // Only reached while a search is active, so hiding the fragment with no filter set
            // does not trigger a reload.
            content = "";
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the publish button is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.img_square_publish://发布
                AppPageDispatch.beginPublishDynamicActivity(getActivity());
                break;
        }
    }

    private void initAdapter() {
        // Adapter for the feed rows; every row is bound by the Callbacks2 below and its three
        // registered child views route clicks to onItemClick.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(SquareFragment.this.getActivity()).inflate(R.layout.item_square_content, parent, false);
                BaseViewHolder viewHolder = new BaseViewHolder(inflate,
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                // Items that are not ArticleBean leave the holder exactly as it
                                // was.
                                if (!(data instanceof ArticleBean)) return;
                                ArticleBean bean = (ArticleBean) data;
                                // All optional sections are hidden first and switched back on
                                // below only when the article has content for them, so nothing
                                // from an earlier bind of this holder stays visible.
                                holder.getView(R.id.item_square_txt_access_shop).setVisibility(View.GONE);
                                holder.getView(R.id.item_square_layout_photo).setVisibility(View.GONE);
                                holder.getView(R.id.item_square_layout_comment1).setVisibility(View.GONE);
                                holder.getView(R.id.item_square_layout_comment2).setVisibility(View.GONE);
                                holder.getView(R.id.item_square_layout_comment3).setVisibility(View.GONE);
                                ImageDisplayUtil.displayAvatarFormUrl(bean.getHeadImg(), (ImageView) holder.getView(R.id.item_square_img_head));

                                holder.setText(R.id.item_square_txt_use_name, bean.getNickName());
                                holder.setText(R.id.item_square_txt_content, bean.getContent());
                                holder.setText(R.id.item_square_txt_date, bean.getTimeNow());
                                holder.setText(R.id.item_square_txt_zan, bean.getGoodsNum() + "");
                                // The selected state mirrors getIsGood() == 1; onItemClick reads
                                // this state back to pick the status it sends.
                                holder.getView(R.id.item_square_txt_zan).setSelected(bean.getIsGood() == 1);
                                holder.setText(R.id.item_square_txt_comment_num, bean.getCommentNum() + "");
                                holder.getView(R.id.item_square_txt_comment_collect).setSelected(bean.getIsCollect() == 1);

                                //处理图片。
                                ArrayList<String> pics = new ArrayList<>();
                                // Media list puts the first video, if any, ahead of all pictures;
                                // for one video and two pictures it becomes [video, pic1, pic2]
                                // with isHaveVideo true, and loadPostPicView shows index 0 as the
                                // video.
                                boolean isHaveVideo = false;
                                if (bean.getVideos() != null && bean.getVideos().length > 0) {
                                    isHaveVideo = true;
                                    pics.add(bean.getVideos()[0]);
                                }
                                if (bean.getPictures() != null && bean.getPictures().length > 0) {
                                    for (int i = 0; i < bean.getPictures().length; i++) {
                                        pics.add(bean.getPictures()[i]);
                                    }
                                }
                                // The photo area shows when either the picture or the video array
                                // is non-empty, matching when pics has at least one entry.
                                holder.getView(R.id.item_square_layout_photo).setVisibility((bean.getPictures() == null || bean.getPictures().length < 1) && (bean.getVideos() == null || bean.getVideos().length < 1) ? View.GONE : View.VISIBLE);
                                loadPostPicView((RecyclerView) holder.getView(R.id.item_square_photo_recyclerview), pics, isHaveVideo);
                                //处理图片结束。

                                //处理店铺
                                holder.getView(R.id.item_square_txt_access_shop).setVisibility(bean.getGoodsList().size() < 1 ? View.GONE : View.VISIBLE);
                                // Both the visit-shop link and the goods list show only for a
                                // non-empty goods list; getGoodsList() and getCommentList() are
                                // read without null checks.
                                holder.getView(R.id.item_square_layout_shop).setVisibility(bean.getGoodsList().size() < 1 ? View.GONE : View.VISIBLE);
                                loadShopView((RecyclerView) holder.getView(R.id.item_square_shop_recycleview), bean.getGoodsList());
                                List<CommentBean> list = bean.getCommentList();

                                // Only indexes 0 to 2 fill a slot, so a fourth comment onward is
                                // not shown, and slots past the list's size stay hidden from the
                                // reset above.
                                for (int i = 0; i < list.size(); i++) {
                                    CommentBean commentBean = list.get(i);
                                    if (i == 0) {//第一条
                                        holder.getView(R.id.item_square_layout_comment1).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_square_txt_user1_1, commentBean.getNickName());
                                        holder.setText(R.id.item_square_txt_comment_content_1, commentBean.getCommentContent());
                                        // A non-zero comment id marks a reply, which adds the
                                        // reply label and the name of the user being answered;
                                        // otherwise both are hidden.
                                        if (commentBean.getCommentId() != 0) {//评论的回复
                                            holder.getView(R.id.item_square_txt_reply_1).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.item_square_txt_user2_1).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.item_square_txt_user2_1, commentBean.getToNickName());
                                        } else {
                                            holder.getView(R.id.item_square_txt_reply_1).setVisibility(View.GONE);
                                            holder.getView(R.id.item_square_txt_user2_1).setVisibility(View.GONE);
                                        }
                                    }
                                    if (i == 1) {
                                        holder.getView(R.id.item_square_layout_comment2).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_square_txt_user1_2, commentBean.getNickName());
                                        holder.setText(R.id.item_square_txt_comment_content_2, commentBean.getCommentContent());
                                        if (commentBean.getCommentId() != 0) {//评论的回复
                                            holder.getView(R.id.item_square_txt_reply_2).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.item_square_txt_user2_2).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.item_square_txt_user2_2, commentBean.getToNickName());
                                        } else {
                                            holder.getView(R.id.item_square_txt_reply_2).setVisibility(View.GONE);
                                            holder.getView(R.id.item_square_txt_user2_2).setVisibility(View.GONE);
                                        }
                                    }
                                    if (i == 2) {
                                        holder.getView(R.id.item_square_layout_comment3).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.item_square_txt_user1_3, commentBean.getNickName());
                                        holder.setText(R.id.item_square_txt_comment_content_3, commentBean.getCommentContent());
                                        if (commentBean.getCommentId() != 0) {//评论的回复
                                            holder.getView(R.id.item_square_txt_reply_3).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.item_square_txt_user2_3).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.item_square_txt_user2_3, commentBean.getToNickName());
                                        } else {
                                            holder.getView(R.id.item_square_txt_reply_3).setVisibility(View.GONE);
                                            holder.getView(R.id.item_square_txt_user2_3).setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // position is the row's index in the feed data, so data is the
                                // clicked ArticleBean.
                                ArticleBean data = ((ArticleBean) getData(position));
                                if (view.getId() == R.id.item_square_txt_access_shop) {//访问店铺
                                    // An empty shop id shows a notice instead of opening a shop; a
                                    // non-empty one must parse as an int or parseInt throws.
                                    if (TextUtils.isEmpty(data.getRefShopId())) {
                                        showToast("该用户暂未开通店铺");
                                        return;
                                    }
                                    AppPageDispatch.beginShopActivity(SquareFragment.this.getContext(), Integer.parseInt(data.getRefShopId()));
                                } else if (view.getId() == R.id.item_square_txt_zan) {//点赞
                                    // Like toggle: a row already selected sends 0, otherwise 1;
                                    // the article and row position go along so respGood can rebind
                                    // that row.
                                    int status = holder.getView(R.id.item_square_txt_zan).isSelected() ? 0 : 1;
                                    appointment.articleGood(data.getId(), status, data, position);
                                } else if (view.getId() == R.id.item_square_txt_comment_collect) {//收藏
                                    // Collect sends 1 when the row is already selected and 0
                                    // otherwise, the reverse mapping of the like toggle above.
                                    int status = holder.getView(R.id.item_square_txt_comment_collect).isSelected() ? 1 : 0;
                                    appointment.articleCollect(data.getId(), status, data, position);
                                } else {
                                    //跳详情
                                    AppPageDispatch.beginPostDetailActivity(SquareFragment.this.getContext(), data.getId());
                                }
                            }
                        });
                // These three child views are registered for clicks; onItemClick tells them apart
                // by id and treats any other view as a request to open the article detail.
                viewHolder.setItemChildViewClickListener(
                        R.id.item_square_txt_access_shop,
                        R.id.item_square_txt_zan,
                        R.id.item_square_txt_comment_collect
                );

                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position makes every row its own view type, so RecyclerView never
                // reuses a holder across different positions.
                return position;
            }
        };
    }

    //展示帖子的图片
    public void loadPostPicView(RecyclerView recyclerView, ArrayList<String> listData, boolean isHaveVideo) {
        // A new adapter is created on every row bind and attached to that row's nested grid;
        // isHaveVideo is captured from the caller.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(SquareFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false);
                BaseViewHolder viewHolder = new BaseViewHolder(inflate, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        //第一个是视频时按视频显示
                        if (holder.getAdapterPosition() == 0 && isHaveVideo) {
                            // Only index 0 of a list that starts with a video loads as a video
                            // with its overlay shown; every other entry loads as an image with the
                            // overlay hidden.
                            holder.setNetVideoV2(R.id.item_common_img_photo, data.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                        } else {
                            holder.setNetImage(R.id.item_common_img_photo, data.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View itemView, int position) {
                        //如果有视频，并且点到了第一张就放视频，否则就看图片
                        if (isHaveVideo) {
                            // Tapping the video entry plays just that one URL.
                            if (position == 0) {
                                String netVideo = (String) getData().get(0);
                                //只播一个
                                AppPageDispatch.beginVideoPlayerActivity(SquareFragment.this.getContext(), netVideo, "Internet");
                            } else {
                                // The photo viewer gets the pictures without the leading video, so
                                // the index shifts down by one: for [video, pic1, pic2], tapping
                                // position 2 opens pics [pic1, pic2] at index 1, which is pic2.
                                ArrayList<String> pics = new ArrayList<>();
                                for (int i = 1; i < getData().size(); i++) {
                                    pics.add((String) getData().get(i));
                                }
                                AppPageDispatch.beginPhotoViewActivity(SquareFragment.this.getContext(), position - 1, pics);
                            }
                        } else {
                            // With no video, the list and position are passed straight through.
                            AppPageDispatch.beginPhotoViewActivity(SquareFragment.this.getContext(), position, listData);
                        }
                    }
                });

                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
        //控制图片的显示
        try {
            // On a nested list that has never been set up, the index lookup fails and the catch
            // block does the same three-column setup as this branch.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                // A reused list already has the GridLayoutManager from its first setup; the
                // decoration is replaced and the span reset only when the span count is no longer
                // 3.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }


        } catch (Exception e) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        // Data is supplied after the adapter and layout are in place, so the grid is populated
        // with the final three-column layout.
        adapter.setData(listData);
    }

    public void loadShopView(RecyclerView recyclerView, List<GoodsListBean> list) {
        // Goods list adapter, rebuilt on every row bind like the media grid; tapping an entry
        // opens that item's detail page by its id.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(SquareFragment.this.getContext()).inflate(R.layout.item_common_shop, parent, false);
                BaseViewHolder viewHolder = new BaseViewHolder(inflate, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if (!(data instanceof GoodsListBean)) return;
                        GoodsListBean bean = (GoodsListBean) data;
                        ImageDisplayUtil.displayAvatarFormUrl(bean.getPic(), (ImageView) holder.getView(R.id.item_common_img_shop));
                        holder.setText(R.id.item_common_txt_shop_name, bean.getName());
                        holder.setText(R.id.item_common_txt_shop_price, bean.getPrice());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        GoodsListBean bean = (GoodsListBean) getData().get(position);
                        AppPageDispatch.beginShopDetailActivity(SquareFragment.this.getContext(), bean.getId());
                    }
                });
                viewHolder.setItemChildViewClickListener(0);

                return viewHolder;
            }
        };
        recyclerView.setAdapter(adapter);
        try {
            // A reused list drops the decoration from its earlier bind before the new one is added.
            recyclerView.removeItemDecorationAt(0);
        } catch (Exception e) {
            // No decoration yet on a fresh list.
        }
        // Decoration comes from the new adapter and a new LinearLayoutManager is set each bind, so
        // the goods list always lays out vertically.
        recyclerView.addItemDecoration(adapter.getItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setData(list);
    }

    /**
     * Called with each page of results; endPage runs first, and null is treated as an empty page.
     */
    public void respListData(List<ArticleBean> list) {
        mRefreshRecyclerView.endPage();
        if (list == null) list = new ArrayList<>();
        // Page 1 replaces the whole list and any other page appends: mPage 1 with 10 articles sets
        // those 10 and calls showNextMore(1), while page 2 with 0 articles adds nothing and calls
        // showNoMore.
        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        if (list.size() == 0) mRefreshRecyclerView.showNoMore();
        else mRefreshRecyclerView.showNextMore(mPage);
    }

    public void respGood(int postion) {
        // Rebinding reads getIsGood() from the row's ArticleBean, so the row shows the new like
        // state only once that bean, the one passed to articleGood, holds it.
        mBaseAdapter.notifyItemChanged(postion);
    }

    public void respCollect(int postion) {
        // Same rebind for collect state, which bind reads from getIsCollect() on the bean passed
        // to articleCollect.
        mBaseAdapter.notifyItemChanged(postion);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
