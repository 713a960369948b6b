/*
 * Shows one construction stage as a scrolling list: a header row with the stage's own details,
 * followed by the stage's broadcasts with their media and replies. The stage and the role flags
 * are read from the host activity's intent in onCreate, and the header binder later uses them to
 * pick the status text and the label of the single operation button. onClick then branches on that
 * label text. Requests go through the appointment object, and its results come back through the
 * resp* methods, which update the list, show a toast or finish the activity. Paging, pending
 * deletes and the reply target are kept in fields shared between the click handlers and those
 * callbacks.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ConstructionStageDetailAppointment;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.entity.BroadcastReplyBean;
import com.telvivo.qunyanzhujia.entity.ConstructionStageBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructionStageDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Presenter that performs every network request for this screen; it is built with this
     * fragment, and the resp* methods below are the entry points it calls when results arrive.
     */
    private ConstructionStageDetailAppointment appointment = new ConstructionStageDetailAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Maps the adapter position that was tapped for deletion to the broadcast shown there. An
     * entry is added when delete is tapped and taken out in respDelete, so the success callback
     * can find the broadcast even if the list has changed since.
     */
    private final Map<Integer, BroadcastListBean> mPendingDeletes = new HashMap<>();
    private ConstructionStageBean stageBean;
    /**
     * isService and turnoverStatus are compared with equals() while the header row binds, so both
     * intent extras must be present by then.
     */
    private String isService;
    private String turnoverStatus;// 物业交付单据状态
    private String type;
    /**
     * Page currently being fetched, written by both refresh actions. respListData reads it to
     * decide between replacing the list (page 1) and appending to it.
     */
    private int mPage;
    /**
     * Id of the broadcast the next reply belongs to. It is set when a row's reply button is tapped
     * and sent when the reply is committed; it stays unchanged between replies.
     */
    private int replyId;//广播回复ID
    private LinearLayout construction_stage_detail_layout_operation;
    private Button construction_stage_detail_btn_operation;
    private LinearLayout construction_stage_detail_layout_reply;
    private EditText construction_stage_detail_txt_reply_content;
    private Button construction_stage_detail_btn_reply_commit;

    public static ConstructionStageDetailFragment newInstance() {
        return new ConstructionStageDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stage arrives as a JSON string under STAGE_BEAN and is parsed with Gson; each binder
        // and click handler below reads from this one object.
        stageBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("STAGE_BEAN"), ConstructionStageBean.class);
        isService = getActivity().getIntent().getStringExtra("IS_SERVICE");
        turnoverStatus = getActivity().getIntent().getStringExtra("TURNOVER_STATUS");
        type = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_construction_stage_detail, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        construction_stage_detail_layout_operation = (LinearLayout) view.findViewById(R.id.construction_stage_detail_layout_operation);
        construction_stage_detail_btn_operation = (Button) view.findViewById(R.id.construction_stage_detail_btn_operation);
        construction_stage_detail_layout_reply = (LinearLayout) view.findViewById(R.id.construction_stage_detail_layout_reply);
        construction_stage_detail_txt_reply_content = (EditText) view.findViewById(R.id.construction_stage_detail_txt_reply_content);
        construction_stage_detail_btn_reply_commit = (Button) view.findViewById(R.id.construction_stage_detail_btn_reply_commit);

        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Keeps every row view from taking focus, so focus stays with controls outside the list,
        // such as the reply input.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Pull-to-refresh and load-more share one body: each stores the page number it is given
        // and asks for that page of the stage's broadcasts. The reply arrives in respListData.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(stageBean.getId(), mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(stageBean.getId(), mPage);
            }
        });
        // The adapter must exist before it is attached, and its own item decoration is added once
        // here for the whole broadcast list.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //输入框失去焦点时隐藏回复栏
        construction_stage_detail_txt_reply_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    construction_stage_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Each reload in this fragment goes through showSwipeRefresh, never by calling
        // broadcastList directly, so the refresh action is the single place that starts fetching a
        // page.
        mRefreshRecyclerView.showSwipeRefresh();
        // The keyboard listener is registered once the data starts loading; it is what shows and
        // hides the reply bar.
        onKeyBoardListener();
    }

    @Override
    protected void setListener() {
        construction_stage_detail_btn_operation.setOnClickListener(this);
        construction_stage_detail_btn_reply_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.construction_stage_detail_btn_operation:
                // The button has no fixed role. Its text is set by the header binder from role and
                // status, and this chain dispatches on that exact text, so a label changed there
                // must be changed here too.
                if (construction_stage_detail_btn_operation.getText().toString().equals("提交阶段验收")) {
                    appointment.turnoverStageConfirm(stageBean.getId());
                } else if (construction_stage_detail_btn_operation.getText().toString().equals("验收此阶段")) {
                    showConfirmDialog(stageBean.getId());
                } else if (construction_stage_detail_btn_operation.getText().toString().equals("立即整改")) {
                    // Rectification targets the stage's own record when selfId is set. A selfId of
                    // 0 falls back to the stage id; for example, selfId 0 with id 42 opens the
                    // rectify screen with "42".
                    int id = stageBean.getSelfId();
                    if (id == 0) {
                        id = stageBean.getId();
                    }
                    AppPageDispatch.beginCreateConstructionStageActivity(getActivity(), stageBean.getTurnoverListId(), null, String.valueOf(id), type);
                } else if (construction_stage_detail_btn_operation.getText().toString().equals("评价")) {
                    AppPageDispatch.beginConstructionStageEvaluateActivity(getActivity(), stageBean.getId());
                } else if (construction_stage_detail_btn_operation.getText().toString().equals("报修")) {
                    // The last argument 0 is passed unchanged to the repair screen together with
                    // the turnover list id and the stage id.
                    AppPageDispatch.beginCreateRepairActivity(getActivity(),stageBean.getTurnoverListId(),stageBean.getId(), 0);
                }
                break;
            case R.id.construction_stage_detail_btn_reply_commit:
                String content = construction_stage_detail_txt_reply_content.getText().toString();
                // An empty reply is rejected with a toast before any request. The text is sent as
                // typed, so input that is only spaces still passes this check.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回复内容");
                    return;
                }
                // Sends the reply to the broadcast chosen last through a row's reply button. On
                // success respReply clears the input and reloads the list.
                appointment.broadcastReply(replyId, content);
                break;
        }
    }

    private void initAdapter() {
        // Single adapter for the whole list. Position 0 holds the header, and every later position
        // holds a BroadcastListBean row; respListData puts the placeholder header object at index
        // 0.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // Since getItemViewType returns the position, only position 0 gets the header
                // layout, and every other position gets the broadcast layout.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(ConstructionStageDetailFragment.this.getActivity()).inflate(R.layout.item_construction_stage_detail_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    // The create-broadcast entry starts out hidden and is shown
                                    // again below only for the isService "0" role.
                                    holder.getView(R.id.item_construction_stage_detail_create_broadcast).setVisibility(View.GONE);
                                    holder.setText(R.id.item_construction_stage_detail_txt_title, stageBean.getStageName());
                                    holder.setText(R.id.item_construction_stage_detail_txt_status1, "¥" + stageBean.getPrice());
                                    holder.setText(R.id.item_construction_stage_detail_txt_content, stageBean.getDescription());
                                    holder.setText(R.id.ditem_construction_stage_detail_txt_date, stageBean.getTime());
                                    //免修期
                                    if (!TextUtils.isEmpty(stageBean.getYear()) && !stageBean.getYear().equals("0")) {
                                        // A repair-free period is shown only when the year value
                                        // is non-empty and not "0"; a value of "2", for example,
                                        // is shown with the year suffix.
                                        holder.setText(R.id.item_construction_stage_detail_txt_repair_time, stageBean.getYear() + "年");
                                    }
                                    //是否显示评价
                                    if (!TextUtils.isEmpty(stageBean.getEvaluateCon())) {
                                        holder.getView(R.id.item_construction_stage_detail_layout_evaluate).setVisibility(View.VISIBLE);
                                        // The evaluation level maps 1, 2 and 3 to three rating
                                        // texts. Any other value leaves the rating text as it was,
                                        // although the evaluation block is still shown.
                                        if (stageBean.getEvaluateLevel().equals("1")) {
                                            holder.setText(R.id.item_construction_stage_detail_txt_evaluate_star, "满意");
                                        } else if (stageBean.getEvaluateLevel().equals("2")) {
                                            holder.setText(R.id.item_construction_stage_detail_txt_evaluate_star, "一般");
                                        } else if (stageBean.getEvaluateLevel().equals("3")) {
                                            holder.setText(R.id.item_construction_stage_detail_txt_evaluate_star, "不满意");
                                        }
                                        holder.setText(R.id.item_construction_stage_detail_txt_evaluate_content, stageBean.getEvaluateCon());
                                    }
                                    // From here on, the header binder also changes views that
                                    // belong to the fragment rather than to the row: the operation
                                    // bar and its button are revealed and relabelled while the
                                    // header binds.
                                    TextView txt_status = (TextView) holder.getView(R.id.item_construction_stage_detail_txt_status2);
                                    //物业
                                    if (isService.equals("0")) {
                                        holder.getView(R.id.item_construction_stage_detail_create_broadcast).setVisibility(View.VISIBLE);
                                        // The bar is only ever made visible in this binder. A
                                        // status with no button leaves the bar as it already was.
                                        if (stageBean.getStatus().equals("1")) {
                                            txt_status.setText("待发起验收");
                                            construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                            construction_stage_detail_btn_operation.setText("提交阶段验收");
                                        } else if (stageBean.getStatus().equals("2")) {
                                            txt_status.setText("验收中");
                                        } else if (stageBean.getStatus().equals("3")) {
                                            txt_status.setText("待整改");
                                            construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                            construction_stage_detail_btn_operation.setText("立即整改");
                                        } else if (stageBean.getStatus().equals("4")) {
                                            txt_status.setText("验收通过");
                                        } else if (stageBean.getStatus().equals("5")) {
                                            txt_status.setText("整改中");
                                        } else if (stageBean.getStatus().equals("6")) {
                                            txt_status.setText("整改完成");
                                        }
                                        //业主
                                    } else if (isService.equals("1")) {
                                        // Role "1" sees the other table. Status 2 offers the
                                        // accept-stage button, which onClick turns into the pass /
                                        // not-pass dialog.
                                        if (stageBean.getStatus().equals("1")) {
                                            txt_status.setText("施工中");
                                        } else if (stageBean.getStatus().equals("2")) {
                                            txt_status.setText("待验收");
                                            construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                            construction_stage_detail_btn_operation.setText("验收此阶段");
                                        } else if (stageBean.getStatus().equals("3")) {
                                            txt_status.setText("整改中");
                                        } else if (stageBean.getStatus().equals("4")) {
                                            txt_status.setText("已验收");
                                            // The repair button after acceptance needs the
                                            // turnover document status to be "8"; with any other
                                            // value, status 4 shows text only.
                                            if (turnoverStatus.equals("8")) {
                                                construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                                construction_stage_detail_btn_operation.setText("报修");
                                            }
                                        } else if (stageBean.getStatus().equals("5")) {
                                            txt_status.setText("整改中");
                                        } else if (stageBean.getStatus().equals("6")) {
                                            txt_status.setText("整改完成");
                                            // Status 6 offers repair only when the stage has self
                                            // stages and the turnover status is "8"; both
                                            // conditions must hold.
                                            if (stageBean.getSelfStage().size() > 0 && turnoverStatus.equals("8")) {
                                                construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                                construction_stage_detail_btn_operation.setText("报修");
                                            }
                                        } else if (stageBean.getStatus().equals("7")) {
                                            // Status 7 sets no status text. It only offers the
                                            // evaluate button, and only when self stages exist.
                                            if (stageBean.getSelfStage().size() > 0) {
                                                construction_stage_detail_layout_operation.setVisibility(View.VISIBLE);
                                                construction_stage_detail_btn_operation.setText("评价");
                                            }
                                        }
                                    }

                                    //照片
                                    holder.getView(R.id.item_construction_stage_detail_photo_recyclerview)
                                            .setVisibility(stageBean.getPics().length >= 1 ? View.VISIBLE : View.GONE);
                                    // The photo grid is hidden when there are no pictures;
                                    // loadPhotoView also returns early in that case, before any
                                    // adapter is attached.
                                    RecyclerView rcv_evaluate_photo = (RecyclerView) holder.getView(R.id.item_construction_stage_detail_photo_recyclerview);
                                    loadPhotoView(rcv_evaluate_photo, stageBean.getPics());
                                    //视频
                                    if (stageBean.getVideos().length > 0) {
                                        // Only the first video is used, both for the cover here
                                        // and for playback when the player icon is tapped.
                                        holder.getView(R.id.item_construction_stage_detail_layout_video).setVisibility(View.VISIBLE);
                                        ImageView img_evaluate_video = (ImageView) holder.getView(R.id.item_construction_stage_detail_img_video);
                                        loadVideoView(img_evaluate_video, stageBean.getVideos());
                                    }
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View v, int childPosition) {
                                    // Child clicks arrive only for the two views registered on the
                                    // holder below; any other view id in this header is ignored.
                                    if (v.getId() == R.id.item_construction_stage_detail_create_broadcast) {
                                        // Request code 100 is what onActivityResult checks to
                                        // reload the list after a broadcast has been created.
                                        AppPageDispatch.beginCreateReportActivity(ConstructionStageDetailFragment.this, stageBean.getId(), 100, "ConstructionStageDetailFragment");
                                    } else if (v.getId() == R.id.item_construction_stage_detail_img_player) {
                                        AppPageDispatch.beginVideoPlayerActivity(ConstructionStageDetailFragment.this.getContext(), stageBean.getVideos()[0], "Internet");
                                    }
                                }
                            });
                    // Registers the two header children whose clicks are routed to onItemClick
                    // above.
                    viewHolder.setItemChildViewClickListener(R.id.item_construction_stage_detail_create_broadcast, R.id.item_construction_stage_detail_img_player);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(ConstructionStageDetailFragment.this.getActivity()).inflate(R.layout.item_construction_stage_detail_content, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object o) {
                                    final BroadcastListBean listBean = (BroadcastListBean) o;
                                    // An id of 0 marks the empty placeholder row that respListData
                                    // appends when page 1 has no broadcasts; that row shows only
                                    // the no-data layout.
                                    if (listBean.getId() == 0) {
                                        holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.GONE);
                                        return;
                                    }
                                    holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.GONE);
                                    holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.VISIBLE);
                                    // Delete is hidden first and then shown for role "0"; because
                                    // holders are rebound, both steps are needed so a row never
                                    // keeps a stale visibility.
                                    holder.getView(R.id.item_construction_stage_detail_content_txt_delete).setVisibility(View.GONE);
                                    if (isService.equals("0")) {
                                        holder.getView(R.id.item_construction_stage_detail_content_txt_delete).setVisibility(View.VISIBLE);
                                    }
                                    holder.setText(R.id.item_construction_stage_detail_content_txt_title, listBean.getTitle());
                                    holder.setText(R.id.item_construction_stage_detail_content_txt_content, listBean.getContent());
                                    holder.setText(R.id.item_construction_stage_detail_content_txt_date, listBean.getTime());
                                    // Pictures and at most one video are merged into one list with
                                    // the video last. For example, two pictures and one video give
                                    // three cells, and cell 2 is drawn as the video.
                                    ArrayList<String> temData = new ArrayList<String>();
                                    //照片
                                    if (listBean.getPics().length > 0) {
                                        for (int i = 0; i < listBean.getPics().length; i++) {
                                            temData.add(listBean.getPics()[i]);
                                        }
                                    }
                                    //视频
                                    boolean isHaveVideo = false;
                                    if (listBean.getVideos().length > 0) {
                                        temData.add(listBean.getVideos()[0]);
                                        isHaveVideo = true;
                                    }
                                    // The grid is filled when there are photos or a video.
                                    if (temData.size() > 0) {
                                        // The flag tells the grid adapter to treat its last cell
                                        // as the video rather than as a photo.
                                        holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.VISIBLE);
                                        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview);
                                        loadContentPhotoView(mRecyclerView, temData, isHaveVideo);
                                    } else {
                                        holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.GONE);
                                    }
                                    // Replies are shown in a nested list only when there is at
                                    // least one; otherwise that list is hidden so a reused holder
                                    // does not show old replies.
                                    if (listBean.getBroadcastReply().size() > 0) {
                                        holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.VISIBLE);
                                        RecyclerView mRecyclerView2 = (RecyclerView) holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview);
                                        loadReplyView(mRecyclerView2, listBean.getBroadcastReply());
                                    } else {
                                        holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View v, int childPosition) {
                                    // childPosition is used as an index into this adapter's data,
                                    // which includes the header at 0, so the broadcast at that
                                    // index is the one tapped.
                                    BroadcastListBean listBean = (BroadcastListBean) getData().get(childPosition);
                                    if (v.getId() == R.id.item_construction_stage_detail_content_txt_delete) {
                                        // The broadcast is recorded under its position before the
                                        // request is sent, because respDelete receives only the
                                        // position back.
                                        mPendingDeletes.put(childPosition, listBean);
                                        appointment.broadcastDel(listBean.getId(), childPosition);
                                    } else if (v.getId() == R.id.item_construction_stage_detail_content_txt_reply) {
                                        // Opening the keyboard triggers the keyboard listener,
                                        // which focuses the input and shows the reply bar; replyId
                                        // then decides which broadcast the reply goes to.
                                        showSoftKeyboard();
                                        replyId = listBean.getId();
                                    }
                                }
                            });

                    // Only the delete and reply children forward clicks to onItemClick.
                    viewHolder.setItemChildViewClickListener(R.id.item_construction_stage_detail_content_txt_delete, R.id.item_construction_stage_detail_content_txt_reply);
                }
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                // The value is the item's adapter position. Only the last item gets a negative
                // bottom offset of height_16dp, which pulls the space below the list up by that
                // amount.
                int totalItemCount = parent.getChildAdapterPosition(itemView);
                if (totalItemCount == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_16dp));
                }
            }

            // Returning the position gives each position its own view type, so a holder is reused
            // only for the same position. Position 0 therefore always stays the header.
            @Override
            public int getItemViewType(int position) {
                //多布局表示 第一个位置是头部
                return position;
            }
        };
    }

    /**
     * 加载照片部分
     *
     * @param picPaths
     */
    public void loadPhotoView(RecyclerView rv_photo, final String[] picPaths) {
        // A copy of the paths is kept so the photo viewer opens with the full list and the tapped
        // index.
        final ArrayList<String> temData = new ArrayList<String>();
        // An empty array leaves the RecyclerView without an adapter; the header binder hides the
        // view in that case anyway.
        if (picPaths.length < 1) {
            return;
        }
        for (String picPath : picPaths) {
            temData.add(picPath);
        }
        // Each picture cell loads its path as a network image, and tapping it opens the photo
        // viewer at that cell's index.
        BaseAdapter mAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(ConstructionStageDetailFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object o) {
                                holder.setNetImage(R.id.item_common_img_photo, o.toString());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int childPosition) {
                                // childPosition indexes temData directly; for example, tapping the
                                // third picture opens the viewer at index 2.
                                AppPageDispatch.beginPhotoViewActivity(ConstructionStageDetailFragment.this.getContext(), childPosition, temData);
                            }
                        });
                return viewHolder;
            }
        };
        // A new adapter is attached on every bind. Layout and spacing are set up only once per
        // RecyclerView, so repeated binds do not stack spacing decorations.
        rv_photo.setAdapter(mAdapter);
        try {
            // First use: with no decoration at index 0, a 3-column grid with 10dp spacing is set
            // up. A view already configured with 3 columns is left as it is.
            if (rv_photo.getItemDecorationAt(0) == null) {
                rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                rv_photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rv_photo.setHasFixedSize(true);
            } else {
                // An existing setup with a different column count has its first decoration
                // replaced and its span count set back to 3.
                GridLayoutManager manager = (GridLayoutManager) rv_photo.getLayoutManager();
                if (manager.getSpanCount() != 3) {
                    rv_photo.removeItemDecorationAt(0);
                    rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    manager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            // When looking up index 0 throws because the view has no decorations yet, the same
            // first-time grid setup is done here.
            rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            rv_photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv_photo.setHasFixedSize(true);
        }
        // Data is set after the adapter is attached, so the grid shows the copied paths.
        mAdapter.setData(temData);
    }

    /**
     * 加载视频封面
     *
     * @param img_evaluate_video
     * @param videoPaths
     */
    public void loadVideoView(ImageView img_evaluate_video, final String[] videoPaths) {
        // Only the first path is used, to load a cover image into the header's video view.
        Glides.loadVideoForLocalUrlV2(videoPaths[0], img_evaluate_video);
    }

    /**
     * 显示广播
     *
     * @param temListBean
     */
    public void respListData(List<BroadcastListBean> temListBean) {
        // Paging state is closed before the data is handled, whether the result is empty or not.
        mRefreshRecyclerView.endPage();
        // A null result is treated as an empty page, so a failed or empty load still reaches the
        // same branches.
        List<BroadcastListBean> datas = temListBean;
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (mPage == 1) {
            //头部增加头部
            datas.add(0, new BroadcastListBean());
            // For page 1, a blank object is inserted at index 0 as the header slot, and the
            // adapter data is replaced rather than appended.
            mBaseAdapter.setData(datas);
            // A size of 1 means the page held no broadcasts. For example, an empty reply becomes
            // [header, blank], so the list shows the header and one no-data row, and load-more is
            // turned off.
            if (datas.size() == 1) {
                datas.add(new BroadcastListBean());
                mBaseAdapter.setData(datas);
                mRefreshRecyclerView.showNoMore();
                return;
            }
        } else {
            // Later pages are appended without a header. Their size alone decides below whether
            // more pages may follow.
            mBaseAdapter.addItems(datas);
        }
        // On page 1 the list already contains the header here, so it always continues to
        // showNextMore; a later page with no items stops loading more.
        if (datas.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * 删除广播成功
     *
     * @param position
     */
    public void respDelete(int position) {
        showToast("删除成功");
        // The broadcast recorded for the tapped position is removed wherever it now stands, in
        // case the list was refreshed in between.
        BroadcastListBean bean = mPendingDeletes.remove(position);
        // No recorded entry means there is nothing known to remove, so the list is left alone.
        if (bean == null) {
            return;
        }
        // The match is by broadcast id rather than by position, so the right row is removed even
        // if the rows have shifted since the tap.
        List data = mBaseAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((BroadcastListBean) data.get(i)).getId() == bean.getId()) {
                // Only the first match is removed, and the loop stops at once, so the index is
                // never used after the data has changed.
                mBaseAdapter.removeData(i);
                break;
            }
        }
    }

    /**
     * 回复广播成功
     */
    public void respReply() {
        showToast("回复成功");
        // The keyboard is hidden before the list reloads, and the input is cleared after that.
        hideSoftKeyboard();//回复完成后，隐藏键盘
        mRefreshRecyclerView.showSwipeRefresh();
        // The input is cleared before the bar is hidden, so the keyboard-hide listener's
        // empty-text check also treats the bar as closable.
        construction_stage_detail_txt_reply_content.setText("");
        construction_stage_detail_layout_reply.setVisibility(View.GONE);
    }

    /**
     * 提交阶段验收确认
     */
    public void respTurnoverStageConfirm() {
        showToast("提交成功");
        // After a successful submission the whole screen is closed instead of being refreshed.
        getActivity().finish();
    }

    /**
     * 阶段验收通过
     */
    public void respTurnoverStagePass() {
        showToast("验收通过");
        // A passed stage goes straight to the evaluation screen for the same stage, and this
        // screen is closed behind it.
        AppPageDispatch.beginConstructionStageEvaluateActivity(getActivity(), stageBean.getId());
        getActivity().finish();
    }

    /**
     * 阶段验收不通过
     */
    public void respTurnoverStageNotPass() {
        showToast("验收不通过");
        getActivity().finish();
    }

    /**
     * 加载广播的照片和视频
     *
     * @param listPall
     */
    public void loadContentPhotoView(RecyclerView rv_photo, final ArrayList<String> listPall, final boolean isHaveVideo) {
        // Builds the media grid for one broadcast. The list holds pictures first and, when
        // isHaveVideo is true, one video path as its last element.
        final BaseAdapter mAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(ConstructionStageDetailFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object o) {
                                // The last cell is drawn as a video cover with its overlay shown
                                // only when the video flag is set. Every other cell shows a photo
                                // with the overlay hidden, which resets reused cells.
                                if (holder.getAdapterPosition() == getData().size() - 1 && isHaveVideo) {
                                    holder.setNetVideoV2(R.id.item_common_img_photo, o.toString());
                                    holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                                } else {
                                    holder.setNetImage(R.id.item_common_img_photo, o.toString());
                                    holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int childPosition) {
                                if (isHaveVideo) {
                                    // Tapping the last cell of a list with a video opens the
                                    // player with that path; any other cell opens the photo
                                    // viewer.
                                    if (childPosition == getData().size() - 1) {
                                        String videoPath = (String) getData().get(getData().size() - 1);
                                        AppPageDispatch.beginVideoPlayerActivity(ConstructionStageDetailFragment.this.getContext(), videoPath, "Internet");
                                    } else {
                                        // The video is left out of the viewer's list. Since
                                        // pictures come first, the tapped index still points at
                                        // the same picture; for example, index 1 of [p0, p1, v]
                                        // opens p1 in [p0, p1].
                                        ArrayList<String> temData = new ArrayList<String>();
                                        for (int i = 0; i < getData().size() - 1; i++) {
                                            temData.add((String) getData().get(i));
                                        }
                                        AppPageDispatch.beginPhotoViewActivity(ConstructionStageDetailFragment.this.getContext(), childPosition, temData);
                                    }
                                } else {
                                    // Without a video, every cell is a photo and the full list
                                    // goes to the viewer.
                                    AppPageDispatch.beginPhotoViewActivity(ConstructionStageDetailFragment.this.getContext(), childPosition, listPall);
                                }
                            }
                        });
                return viewHolder;
            }
        };
        // The same once-only 3-column grid setup as loadPhotoView is applied, so rebinding a
        // broadcast row does not add spacing twice.
        rv_photo.setAdapter(mAdapter);
        try {
            if (rv_photo.getItemDecorationAt(0) == null) {
                rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                rv_photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rv_photo.setHasFixedSize(true);
            } else {
                GridLayoutManager manager = (GridLayoutManager) rv_photo.getLayoutManager();
                if (manager.getSpanCount() != 3) {
                    rv_photo.removeItemDecorationAt(0);
                    rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    manager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            rv_photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv_photo.setHasFixedSize(true);
        }
        mAdapter.setData(listPall);
    }

    private void loadReplyView(RecyclerView mRecyclerView, List<BroadcastReplyBean> listReplyBean) {
        final BaseAdapter mAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(ConstructionStageDetailFragment.this.getContext()).inflate(R.layout.item_my_repairs_detail_content_reply, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object o) {
                                BroadcastReplyBean replyBean = (BroadcastReplyBean) o;
                                holder.setText(R.id.item_my_repairs_detail_content_reply_txt_user, replyBean.getNickName());
                                holder.setText(R.id.item_my_repairs_detail_content_reply_txt_content, replyBean.getContent());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int childPosition) {
                            }
                        });
                return viewHolder;
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The adapter's decoration is added only the first time, so rebinding a row does not stack
        // dividers; the layout manager, however, is replaced on every call.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(mAdapter.getItemDecoration());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setData(listReplyBean);
    }

    /**
     * 验收确认弹窗
     */
    private void showConfirmDialog(final int id) {
        // The dialog's own two buttons are reused as the two outcomes: ok means pass and cancel
        // means fail. Closing it any other way sends no request.
        MessageTwoAlertDialog alertDialog = new MessageTwoAlertDialog();
        // Titles and button texts are set once the dialog is shown, because its views are looked
        // up from the shown dialog.
        alertDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog alertDialog = (Dialog) dialog;
                TextView txt_title = (TextView) Views.find(alertDialog, R.id.tv_notification_title);
                txt_title.setText("验收");
                TextView tv_title = (TextView) Views.find(alertDialog, R.id.tv_title);
                tv_title.setText("请选择验收结果(点击空白处取消)");
                Button ok_btn = (Button) Views.find(alertDialog, R.id.ok_btn);
                ok_btn.setText("通过");
                Button cancel_btn = (Button) Views.find(alertDialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("不通过");
            }
        });
        // Each choice sends its request with the stage id; the result returns through
        // respTurnoverStagePass or respTurnoverStageNotPass, and both close the activity.
        alertDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.ok_btn:
                        appointment.turnoverStagePass(id);//通过
                        break;
                    case R.id.cancel_btn:
                        appointment.turnoverStageNotPass(id);//不通过
                        break;
                }
            }
        });
        // Shown with the child fragment manager, so the dialog is tied to this fragment.
        alertDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 监听软键盘状态
     */
    private void onKeyBoardListener() {
        // The reply bar follows the keyboard: it appears when the keyboard opens, and it hides
        // when the keyboard closes only if nothing has been typed.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Focus is requested before the bar is shown so typed text goes to the reply
                // input.
                construction_stage_detail_txt_reply_content.requestFocus();
                construction_stage_detail_layout_reply.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                // A half-typed reply keeps the bar open after the keyboard closes; an empty one
                // closes the bar.
                if (TextUtils.isEmpty(construction_stage_detail_txt_reply_content.getText().toString())) {
                    construction_stage_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create-broadcast screen, started with request code
        // 100, reloads the list.
        if (requestCode == 100 && resultCode == getActivity().RESULT_OK) {
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }
}
