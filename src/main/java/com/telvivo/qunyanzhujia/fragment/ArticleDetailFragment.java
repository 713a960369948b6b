/*
 * Shows one article's detail page: a RecyclerView whose first three rows are fixed header rows
 * (article body, likers, comment count), followed by a paged list of comments, with an input box
 * for posting comments or replies. Refresh asks the appointment for the full detail, and
 * respListData then inserts three placeholder entries ahead of the comments so that adapter
 * positions 0–2 map to the header rows. Load-more asks for a page of comments, and respMoreComment
 * appends it. After a like, collect, comment or delete succeeds, the page calls showSwipeRefresh
 * again to reload. Clicking a comment either sets it as the reply target or, for the user's own
 * comment, opens a delete prompt.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ArticleDetailAppointment;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.entity.ArticleDetailsBean;
import com.telvivo.qunyanzhujia.entity.CommentBean;
import com.telvivo.qunyanzhujia.entity.GoodBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页面
 */
public class ArticleDetailFragment extends BaseFragment {
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    private int articleId;  //文章Id
    /**
     * Most recent detail response. Every header row binds from this field rather than from its
     * list item, and respMoreComment reads its comment count.
     */
    private ArticleDetailsBean articleDetailsBean;
    /**
     * Comment input box. Its text is sent on commit and cleared in resComment, and its hint
     * switches to the chosen reply target.
     */
    private EditText article_detail_txt_content;

    private int toUserId;       //被评论的用户Id
    private String toNickName; //被评论的用户昵称
    private String commentId;   //被评论Id
    private int mPage;  //当前页

    /**
     * Request helper bound to this fragment. Every load, comment, like, collect and delete-prompt
     * action on this page goes through it.
     */
    private ArticleDetailAppointment appointment = new ArticleDetailAppointment(this);

    /**
     * Takes no arguments. The article id is read later from the host activity's intent, not from
     * fragment arguments.
     */
    public static ArticleDetailFragment newInstance() {
        return new ArticleDetailFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the activity intent extra "key_id" and falls back to 0 when the extra
        // is absent.
        articleId = getActivity().getIntent().getIntExtra("key_id", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_article_detail, container, false);
        // The freshly inflated layout is passed to BaseFragment as the container argument. The
        // view returned is whatever the base class builds from it.
        return super.onCreateView(inflater, (ViewGroup) rootView, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View rootView) {
        article_detail_txt_content = (EditText) rootView.findViewById(R.id.article_detail_txt_content);

        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Descendants of list rows cannot take focus, including the nested photo, liker and shop
        // lists inside the header rows.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With clipping off, rows are drawn into the list's padding area instead of being cut at
        // the padding edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page number is stored so the response handlers can pass it back to
                // showNextMore.
                mPage = page;
                // A refresh reloads the whole detail, meaning article, likers and first comments,
                // and ignores the page number. The result arrives in respListData.
                appointment.articleDetails(articleId);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                // Load-more fetches only comments for the given page. They are appended in
                // respMoreComment.
                appointment.articleDetailsComment(articleId, mPage);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from the adapter, so the getItemOffsets override in initAdapter
        // applies to this list.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        Views.find(rootView, R.id.article_detail_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and sends nothing. Text that is only whitespace is not
                // empty, so it is sent.
                if (!TextUtils.isEmpty(article_detail_txt_content.getText().toString())) {
                    hideSoftKeyboard();
                    // The reply fields are the article author with a null commentId after each
                    // detail load, or the clicked comment's author and id after the user picks a
                    // comment to reply to.
                    appointment.articleComment(article_detail_txt_content.getText().toString(), toUserId, toNickName, commentId, articleId);
                } else {
                    showToast("请输入内容！");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Starting the refresh indicator is the only initial load step. No request is made here
        // directly.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {

        // Rows are keyed by position: getItemViewType returns the position itself, so each
        // position gets its own view type. Only types 0–2 are header layouts; every higher type
        // uses the comment layout.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // type 0、1、2 是固定的头部：item_article_detail_content、item_article_detail_zan、item_article_detail_comment_num
                // type 3 及之后是评论列表
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_article_detail_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object o) {
                            // The bound object is ignored here because positions 0–2 hold empty
                            // placeholder CommentBeans. All data comes from articleDetailsBean,
                            // which respListData sets before it gives the adapter any items.
                            final ArticleBean articleBean = articleDetailsBean.getArticle();
                            ImageDisplayUtil.displayAvatarFormUrl(articleBean.getHeadImg(), (ImageView) holder.getView(R.id.item_article_detail_img_head));
                            holder.setText(R.id.item_article_detail_txt_use_name, articleBean.getNickName());
                            holder.setText(R.id.item_article_detail_txt_content, articleBean.getContent());
                            holder.setText(R.id.item_article_detail_txt_time, articleBean.getTimeNow());

                            //加载图片
                            View photoView = holder.getView(R.id.item_article_detail_layout_photo);
                            // With zero pictures the photo block is hidden, and loadPhotoView then
                            // returns early without attaching an adapter.
                            photoView.setVisibility(articleBean.getPictures().length < 1 ? View.GONE : View.VISIBLE);
                            final RecyclerView photo_recycleview = (RecyclerView) holder.getView(R.id.item_article_detail_photo_recyclerview);
                            loadPhotoView(photo_recycleview, articleBean.getPictures());
                            //设置视频
                            if (articleBean.getVideos().length > 0) {
                                holder.getView(R.id.item_article_detail_layout_video).setVisibility(View.VISIBLE);
                                ImageView videoImg = (ImageView) holder.getView(R.id.item_article_detail_img_video);
                                loadVideoView(videoImg, articleBean.getVideos());
                            }

                            // The shop block is hidden when the goods list is empty. The list is
                            // still handed to loadShopView.
                            holder.getView(R.id.item_article_detail_layout_shop).setVisibility(articleBean.getGoodsList().size() < 1 ? View.GONE : View.VISIBLE);
                            final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_article_detail_shop_recycleview);
                            loadShopView(recyclerView, articleBean.getGoodsList());
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Tapping the avatar opens the author's profile. Tapping the player
                            // button opens the first video with the source label "Internet".
                            ArticleBean articleBean = articleDetailsBean.getArticle();
                            if (view.getId() == R.id.item_article_detail_img_head) {
                                //点击头像进入个人主页
                                AppPageDispatch.beginPersonalHomeActivity(ArticleDetailFragment.this.getContext(), articleDetailsBean.getArticle().getUserId());
                            } else if (view.getId() == R.id.item_article_detail_img_player) {
                                //播放第一个视频
                                AppPageDispatch.beginVideoPlayerActivity(ArticleDetailFragment.this.getContext(), articleBean.getVideos()[0], "Internet");
                            }
                        }
                    });
                    // Registers the avatar and play-button ids so their clicks reach onItemClick
                    // above, together with tv_title.
                    viewHolder.setItemChildViewClickListener(R.id.tv_title, R.id.item_article_detail_img_head, R.id.item_article_detail_img_player);

                } else if (viewType == 1) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_article_detail_zan, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object o) {
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_article_detail_zan_recycleview);
                            // The liker avatars are rebuilt from the detail's good list every time
                            // this row binds.
                            loadZanView(recyclerView, articleDetailsBean.getGoodList());
                            // The like count text is shown only when the count is above zero; the
                            // like selection always follows the article state.
                            if (articleDetailsBean.getGoodNum() > 0) {
                                holder.getView(R.id.item_article_detail_zan_txt_num).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_article_detail_zan_txt_num, "已有" + articleDetailsBean.getGoodNum() + "人为Ta点赞");
                            } else {
                                holder.getView(R.id.item_article_detail_zan_txt_num).setVisibility(View.GONE);
                            }
                            holder.getView(R.id.item_article_detail_zan_txt_zan).setSelected(articleDetailsBean.getArticle().getIsGood() == 1);
                            holder.getView(R.id.item_article_detail_zan_txt_collect).setSelected(articleDetailsBean.getArticle().getIsCollect() == 1);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            if (view.getId() == R.id.item_article_detail_zan_txt_zan) {
                                // The request sends the opposite of the current selection. A
                                // selected like button sends 0 and an unselected one sends 1, and
                                // respGood then reloads the page so the selection follows the
                                // server state.
                                int state = holder.getView(R.id.item_article_detail_zan_txt_zan).isSelected() ? 0 : 1;
                                appointment.articleGood(articleDetailsBean.getArticle().getId(), state);
                            } else if (view.getId() == R.id.item_article_detail_zan_txt_collect) {
                                int state = holder.getView(R.id.item_article_detail_zan_txt_collect).isSelected() ? 1 : 0;
                                appointment.articleCollect(articleDetailsBean.getArticle().getId(), state);
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.item_article_detail_zan_txt_zan, R.id.item_article_detail_zan_txt_collect);

                } else if (viewType == 2) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_article_detail_comment_num, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object o) {
                            // With a positive count the row reads, for example, "评论(12)" for 12
                            // comments. With zero it shows the no-comments text.
                            if (articleDetailsBean.getCommentNum() > 0) {
                                holder.setText(R.id.item_article_detail_txt_comment_num, "评论(" + articleDetailsBean.getCommentNum() + ")");
                            } else {
                                holder.setText(R.id.item_article_detail_txt_comment_num, "暂无评论");
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.tv_title);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_article_detail_comment_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object o) {
                            // From position 3 onward the bound object is a real CommentBean from
                            // the response.
                            CommentBean commentBean = (CommentBean) o;
                            holder.setText(R.id.item_article_detail_txt_user, commentBean.getNickName());
                            holder.setText(R.id.item_article_detail_txt_comment_content, commentBean.getCommentContent());
                            // A non-zero commentId marks the entry as a reply. The reply label and
                            // the target user's nickname are shown; for a top-level comment both
                            // are hidden.
                            if (commentBean.getCommentId() != 0) {
                                //回复
                                holder.getView(R.id.item_article_detail_txt_reply).setVisibility(View.VISIBLE);
                                holder.getView(R.id.item_article_detail_txt_user2).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_article_detail_txt_user2, commentBean.getToNickName());
                            } else {
                                holder.getView(R.id.item_article_detail_txt_reply).setVisibility(View.GONE);
                                holder.getView(R.id.item_article_detail_txt_user2).setVisibility(View.GONE);
                            }


                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The click position indexes the adapter data directly, and the data
                            // includes the three placeholders. For example, position 4 is the
                            // second comment.
                            CommentBean commentBean = (CommentBean) getData().get(position);
                            // Comments written by the signed-in user open the delete prompt. Any
                            // other comment becomes the reply target.
                            if (commentBean.getUserId() == AccountUtil.getInstance().getUserInfo().getId()) {
                                showDeleteCommentDialog(commentBean.getId());
                            } else {
                                // These reply targets persist until the next successful detail
                                // load, which resets them to the article author and clears
                                // commentId.
                                toUserId = commentBean.getUserId();
                                // The nickname is kept for the request, and the comment id is sent
                                // as a string.
                                toNickName = commentBean.getNickName();
                                commentId = String.valueOf(commentBean.getId());
                                article_detail_txt_content.setHint("回复" + commentBean.getNickName());
                                article_detail_txt_content.requestFocus();
                                showSoftKeyboard();
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.tv_title);
                }

                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Because the type equals the position, for example position 5 gets type 5 and
                // falls into the comment branch of getViewHolder.
                return position;
            }

            /**
             * 数据末尾之后的位置设置负的底部偏移
             */
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the child whose adapter position equals the data size gets this offset.
                // With 3 placeholders and 2 comments the size is 5, so the view at position 5 is
                // affected.
                if (parent.getChildAdapterPosition(view) == getData().size()) {
                    // The negative bottom offset equals the height_10dp dimension and pulls
                    // whatever follows up by that amount.
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }
        };
    }

    /**
     * 加载图片
     *
     * @param recyclerView
     * @param imagesArray  图片资源url
     */
    public void loadPhotoView(final RecyclerView recyclerView, String[] imagesArray) {
        // The same list is both the adapter data and what the photo viewer receives, so the tapped
        // position indexes into it directly.
        final ArrayList<String> images = new ArrayList<>();
        // An empty array returns before any adapter is set, so the recycler keeps whatever adapter
        // it already had.
        if (imagesArray.length < 1) {
            return;
        }
        for (String item : imagesArray) {
            images.add(item);
        }
        final BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ArticleDetailFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(final BaseViewHolder holder, Object o) {
                        holder.setNetImage(R.id.item_common_img_photo, o.toString());
                    }

                    @Override
                    public void onItemClick(final BaseViewHolder holder, View itemView, int position) {
                        // Opens the photo viewer on the tapped image, with the full URL list for
                        // paging.
                        AppPageDispatch.beginPhotoViewActivity(ArticleDetailFragment.this.getContext(), position, images);
                    }


                });

            }
        };

        recyclerView.setAdapter(mBaseAdapter);
        // Sets the grid up once per recycler. When a decoration is already present, only the span
        // count is corrected.
        try {
            // If the decoration lookup throws, as it can when no decoration is attached yet, the
            // catch block performs the same first-time setup as this branch.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                // Assumes that a recycler which already has a decoration was given a
                // GridLayoutManager by an earlier call.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int postSpanCount = layoutManager.getSpanCount();
                if (postSpanCount != 3) {
                    // The spacing decoration is replaced together with the span count so that the
                    // spacing matches three columns.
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

        // Data is set after the layout setup, with one photo cell per URL.
        mBaseAdapter.setData(images);

    }

    public void loadVideoView(ImageView imageView, String[] videoUrls) {
        // Loads a thumbnail for the first URL only. Callers check that the array is not empty
        // before calling.
        Glides.loadVideoForLocalUrlV2(videoUrls[0], imageView);
    }

    /**
     * Draws nothing and leaves offsets unchanged. loadZanView uses its presence at decoration
     * index 0 to tell that the liker list was already set up.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
        }
    }

    public void loadZanView(RecyclerView recyclerView, List<GoodBean> goodList) {
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ArticleDetailFragment.this.getContext()).inflate(R.layout.item_article_detail_zan_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {
                        // Items that are not GoodBean instances are left unbound.
                        if (!(o instanceof GoodBean)) {
                            return;
                        }
                        GoodBean goodBean = (GoodBean) o;
                        holder.setNetImage(R.id.item_article_detail_zan_img_head, goodBean.getHeaderPic());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                    }
                });
            }
        };

        recyclerView.setAdapter(mBaseAdapter);
        PhotoItemDecoration itemDecoration = null;
        try {
            // The cast succeeds only when the first decoration is a PhotoItemDecoration. A missing
            // decoration or a different type ends in the catch block.
            itemDecoration = (PhotoItemDecoration) recyclerView.getItemDecorationAt(0);
            if (itemDecoration == null) {
                // First-time setup: a horizontal row of liker avatars plus the marker decoration.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            // Runs on the first bind when no decoration exists yet, and also when the first
            // decoration has another type. In both cases the layout manager is set and another
            // marker is added.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        // A new adapter is attached on every bind. Only the layout and decoration setup is skipped
        // on later binds.
        mBaseAdapter.setData(goodList);

    }


    public void loadShopView(RecyclerView recyclerView, List<GoodsListBean> goodsList) {
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(ArticleDetailFragment.this.getContext()).inflate(R.layout.item_common_shop, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {
                        if (!(o instanceof GoodsListBean)) {
                            return;
                        }
                        GoodsListBean goodsListBean = (GoodsListBean) o;
                        ImageDisplayUtil.displayAvatarFormUrl(goodsListBean.getPic(), (ImageView) holder.getView(R.id.item_common_img_shop));
                        holder.setText(R.id.item_common_txt_shop_name, goodsListBean.getName());
                        holder.setText(R.id.item_common_txt_shop_price, goodsListBean.getPrice());

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Looks the goods entry up in this inner adapter's own data by click
                        // position and opens its shop detail by id.
                        GoodsListBean goodsListBean = (GoodsListBean) getData().get(position);
                        AppPageDispatch.beginShopDetailActivity(ArticleDetailFragment.this.getContext(), goodsListBean.getId());
                    }

                });
                return viewHolder;
            }
        };

        recyclerView.setAdapter(mBaseAdapter);

        // The adapter's decoration is added only while the recycler has none, so rebinding does
        // not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        }

        // Unlike the decoration, the vertical layout manager is replaced on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBaseAdapter.setData(goodsList);
    }


    /**
     * 返回数据成功
     */
    public void respListData(ArticleDetailsBean articleDetailsBean) {
        // Ends the current refresh before the new data is applied.
        mRefreshRecyclerView.endPage();
        this.articleDetailsBean = articleDetailsBean;

        // Each detail load resets the reply target to the article author and clears commentId, so
        // the next comment goes to the article unless another comment is clicked.
        toUserId = articleDetailsBean.getArticle().getUserId();
        toNickName = articleDetailsBean.getArticle().getNickName();
        commentId = null;

        // A null comment list becomes an empty one, so the three placeholders can still be
        // inserted.
        List<CommentBean> list = articleDetailsBean.getCommentList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Three empty beans take positions 0–2 for the header rows, whose binds ignore them.
        list.add(0, new CommentBean());
        list.add(1, new CommentBean());
        list.add(2, new CommentBean());
        // Replaces all adapter data, header placeholders included.
        mBaseAdapter.setData(list);

        // 列表前3项为固定头部，不计入评论数
        if (articleDetailsBean.getCommentNum() == list.size() - 3) {
            mRefreshRecyclerView.showNoMore();
        } else {
            // The paging check is an exact equality. For example, with commentNum 12 and 10
            // comments returned, 13 − 3 = 10 ≠ 12, so more pages are offered using the stored
            // page.
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * 点赞/取消赞
     */
    public void respGood() {
        // Reloads the whole detail so that the like state, liker list and counts come from the
        // server.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Clears the input and reloads, so the new comment appears and the reply target resets to the
     * author.
     */
    public void resComment() {
        article_detail_txt_content.setText("");
        mRefreshRecyclerView.showSwipeRefresh();
    }

    public void resDeleteComment() {
        showToast("删除成功");
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Reloads the detail so the collect selection follows the server state.
     */
    public void respCollect() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 加载更多评论
     */
    public void respMoreComment(List<CommentBean> list) {
        // A null page is treated as empty; nothing is appended, and the count check still runs.
        if (list == null) {
            list = new ArrayList<>();
        }
        // New comments are appended after the existing placeholders and comments.
        mBaseAdapter.addItems(list);
        // Uses the same minus-three rule as respListData. For example, 15 items minus 3
        // placeholders equals a commentNum of 12, so no more pages are offered.
        if (mBaseAdapter.getData().size() - 3 == articleDetailsBean.getCommentNum()) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }


    /**
     * Prompts before acting on one of the user's own comments, identified by that comment's id.
     */
    private void showDeleteCommentDialog(final int myCommentId) {
        final MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        // The dialog's title and button texts are set in onShow, once its views exist.
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("删除本条评论？");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("立即删除");
                Button cancel_btn = (Button) Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int index) {
                // Only the confirm button acts; it passes the comment id to the one-argument
                // articleGood on the appointment. Any other button does nothing.
                if (view.getId() == R.id.ok_btn) {
                    //删除评论
                    appointment.articleGood(myCommentId);
                }
            }
        });
        // Shown through the child fragment manager with no tag.
        dialog.show(getChildFragmentManager(), null);
    }
}
