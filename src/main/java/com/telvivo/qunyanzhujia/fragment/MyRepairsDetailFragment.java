/*
 * Shows one repair order's detail screen: a header row built from the repair record passed in the
 * host activity's intent as JSON, followed by a paged list of broadcasts requested through the
 * appointment object. The header binding reads the record's service flag and status to decide
 * which label the bottom operation button carries. onClick later dispatches on that label to a
 * dialog, a request or the rectification screen. Tapping reply on a broadcast stores its id in
 * replyId, and the bottom reply bar then sends to that id. The public resp methods apply request
 * outcomes, either reshaping the list or finishing the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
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
import com.telvivo.qunyanzhujia.appointer.MyRepairsDetailAppointment;
import com.telvivo.qunyanzhujia.entity.BroadcastReplyBean;
import com.telvivo.qunyanzhujia.entity.RepairBroadcastListBean;
import com.telvivo.qunyanzhujia.entity.RepairListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is also the click listener for the two bottom buttons, registered in setListener;
 * clicks on list rows go through the holder callbacks instead.
 */
public class MyRepairsDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built with this fragment as its argument at field initialization; every request in this file
     * goes through it, each keyed by the repair record's id or a broadcast id.
     */
    private MyRepairsDetailAppointment appointment = new MyRepairsDetailAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Set by both the refresh and load-more actions before each list request, and read by
     * respListData to tell the first page (1) from later ones.
     */
    private int mPage;//当前跳转的页数
    /**
     * Parsed once in onCreate and read by the header row, the click handlers and every request;
     * nothing in this file reassigns it afterwards.
     */
    private RepairListBean repairBean;
    private BaseAdapter mBaseAdapter;
    /**
     * Broadcast id chosen by tapping reply on a content row; the commit button sends the typed
     * text to this id. It stays 0 until the first reply tap.
     */
    private int replyId;
    /**
     * Reply bar with its input and send button; a reply tap shows it and respReply clears and
     * hides it.
     */
    private LinearLayout my_repairs_detail_layout_reply;
    private EditText my_repairs_detail_txt_reply_content;
    private Button my_repairs_detail_btn_reply_commit;
    /**
     * Bottom operation bar and button; the header bind writes the button's label and onClick reads
     * it back to pick the action.
     */
    private LinearLayout my_repairs_detail_layout_operation;
    private Button my_repairs_detail_btn_operation;

    /**
     * Takes no arguments; the repair record comes from the host activity's intent in onCreate, not
     * from fragment arguments.
     */
    public static MyRepairsDetailFragment newInstance() {
        MyRepairsDetailFragment fragment = new MyRepairsDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the repair record from the intent extra CONTENT as JSON, so the host activity must
        // be started with that extra; the record must exist before the list actions and header
        // bind read its fields.
        this.repairBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("CONTENT"), RepairListBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_repairs_detail, container, false);
        // The inflated root is passed to the base class in the container argument position.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }


    @Override
    protected void initView(View view) {
        my_repairs_detail_layout_reply = view.findViewById(R.id.my_repairs_detail_layout_reply);
        my_repairs_detail_txt_reply_content = view.findViewById(R.id.my_repairs_detail_txt_reply_content);
        my_repairs_detail_btn_reply_commit = view.findViewById(R.id.my_repairs_detail_btn_reply_commit);
        my_repairs_detail_layout_operation = view.findViewById(R.id.my_repairs_detail_layout_operation);
        my_repairs_detail_btn_operation = view.findViewById(R.id.my_repairs_detail_btn_operation);
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus keeps the rows from taking focus, so the list itself receives
        // it before any of its children.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        // Both actions issue the same request and differ only in the page number the refreshing
        // widget passes in. That number is saved to mPage first so respListData can read it.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.repairBroadcastList(repairBean.getId(), mPage);
            }
        });
        //刷新加载更多
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.repairBroadcastList(repairBean.getId(), mPage);
            }
        });
        // The adapter must exist before it is attached and before its item decoration is fetched.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // No request is made here directly; the list arrives through the actions registered in
        // initView once the swipe refresh is shown.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {
        my_repairs_detail_btn_reply_commit.setOnClickListener(this);
        my_repairs_detail_btn_operation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. For the operation button, the action is then chosen
        // by the button's current label, which the header row's bind sets from the record's
        // status.
        switch (v.getId()) {
            case R.id.my_repairs_detail_btn_operation:
                // If the label matches none of the four strings, the click does nothing.
                if (my_repairs_detail_btn_operation.getText().toString().equals("确认报修")) { //确认报修
                    showRepairSureDialog();
                } else if (my_repairs_detail_btn_operation.getText().toString().equals("提交验收")) { //提交验收
                    appointment.turnoverRepairConfirm(repairBean.getId());
                } else if (my_repairs_detail_btn_operation.getText().toString().equals("验收")) { //验收
                    showConfirmDialog();
                } else if (my_repairs_detail_btn_operation.getText().toString().equals("立即整改")) { //立即整改
                    // Rectification needs a stage id: the record's selfId when it is non-zero,
                    // otherwise its own id. Example: selfId 0 and id 42 give stageId 42, while
                    // selfId 7 gives 7. The turnover list id, record id and stage id are then
                    // passed to the rectification screen.
                    int stageId = 0;
                    if (repairBean.getSelfId() == 0)
                        stageId = repairBean.getId();
                    else
                        stageId = repairBean.getSelfId();
                    AppPageDispatch.beginCreateRepairActivity(getActivity(),repairBean.getTurnoverListId(),repairBean.getId(),stageId);
                }
                break;
            case R.id.my_repairs_detail_btn_reply_commit:
                // An empty reply is rejected with a toast before any request is made; replyId
                // comes from the last reply tap on a content row.
                String content = my_repairs_detail_txt_reply_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回复内容");
                    return;
                }
                appointment.repairBroadcastReply(replyId, content);
                break;
        }
    }

    /**
     * 初始化显示的内容
     */
    private void initAdapter() {
        // Position 0 is the header row built from repairBean, and every later position is a
        // broadcast row. getItemViewType returns the position itself, so viewType 0 means the
        // header and every row position has its own type. As a result, a holder is only reused for
        // the same position.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;

                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_repairs_detail_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // Shown here, then hidden again only for user-submitted records
                            // (isService "0"); for any other flag value the create-report link
                            // stays visible.
                            holder.getView(R.id.my_repairs_detail_head_txt_create_report).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_my_repair_detail_head_txt_title, repairBean.getTurnoverStageName());
                            holder.setText(R.id.item_my_repair_detail_head_txt_content, repairBean.getCon());
                            holder.setText(R.id.item_my_repair_detail_head_txt_date, repairBean.getTime());

                            // For service-side records (isService "1"), statuses 1, 2 and 5 reveal
                            // the operation bar with the labels onClick dispatches on, and the
                            // other statuses only set the status text. This code only ever sets
                            // the bar to VISIBLE and never hides it.
                            if (repairBean.getIsService().equals("1")) {
                                holder.getView(R.id.my_repairs_detail_head_txt_create_report).setVisibility(View.VISIBLE);
                                if (repairBean.getStatus().equals("1")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待确认");
                                    my_repairs_detail_layout_operation.setVisibility(View.VISIBLE);
                                    my_repairs_detail_btn_operation.setText("确认报修");
                                } else if (repairBean.getStatus().equals("2")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "报修中");
                                    my_repairs_detail_layout_operation.setVisibility(View.VISIBLE);
                                    my_repairs_detail_btn_operation.setText("提交验收");
                                } else if (repairBean.getStatus().equals("3")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待客户验收");
                                } else if (repairBean.getStatus().equals("4")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "验收通过");
                                } else if (repairBean.getStatus().equals("5")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待整改");
                                    my_repairs_detail_layout_operation.setVisibility(View.VISIBLE);
                                    my_repairs_detail_btn_operation.setText("立即整改");
                                } else if (repairBean.getStatus().equals("6")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "整改中");
                                } else if (repairBean.getStatus().equals("7")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "整改完成");
                                } else if (repairBean.getStatus().equals("8")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "审核未通过");
                                }
                            } else if (repairBean.getIsService().equals("0")) {//用户报修
                                holder.getView(R.id.my_repairs_detail_head_txt_create_report).setVisibility(View.GONE);
                                if (repairBean.getStatus().equals("1")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待服务方确认");
                                } else if (repairBean.getStatus().equals("2")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "报修中");
                                } else if (repairBean.getStatus().equals("3")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待验收");
                                    my_repairs_detail_layout_operation.setVisibility(View.VISIBLE);
                                    my_repairs_detail_btn_operation.setText("验收");
                                } else if (repairBean.getStatus().equals("4")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "验收通过");
                                } else if (repairBean.getStatus().equals("5")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "待服务方整改");
                                } else if (repairBean.getStatus().equals("6")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "整改中");
                                } else if (repairBean.getStatus().equals("7")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "整改完成");
                                } else if (repairBean.getStatus().equals("8")) {
                                    holder.setText(R.id.item_my_repair_detail_head_txt_status, "审核未通过");
                                }
                            }

                            holder.setText(R.id.item_my_repair_detail_head_txt_order, repairBean.getTurnoverTitle());
                             /*设置图片*/
                            if (repairBean.getPics() != null && repairBean.getPics().length > 0) {
                                // The photo grid is shown only when the record has pictures; with
                                // none, it keeps the visibility given by the layout.
                                holder.getView(R.id.item_my_repairs_detail_head_photo_recyclerview).setVisibility(View.VISIBLE);
                                RecyclerView mRecyclerView = holder.getView(R.id.item_my_repairs_detail_head_photo_recyclerview);
                                loadHeadPhotoView(mRecyclerView, repairBean.getPics());
                            }
                             /*设置视频*/
                            if (repairBean.getVideos() != null && repairBean.getVideos().length > 0) {
                                // Only the first video is used, both for the thumbnail here and
                                // for playback on click.
                                holder.getView(R.id.item_my_repairs_detail_head_layout_video).setVisibility(View.VISIBLE);
                                ImageView img = holder.getView(R.id.item_my_repairs_detail_head_img_video);
                                Glides.loadVideoForLocalUrlV2(repairBean.getVideos()[0], img);
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Opens the report screen with request code 100, which
                            // onActivityResult watches so it can reload the list after an OK
                            // result.
                            if (view.getId() == R.id.my_repairs_detail_head_txt_create_report) {
                                AppPageDispatch.beginCreateReportActivity(MyRepairsDetailFragment.this, repairBean.getId(), 100, "MyRepairsDetailFragment");
                            } else if (view.getId() == R.id.item_my_repairs_detail_head_img_video) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), repairBean.getVideos()[0], "Internet");
                            }
                        }
                    });
                    // Only these two child views in the header raise onItemClick.
                    holder.setItemChildViewClickListener(R.id.my_repairs_detail_head_txt_create_report, R.id.item_my_repairs_detail_head_img_video);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_repairs_detail_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // data is the list element at this position; a bean whose id is 0,
                            // such as the blank one respListData appends, selects the no-data
                            // layout.
                            RepairBroadcastListBean bean = (RepairBroadcastListBean) data;
                            if (bean.getId() == 0) {
                                holder.getView(R.id.item_my_repair_detail_content_layout_no_data).setVisibility(View.VISIBLE);
                                holder.getView(R.id.item_my_repair_detail_content_layout_have_data).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.item_my_repair_detail_content_layout_no_data).setVisibility(View.GONE);
                                holder.getView(R.id.item_my_repair_detail_content_layout_have_data).setVisibility(View.VISIBLE);
                                // Delete starts hidden and is shown again only when the record's
                                // isService flag is "1", so only the service side sees it.
                                holder.getView(R.id.item_my_repair_detail_content_txt_delete).setVisibility(View.GONE);
                                holder.setText(R.id.item_my_repair_detail_content_txt_title, bean.getTitle());
                                holder.setText(R.id.item_my_repair_detail_content_txt_content, bean.getContent());
                                holder.setText(R.id.item_my_repair_detail_content_txt_date, bean.getTime());
                                //判断是否为服务方
                                if (repairBean.getIsService().equals("1")) {
                                    holder.getView(R.id.item_my_repair_detail_content_txt_delete).setVisibility(View.VISIBLE);
                                }
                                //合并图片和视频
                                ArrayList<String> list = new ArrayList<>();
                                boolean isHaveVideo = false;
                                if (bean.getPics() != null && bean.getPics().length > 0) {
                                    for (int i = 0; i < bean.getPics().length; i++) {
                                        list.add(bean.getPics()[i]);
                                    }
                                }
                                if (bean.getVideos() != null && bean.getVideos().length > 0) {
                                    list.add(bean.getVideos()[0]);
                                    isHaveVideo = true;
                                }

                                              /*设置图片*/
                                if (!list.isEmpty()) {
                                    holder.getView(R.id.item_my_repairs_detail_content_photot_recyclerview).setVisibility(View.VISIBLE);
                                    RecyclerView mRecyclerView = holder.getView(R.id.item_my_repairs_detail_content_photot_recyclerview);
                                    loadContentPhotoView(mRecyclerView, list, isHaveVideo);
                                } else {
                                    // Hiding the grid when the list is empty keeps an earlier
                                    // bind's cells from showing on this row.
                                    holder.getView(R.id.item_my_repairs_detail_content_photot_recyclerview).setVisibility(View.GONE);
                                }

                                /*设置回复*/
                                if (bean.getBroadcastReply() != null && bean.getBroadcastReply().size() > 0) {
                                    holder.getView(R.id.item_my_repairs_detail_content_reply_recyclerview).setVisibility(View.VISIBLE);
                                    RecyclerView mRecyclerView = holder.getView(R.id.item_my_repairs_detail_content_reply_recyclerview);
                                    loadReplyView(mRecyclerView, bean.getBroadcastReply());
                                } else {
                                    holder.getView(R.id.item_my_repairs_detail_content_reply_recyclerview).setVisibility(View.GONE);
                                }

                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // The bean is looked up by the clicked position in the adapter's
                            // current data. That data includes the placeholder at index 0, so
                            // positions match getData indices.
                            RepairBroadcastListBean bean = (RepairBroadcastListBean) getData().get(position);
                            if (view.getId() == R.id.item_my_repair_detail_content_txt_delete) {
                                // The position is passed along so respDelete can remove the same
                                // index after the request succeeds.
                                appointment.repairBroadcastDel(bean.getId(), position);
                            } else if (view.getId() == R.id.item_my_repair_detail_content_txt_reply) {
                                // Remembers the broadcast id for the commit button, then brings up
                                // the reply bar with the keyboard and input focus.
                                showSoftKeyboard();
                                replyId = bean.getId();
                                my_repairs_detail_txt_reply_content.requestFocus();
                                my_repairs_detail_layout_reply.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Only the delete and reply children raise onItemClick for broadcast rows.
                    holder.setItemChildViewClickListener(R.id.item_my_repair_detail_content_txt_delete, R.id.item_my_repair_detail_content_txt_reply);
                }
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last adapter position gets an offset, a negative bottom of margin_16dp
                // that pulls the end of the list up by that amount; every other item keeps zero
                // offsets.
                int index = parent.getChildAdapterPosition(view);
                if (index == getData().size() - 1) {
                    outRect.set(0, 0, 0, -(getResources().getDimensionPixelSize(R.dimen.margin_16dp)));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    public void respListData(List<RepairBroadcastListBean> listData) {
        // Ends the widget's loading state first, whatever the response holds.
        mRefreshRecyclerView.endPage();
        // A null response is treated as an empty page.
        if (listData == null)
            listData = new ArrayList<RepairBroadcastListBean>();
        // On page 1, a blank bean is inserted at index 0 to occupy the header position; the header
        // binds from repairBean and ignores that element. The insert changes the list that was
        // passed in.
        if (mPage == 1) {
            listData.add(0, new RepairBroadcastListBean());
            mBaseAdapter.setData(listData);
            // A size of 1 means only the header placeholder is present, so a second blank bean is
            // appended to produce a no-data row and loading more is turned off. Example: an empty
            // response becomes [header, blank], then showNoMore runs and the method returns.
            if (listData.size() == 1) { //如果没有数据显示无数据
                listData.add(new RepairBroadcastListBean());
                mBaseAdapter.setData(listData);
                mRefreshRecyclerView.showNoMore();//如果设置了这个，向上加载也没有作用了
                return;
            }
        } else {
            mBaseAdapter.addItems(listData);
        }
        // For page 1 with data the size is at least 2, so showNextMore(1) runs; for later pages,
        // an empty response ends paging.
        if (listData.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * Removes the row at the position given to repairBroadcastDel; index 0 is the header, so
     * broadcast positions start at 1.
     */
    public void respDelete(int positon) {
        showToast("删除成功");
        mBaseAdapter.removeData(positon);
    }

    /**
     * Starts a refresh so the new reply appears in its broadcast's nested list, then clears and
     * hides the reply bar.
     */
    public void respReply() {
        showToast("回复成功");
        hideSoftKeyboard();
        mRefreshRecyclerView.showSwipeRefresh();
        my_repairs_detail_txt_reply_content.setText("");
        my_repairs_detail_layout_reply.setVisibility(View.GONE);
    }

    /**
     * Each of the three success handlers below shows a toast and closes the host activity instead
     * of updating the status in place.
     */
    public void respSureRepair() {
        showToast("提交成功");
        getActivity().finish();
    }

    public void respPass() {
        showToast("提交成功");
        getActivity().finish();
    }


    public void respNoPass() {
        showToast("提交成功");
        getActivity().finish();
    }

    /**
     * 加载显示用户图片
     */
    public void loadHeadPhotoView(RecyclerView recyclerView, final String[] photos) {
        // Copies the picture URLs into a list that both the adapter and the photo viewer use on
        // click; an empty array returns before any adapter is set.
        final ArrayList<String> images = new ArrayList<String>();
        if (photos.length < 1) return;
        for (String photo : photos) {
            images.add(photo);
        }
        // Each header bind creates a new adapter; clicking a cell opens the photo viewer at that
        // cell's index over all pictures.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        holder.setNetImage(R.id.item_common_img_photo, data.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        AppPageDispatch.beginPhotoViewActivity(getContext(), position, images);
                    }
                });
                return holder;
            }
        };
        recyclerView.setAdapter(adapter);
        // Sets up a 3-column grid with view_margin_10dp spacing once per RecyclerView: an existing
        // decoration at index 0 skips the setup unless the grid's span count differs from 3. If
        // either the lookup or the cast throws, the catch path adds the decoration and grid
        // manager instead.
        try {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        adapter.setData(images);
    }

    /**
     * 加载显示用户图片&视频
     */
    public void loadContentPhotoView(RecyclerView recyclerView, final ArrayList<String> listData, final boolean isHaveVideo) {

        // listData holds pictures first and, when isHaveVideo is true, one video URL last; bind
        // and click treat the final index as the video only in that case.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // Uses the holder's adapter position to find the last cell; with
                        // isHaveVideo false, every cell is bound as a picture.
                        if (holder.getAdapterPosition() == getData().size() - 1 && isHaveVideo) {
                            holder.setNetVideoV2(R.id.item_common_img_photo, data.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                        } else {
                            holder.setNetImage(R.id.item_common_img_photo, data.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Example: [p1, p2, v] with a video. Tapping position 2 plays v, while
                        // tapping 1 opens the viewer at index 1 over a new list [p1, p2] without
                        // the video. Without a video, the whole list is passed unchanged.
                        if (isHaveVideo) {
                            if (position == getData().size() - 1) {
                                String url = (String) getData().get(getData().size() - 1);
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), url, "Internet");
                            } else {
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < getData().size() - 1; i++) {
                                    String imgUrl = (String) getData().get(i);
                                    list.add(imgUrl);
                                }
                                AppPageDispatch.beginPhotoViewActivity(getContext(), position, list);
                            }
                        } else {
                            AppPageDispatch.beginPhotoViewActivity(getContext(), position, listData);
                        }
                    }
                });
                return holder;
            }
        };
        recyclerView.setAdapter(adapter);
        // Same one-time 3-column grid setup as in loadHeadPhotoView, including the catch fallback.
        try {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        adapter.setData(listData);
    }

    /**
     * 加载回复
     */
    private void loadReplyView(RecyclerView mRecyclerView, List<BroadcastReplyBean> listData) {
        // Reply rows show the nickname and the content; clicks on them do nothing.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_repairs_detail_content_reply, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        BroadcastReplyBean bean = (BroadcastReplyBean) data;
                        holder.setText(R.id.item_my_repairs_detail_content_reply_txt_user, bean.getNickName());
                        holder.setText(R.id.item_my_repairs_detail_content_reply_txt_content, bean.getContent());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                    }
                });
                return holder;
            }
        };

        mRecyclerView.setAdapter(adapter);
        // Adds the adapter's decoration only when none exists, so rebinding a row does not stack
        // decorations; the linear layout manager is replaced on every call.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(adapter.getItemDecoration());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setData(listData);
    }

    /**
     * 报修确认对话框
     */
    private void showRepairSureDialog() {
        // The title, message and button labels are filled in when the dialog shows, by finding its
        // views by id.
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog messageDialog = (Dialog) dialog;
                TextView titleTv = Views.find(messageDialog, R.id.tv_notification_title);
                titleTv.setText("报修确认");
                TextView messageTv = Views.find(messageDialog, R.id.tv_title);
                messageTv.setText("请确认当前报修信息(点击空白处取消)");

                Button positiveButton = Views.find(messageDialog, R.id.ok_btn);
                positiveButton.setText("通过");

                Button negativeButton = Views.find(messageDialog, R.id.cancel_btn);
                negativeButton.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                negativeButton.setText("不通过");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                // The negative button sends sureRepair with 0 and the positive button with 1;
                // clicks on any other view send nothing.
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        appointment.sureRepair(repairBean.getId(), 0);
                        break;
                    case R.id.ok_btn:
                        appointment.sureRepair(repairBean.getId(), 1);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }


    /**
     * 验收结果对话框
     */
    private void showConfirmDialog() {
        // Same dialog type as the repair confirmation but with no title set; the choice goes to
        // separate pass and not-pass requests.
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog messageDialog = (Dialog) dialog;
                TextView messageTv = Views.find(messageDialog, R.id.tv_title);
                messageTv.setText("请选择验收结果（点击空白处取消）");

                Button positiveButton = Views.find(messageDialog, R.id.ok_btn);
                positiveButton.setText("通过");

                Button negativeButton = Views.find(messageDialog, R.id.cancel_btn);
                negativeButton.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                negativeButton.setText("不通过");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                // The negative button records a failed acceptance and the positive button a passed
                // one; either success closes the activity through respNoPass or respPass.
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        appointment.turnoverRepairNotPass(repairBean.getId());
                        break;
                    case R.id.ok_btn:
                        appointment.turnoverRepairPass(repairBean.getId());
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the create-report launch in the header row; only an OK result
        // refreshes the list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mRefreshRecyclerView.showSwipeRefresh();
        }
    }
}
