/*
 * Shows one construction stage to a worker. A header row carries the stage details, the first
 * worker, pictures and a video, and below it is a paged list of broadcast posts with their media
 * and replies, plus a confirm button and a reply bar. onCreate reads the ids from the activity
 * intent, and loadData asks the appointment for the stage info. respConstructionInfoData stores
 * that info and starts a refresh, whose actions request broadcast pages that respListData puts
 * into the adapter. Confirming and replying go through onClick, and respSureSuccess and respReply
 * update the shared state (amountSure, constructionStageDetail, replyId, mPage) and refresh the
 * list.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ConstructionDetailWorkerAppointment;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.entity.BroadcastReplyBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ConstructionDetailWorkerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every server request here goes through this object: stage info in loadData, broadcast pages
     * in the refresh and load-more actions, and confirmation and replies in onClick.
     */
    ConstructionDetailWorkerAppointment appointment = new ConstructionDetailWorkerAppointment(this);

    private RecyclerView mRecyclerView;
    /**
     * Main list adapter, built in initAdapter. Position 0 is the stage header and later positions
     * are broadcast posts.
     */
    private BaseAdapter mBaseAdapter;

    // 交付阶段ID
    private int workStageId;
    // 是否已确认：1为已确认（隐藏确认操作），0为待确认
    private int amountSure = 0;
    // 交付阶段详情数据
    private NewConstructionStageBean constructionStageDetail = new NewConstructionStageBean();
    // 阶段员工编号
    private int stageWorkerId;
    // 回复编号
    private int replyId;

    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Page number last handed to a refresh or load-more action. respListData reads it to choose
     * between replacing the list (page 1) and appending, so it is set before each broadcastList
     * request.
     */
    private int mPage;

    /**
     * Holds the confirm button. Hidden from the start when amountSure is 1, and hidden by
     * respSureSuccess after a confirmation.
     */
    private LinearLayout construction_detail_layout_operation;
    private Button construction_detail_btn_operation;
    /**
     * Reply bar. It is shown when the soft keyboard opens and hidden when the text box loses
     * focus, when the keyboard closes with an empty box, or after a reply succeeds.
     */
    private LinearLayout construction_detail_layout_reply;
    private EditText construction_detail_txt_reply_content;
    private Button construction_detail_btn_reply_commit;

    /**
     * Creates the fragment with no arguments; the ids come from the host activity's intent in
     * onCreate.
     */
    public static ConstructionDetailWorkerFragment newInstance() {
        return new ConstructionDetailWorkerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id falls back to 0 when the activity intent lacks that extra.
        workStageId = getActivity().getIntent().getIntExtra("workStageId", 0);
        amountSure = getActivity().getIntent().getIntExtra("amountSure", 0);
        stageWorkerId = getActivity().getIntent().getIntExtra("stageWorkerId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_construction_detail_worker, container, false);
        // Hands the inflated layout to BaseFragment, whose return value becomes this fragment's
        // view.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        construction_detail_layout_operation = (LinearLayout) contentView.findViewById(R.id.construction_detail_layout_operation);
        construction_detail_btn_operation = (Button) contentView.findViewById(R.id.construction_detail_btn_operation);
        construction_detail_layout_reply = (LinearLayout) contentView.findViewById(R.id.construction_detail_layout_reply);
        construction_detail_txt_reply_content = (EditText) contentView.findViewById(R.id.construction_detail_txt_reply_content);
        construction_detail_btn_reply_commit = (Button) contentView.findViewById(R.id.construction_detail_btn_reply_commit);

        // Starting state from the intent: a stage already confirmed (amountSure 1) never shows the
        // confirm area.
        construction_detail_layout_operation.setVisibility(amountSure == 1 ? View.GONE : View.VISIBLE);
        refreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = refreshRecyclerView.getRecyclerView();

        // Row views can't take focus, so focus inside the screen stays outside the list, for
        // example in the reply box.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // Both actions do the same thing: record the page and request it for the stage id held in
        // constructionStageDetail, not the workStageId field. Before respConstructionInfoData
        // runs, that bean is the empty one created at field init.
        refreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(constructionStageDetail.getWorkStageId(), mPage);
            }
        });
        refreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(constructionStageDetail.getWorkStageId(), mPage);
            }
        });
        // initAdapter runs first because the next two lines read mBaseAdapter.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Losing focus hides the reply bar; the keyboard listener set in loadData makes it visible
        // again.
        construction_detail_txt_reply_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    construction_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The stage info request comes first. The broadcast list is only requested through the
        // refresh view, whose actions take the stage id from the stored stage info. The keyboard
        // listener is registered on each loadData call.
        appointment.getContructionStageInfo(workStageId);
        onKeyBoardListener();
    }

    @Override
    protected void setListener() {
        construction_detail_btn_operation.setOnClickListener(this);
        construction_detail_btn_reply_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.construction_detail_btn_operation:
                // Confirms with the stage worker id read from the intent; respSureSuccess then
                // updates the screen.
                appointment.workerMakeSure(stageWorkerId);
                break;
            case R.id.construction_detail_btn_reply_commit:
                // Blank text stops here with a toast. Otherwise the reply goes to the post whose
                // reply link was tapped last, or to id 0 if none has been tapped yet.
                String content = construction_detail_txt_reply_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回复内容");
                    return;
                }
                appointment.broadcastReply(replyId, content);
                break;
        }
    }

    /**
     * Stores the detail that the header binds from and that the list actions take their stage id
     * from, then starts a refresh of the list.
     */
    public void respConstructionInfoData(NewConstructionStageBean constructionStageDetail) {
        this.constructionStageDetail = constructionStageDetail;

        refreshRecyclerView.showSwipeRefresh();
    }

    public void respListData(List<BroadcastListBean> listData) {
        // endPage runs before any branch, even for pages that add nothing.
        refreshRecyclerView.endPage();
        // This is the same list object as the argument, so on page 1 the caller's list gets the
        // header placeholder inserted into it.
        List<BroadcastListBean> broadcastListBeen = listData;

        // On page 1 the answered list replaces the old one. An empty bean is put at index 0 so the
        // adapter has an item for the header holder to bind to; the header binds from
        // constructionStageDetail, not from this item.
        if (mPage == 1) {
            broadcastListBeen.add(0, new BroadcastListBean());
            mBaseAdapter.setData(broadcastListBeen);
            // A size of 1 means page 1 came back empty. A second empty bean is added so a content
            // row exists under the header, the content bind leaves it blank when its id is 0, and
            // no further page is offered.
            if (broadcastListBeen.size() == 1) {
                broadcastListBeen.add(new BroadcastListBean());
                mBaseAdapter.setData(broadcastListBeen);
                refreshRecyclerView.showNoMore();
                return;
            }
        } else {
            // Later pages are appended after the rows already shown.
            mBaseAdapter.addItems(broadcastListBeen);
        }
        // Worked cases: page 1 with 3 posts gives [header, p1, p2, p3] and showNextMore(1), while
        // page 3 with 0 posts appends nothing and calls showNoMore. On page 1 the list here holds
        // at least the header plus one post, so that path goes to showNextMore.
        if (broadcastListBeen.size() == 0) {
            refreshRecyclerView.showNoMore();
        } else {
            refreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        // Each view type equals its position (see getItemViewType), so viewType 0 builds the
        // header holder and any other value builds a post holder. Since every position has its own
        // type, RecyclerView never reuses a holder at a different position.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder;
                if (viewType == 0) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(ConstructionDetailWorkerFragment.this.getActivity()).inflate(R.layout.item_worker_construction_detail_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    // The header ignores its item and reads fragment fields, so a
                                    // later bind shows the detail stored by
                                    // respConstructionInfoData and the amountSure set by
                                    // respSureSuccess.
                                    holder.setText(R.id.construction_detail_txt_construction_stage_name, constructionStageDetail.getStageName());
                                    // amountSure 0 gives 待确认, and any other value gives 已确认.
                                    holder.setText(R.id.construction_detail_txt_status, amountSure == 0 ? "待确认" : "已确认");
                                    holder.setText(R.id.construction_detail_txt_create_date, constructionStageDetail.getCreateTime());
                                    holder.setText(R.id.construction_detail_txt_jiaodi, constructionStageDetail.getJiaodi());

                                    RecyclerView mRecyclerViewWorker = (RecyclerView) holder.getView(R.id.construction_detail_worker_list_recycleview);
                                    List<NewConstructionStageBean.WorkerInfo> workerInfoBeanList = constructionStageDetail.getJiaofuStageDetailWorkerList();
                                    // Only the first worker of the list is shown; with a null or
                                    // empty list these three texts are not set.
                                    if (workerInfoBeanList != null && workerInfoBeanList.size() != 0) {
                                        holder.setText(R.id.construction_detail_txt_construction_worker_name, workerInfoBeanList.get(0).getWorkName());
                                        holder.setText(R.id.construction_detail_txt_construction_worker_tel, workerInfoBeanList.get(0).getWorkTelPhone());
                                        holder.setText(R.id.construction_detail_txt_construction_worker_cost, workerInfoBeanList.get(0).getWorkAmount() + "元");
                                    }

                                    if (!TextUtils.isEmpty(constructionStageDetail.getPics())) {
                                        holder.getView(R.id.delivery_detail_jiaodi_pic_primary).setVisibility(View.VISIBLE);
                                        RecyclerView mRecyclerViewPic = (RecyclerView) holder.getView(R.id.delivery_detail_jiaodi_pic_recyclerview);
                                        // Pics is split on commas, and each piece becomes a grid
                                        // cell; for example, "a.jpg,b.jpg" gives two cells.
                                        String[] photos = constructionStageDetail.getPics().split(",");
                                        loadPhotoView(mRecyclerViewPic, photos);
                                    } else {
                                        holder.getView(R.id.delivery_detail_jiaodi_pic_primary).setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(constructionStageDetail.getVideos())) {
                                        holder.getView(R.id.construction_detail_jiaodi_video_primary).setVisibility(View.VISIBLE);
                                        ImageView mImgVideoView = (ImageView) holder.getView(R.id.construction_detail_img_video);
                                        // Videos is taken as a single URL, and its thumbnail is
                                        // loaded into the ImageView.
                                        loadVideoView(mImgVideoView, new String[]{constructionStageDetail.getVideos()});
                                    } else {
                                        holder.getView(R.id.construction_detail_jiaodi_video_primary).setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // The only child click wired for the header is the player icon
                                    // registered below; it opens the player with the stage's video
                                    // string.
                                    if (view.getId() == R.id.construction_detail_img_player) {
                                        AppPageDispatch.beginVideoPlayerActivity(ConstructionDetailWorkerFragment.this.getContext(), constructionStageDetail.getVideos(), "Internet");
                                    }
                                }
                            });
                    baseViewHolder.setItemChildViewClickListener(R.id.construction_detail_img_player);
                } else {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(ConstructionDetailWorkerFragment.this.getActivity()).inflate(R.layout.item_construction_stage_detail_content, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    BroadcastListBean bean = (BroadcastListBean) item;

                                    // Id 0 marks a blank bean such as the one respListData adds to
                                    // an empty first page. Both layouts are hidden, so the row
                                    // shows no content.
                                    if (bean.getId() == 0) {
                                        holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.GONE);
                                        holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.GONE);
                                        return;
                                    }

                                    holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.GONE);
                                    holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.VISIBLE);

                                    // Workers get no delete action: it is hidden on every bound
                                    // post.
                                    holder.getView(R.id.item_construction_stage_detail_content_txt_delete).setVisibility(View.GONE);

                                    holder.setText(R.id.item_construction_stage_detail_content_txt_title, bean.getTitle());
                                    holder.setText(R.id.item_construction_stage_detail_content_txt_content, bean.getContent());
                                    holder.setText(R.id.item_construction_stage_detail_content_txt_date, bean.getTime());

                                    // Media list: all pictures in order, then only the first
                                    // video, with haveVideo marking that the last entry is a
                                    // video. For example, pics [a, b] and videos [v, w] give [a,
                                    // b, v] and haveVideo true.
                                    boolean haveVideo = false;
                                    ArrayList<String> listData = new ArrayList<>();
                                    if (bean.getPics().length > 0) {
                                        for (int j = 0; j < bean.getPics().length; j++) {
                                            listData.add(bean.getPics()[j]);
                                        }
                                    }
                                    if (bean.getVideos().length > 0) {
                                        listData.add(bean.getVideos()[0]);
                                        haveVideo = true;
                                    }

                                    // The grid is shown when there is a picture or a video.
                                    if (listData.size() > 0) {
                                        holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.VISIBLE);
                                        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview);
                                        loadContentPhotoView(mRecyclerView, listData, haveVideo);
                                    } else {
                                        holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.GONE);
                                    }

                                    // The reply list is shown only when the post has at least one
                                    // reply.
                                    if (bean.getBroadcastReply().size() > 0) {
                                        holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.VISIBLE);
                                        RecyclerView mReplyRecyclerView = (RecyclerView) holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview);
                                        loadReplyView(mReplyRecyclerView, bean.getBroadcastReply());
                                    } else {
                                        holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // position indexes this adapter's data, whose index 0 is the
                                    // header placeholder, so it matches the tapped row.
                                    BroadcastListBean bean = (BroadcastListBean) getData().get(position);
                                    if (view.getId() == R.id.item_construction_stage_detail_content_txt_reply) {
                                        // Records the post id for the next commit and opens the
                                        // keyboard; the keyboard listener then focuses the box and
                                        // shows the reply bar.
                                        showSoftKeyboard();
                                        replyId = bean.getId();
                                    }
                                }
                            });
                    baseViewHolder.setItemChildViewClickListener(R.id.item_construction_stage_detail_content_txt_reply);
                }
                return baseViewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last position gets an offset, and it is negative; other positions leave
                // outRect as it came in.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    // 最后一个item减少下方间距
                    outRect.set(0, 0, 0, -ConstructionDetailWorkerFragment.this.getResources().getDimensionPixelSize(R.dimen.height_16dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // The type equals the position, which keeps the header (type 0) apart from post
                // holders.
                return position;
            }
        };
    }

    public void respSureSuccess() {
        showToast("确认成功！");
        // With amountSure at 1, the header shows 已确认 on its next bind. The refresh reloads the
        // list, and the confirm area is hidden for good.
        amountSure = 1;
        refreshRecyclerView.showSwipeRefresh();
        construction_detail_layout_operation.setVisibility(View.GONE);
    }

    public void respReply() {
        showToast("回复成功");
        hideSoftKeyboard();
        refreshRecyclerView.showSwipeRefresh();
        construction_detail_txt_reply_content.setText("");
        // The bar is hidden directly because keyBoardHide leaves it visible whenever the box still
        // holds text.
        construction_detail_layout_reply.setVisibility(View.GONE);
    }

    /**
     * Builds a three-column grid for the header pictures. When splitting yields no pieces (for
     * example, pics "," splits to an empty array), it returns before any adapter is set.
     */
    public void loadPhotoView(RecyclerView mRecyclerViewPic, final String[] photos) {
        final ArrayList<String> listPhotos = new ArrayList<>();
        if (photos.length < 1) {
            return;
        }
        for (int i = 0; i < photos.length; i++) {
            listPhotos.add(photos[i]);
        }
        // Each cell loads its URL, and a tap opens the photo viewer at that index over the full
        // list.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ConstructionDetailWorkerFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        holder.setNetImage(R.id.item_common_img_photo, item.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        AppPageDispatch.beginPhotoViewActivity(ConstructionDetailWorkerFragment.this.getContext(), position, listPhotos);
                    }
                });
            }
        };
        mRecyclerViewPic.setAdapter(baseAdapter);

        // getItemDecorationAt(0) throws an IndexOutOfBoundsException while the view has no
        // decoration, so first-time setup happens in the catch block. On a view already set up,
        // only a span count other than 3 replaces the spacing, so repeated binds don't stack
        // decorations.
        try {
            if (mRecyclerViewPic.getItemDecorationAt(0) == null) {
                mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                mRecyclerViewPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mRecyclerViewPic.setHasFixedSize(true);
            } else {
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerViewPic.getLayoutManager();
                if (layoutManager.getSpanCount() != 3) {
                    mRecyclerViewPic.removeItemDecorationAt(0);
                    mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            mRecyclerViewPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerViewPic.setHasFixedSize(true);
        }

        baseAdapter.setData(listPhotos);
    }

    public void loadVideoView(ImageView mImgVideoView, String[] strings) {
        // Only the first string is used; the header passes a one-element array.
        Glides.loadVideoForLocalUrlV2(strings[0], mImgVideoView);
    }


    /**
     * Same grid as loadPhotoView, except that isHaveVideo says the last entry of listData is a
     * video URL.
     */
    public void loadContentPhotoView(RecyclerView mRecyclerViewPic, final ArrayList<String> listData, final boolean isHaveVideo) {
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ConstructionDetailWorkerFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // With [a, b, v] and a video, position 2 gets the video thumbnail and the
                        // play overlay, and positions 0 and 1 get images with the overlay hidden.
                        if (holder.getAdapterPosition() == getData().size() - 1 && isHaveVideo) {
                            holder.setNetVideoV2(R.id.item_common_img_photo, item.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                        } else {
                            holder.setNetImage(R.id.item_common_img_photo, item.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // With [a, b, v], tapping 2 plays v, and tapping 1 opens the viewer at
                        // index 1 over [a, b], the list without its trailing video, so picture
                        // indexes stay the same. Without a video, the full list is used.
                        if (isHaveVideo) {
                            if (position == getData().size() - 1) {
                                String url = (String) getData().get(getData().size() - 1);
                                AppPageDispatch.beginVideoPlayerActivity(ConstructionDetailWorkerFragment.this.getContext(), url, "Internet");
                            } else {
                                ArrayList<String> list = new ArrayList<>();
                                for (int j = 0; j < getData().size() - 1; j++) {
                                    list.add((String) getData().get(j));
                                }
                                AppPageDispatch.beginPhotoViewActivity(ConstructionDetailWorkerFragment.this.getContext(), position, list);
                            }
                        } else {
                            AppPageDispatch.beginPhotoViewActivity(ConstructionDetailWorkerFragment.this.getContext(), position, listData);
                        }
                    }
                });
            }
        };
        mRecyclerViewPic.setAdapter(baseAdapter);

        // Same decoration rule as in loadPhotoView: first setup in the catch block, replaced only
        // when the span isn't 3.
        try {
            if (mRecyclerViewPic.getItemDecorationAt(0) == null) {
                mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                mRecyclerViewPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mRecyclerViewPic.setHasFixedSize(true);
            } else {
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerViewPic.getLayoutManager();
                if (layoutManager.getSpanCount() != 3) {
                    mRecyclerViewPic.removeItemDecorationAt(0);
                    mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            mRecyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            mRecyclerViewPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerViewPic.setHasFixedSize(true);
        }
        baseAdapter.setData(listData);
    }

    /**
     * Lists a post's replies as a nickname and text; taps on them do nothing.
     */
    private void loadReplyView(RecyclerView mReplyRecyclerView, final List<BroadcastReplyBean> broadcastReplyBeen) {
        final BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ConstructionDetailWorkerFragment.this.getContext()).inflate(R.layout.item_my_repairs_detail_content_reply, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        BroadcastReplyBean replyBean = (BroadcastReplyBean) item;
                        holder.setText(R.id.item_my_repairs_detail_content_reply_txt_user, replyBean.getNickName());
                        holder.setText(R.id.item_my_repairs_detail_content_reply_txt_content, replyBean.getContent());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                    }
                });
            }
        };
        mReplyRecyclerView.setAdapter(baseAdapter);
        // A decoration is added only to a view that has none, so repeated binds don't stack
        // dividers, while the layout manager is replaced on every call.
        if (mReplyRecyclerView.getItemDecorationCount() == 0) {
            mReplyRecyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        mReplyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(broadcastReplyBeen);
    }

    private void onKeyBoardListener() {
        // Registered on the host activity. Opening the keyboard focuses the reply box and shows
        // the bar, and closing it hides the bar only while the box is empty, so a half-written
        // reply stays visible.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                construction_detail_txt_reply_content.requestFocus();
                construction_detail_layout_reply.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                if (TextUtils.isEmpty(construction_detail_txt_reply_content.getText().toString())) {
                    construction_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }
}
