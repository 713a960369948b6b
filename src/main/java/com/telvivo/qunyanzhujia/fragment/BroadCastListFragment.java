/*
 * Shows a paged list of broadcasts for one construction stage, lets staff add or delete
 * broadcasts, and lets users reply to one. Settings are read from the host activity's intent in
 * onCreate, views are wired in initView, and list, delete and reply requests go through the
 * BroadCastListAppointment. The public resp methods apply the results of those requests to the
 * views. Each broadcast row builds its own nested grid of photos and video and its own reply list
 * at bind time. Deletes are held in mPendingDeletes between the tap and respDelete, and the reply
 * bar follows the soft keyboard and the input's focus.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.BroadCastListAppointment;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.entity.BroadcastReplyBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadCastListFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Id of the broadcast whose reply button was tapped last; it is sent with the typed text when
     * the commit button is pressed, and stays 0 until a reply button is tapped.
     */
    private int replyId;
    private BroadCastListAppointment appointment = new BroadCastListAppointment(this);
    /**
     * Page number from the latest refresh or load-more action; respListData reads it to choose
     * between replacing the list (page 1) and appending to it.
     */
    private int mPage;
    private boolean isCustomer;
    private BaseAdapter mBaseAdapter;
    private String stageName = "";
    /**
     * Stage id from the intent, 0 when absent; used for every list request and, cut to an int, for
     * the create screen.
     */
    private Long id = 0L;
    private boolean isSheJi;
    /**
     * A value of 6 hides the add button in initView.
     */
    private int status;
    /**
     * Keyed by the adapter position at the moment delete was tapped, holding that row's broadcast
     * until respDelete runs; a second tap at the same position before the response replaces the
     * first entry.
     */
    private final Map<Integer, BroadcastListBean> mPendingDeletes = new HashMap<>();

    private RefreshRecyclerView refreshRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayout broadcast_detail_layout_reply;
    private EditText broadcast_detail_txt_reply_content;
    private Button broadcast_detail_btn_reply_commit;
    private TextView broadcast_txt_construction_stage_name;
    private TextView broadcast_detail_txt_add_bobao;

    public static BroadCastListFragment newInstance() {
        BroadCastListFragment fragment = new BroadCastListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read once here. stageName can be null when the extra is missing, which
        // initView turns into an empty title.
        stageName = getActivity().getIntent().getStringExtra("stageName");
        id = getActivity().getIntent().getLongExtra("id", 0L);
        isCustomer = getActivity().getIntent().getBooleanExtra("isCustomer", false);
        isSheJi = getActivity().getIntent().getBooleanExtra("isSheJi", false);
        status = getActivity().getIntent().getIntExtra("status", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_broad_cast_list, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View mContentView) {

        broadcast_detail_layout_reply = mContentView.findViewById(R.id.broadcast_detail_layout_reply);
        broadcast_detail_txt_reply_content = mContentView.findViewById(R.id.broadcast_detail_txt_reply_content);
        broadcast_detail_btn_reply_commit = mContentView.findViewById(R.id.broadcast_detail_btn_reply_commit);
        broadcast_txt_construction_stage_name = mContentView.findViewById(R.id.broadcast_txt_construction_stage_name);
        broadcast_txt_construction_stage_name.setText(!TextUtils.isEmpty(stageName) ? stageName : "");
        broadcast_detail_txt_add_bobao = mContentView.findViewById(R.id.broadcast_detail_txt_add_bobao);

        // The add button is hidden for customers, when isSheJi is set, or when status is 6; the
        // later checks only ever hide, so any one of the three is enough.
        broadcast_detail_txt_add_bobao.setVisibility(isCustomer ? View.GONE : View.VISIBLE);
        if (isSheJi){
            broadcast_detail_txt_add_bobao.setVisibility(View.GONE);
        }

        if (status == 6){
            broadcast_detail_txt_add_bobao.setVisibility(View.GONE);
        }
        refreshRecyclerView = mContentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = refreshRecyclerView.getRecyclerView();
        // Row children cannot take focus, so focus is not pulled into the list away from the reply
        // input.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // Refresh and load-more send the same request; only the page number the widget passes in
        // differs, and respListData uses it to decide whether to replace or append.
        refreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(id, mPage);
            }
        });

        refreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.broadcastList(id, mPage);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from this adapter's getItemOffsets, which only adjusts the last
        // row.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Losing focus hides the reply bar even when text has been typed, unlike keyBoardHide,
        // which hides it only when the input is empty.
        broadcast_detail_txt_reply_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){//失去焦点
                    broadcast_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Starts the swipe refresh and registers the keyboard listener; the listener is registered
        // again each time loadData runs.
        refreshRecyclerView.showSwipeRefresh();
        onKeyBoardListener();
    }

    @Override
    protected void setListener() {
        broadcast_detail_txt_add_bobao.setOnClickListener(this);
        broadcast_detail_btn_reply_commit.setOnClickListener(this);
    }

    /**
     * A null list is treated as empty. Page 1 replaces the data and later pages append. Examples:
     * page 1 with 0 items shows one placeholder row and "no more"; page 3 with 0 items appends
     * nothing and shows "no more"; page 1 with 5 items calls showNextMore(1).
     */
    public void respListData(List<BroadcastListBean> noticeList){

        refreshRecyclerView.endPage();
        if(noticeList == null){
            noticeList = new ArrayList<>();
        }
        if(mPage == 1){
            mBaseAdapter.setData(noticeList);
            if (noticeList.size() == 0){
                // This placeholder stands in for the whole list; bind switches to the no-data
                // layout for a row whose id is 0.
                BroadcastListBean b = new BroadcastListBean();
                noticeList.add(b);
                mBaseAdapter.setData(noticeList);
                refreshRecyclerView.showNoMore();
                return;
            }
        } else {
            mBaseAdapter.addItems(noticeList);
        }

        if(noticeList.size() == 0){
            refreshRecyclerView.showNoMore();
        }else {
            refreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * Builds the main adapter. It must run before initView attaches the adapter and its
     * decoration.
     */
    public void initAdapter(){
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so a holder is only reused for the same
                // position; bind shows or hides the photo and reply lists on every bind, so a
                // refreshed row shows only its own.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_stage_detail_content, parent, false),
                        new BaseViewHolder.Callbacks2(){

                            @Override
                            public void bind(BaseViewHolder holder, Object item) {

                                BroadcastListBean data = (BroadcastListBean) item;
                                // Placeholder rows return early, so none of the data views below
                                // are touched for them.
                                if (data.getId() == 0){//无数据状态显示
                                    holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.GONE);
                                    return;
                                }

                                holder.getView(R.id.item_construction_stage_detail_content_layout_no_data).setVisibility(View.GONE);
                                holder.getView(R.id.item_construction_stage_detail_content_layout_have_data).setVisibility(View.VISIBLE);
                                // Delete is hidden first and then shown only for users who are
                                // neither customer nor isSheJi; resetting it on every bind keeps a
                                // reused holder from keeping an earlier state.
                                holder.getView(R.id.item_construction_stage_detail_content_txt_delete).setVisibility(View.GONE);
                                if (!isCustomer && !isSheJi){
                                    holder.getView(R.id.item_construction_stage_detail_content_txt_delete).setVisibility(View.VISIBLE);
                                }
                                holder.setText(R.id.item_construction_stage_detail_content_txt_title, data.getTitle());
                                holder.setText(R.id.item_construction_stage_detail_content_txt_content, data.getContent());
                                holder.setText(R.id.item_construction_stage_detail_content_txt_date, data.getTime());

                                // Collects all pictures in order, then at most the first video at
                                // the end. Example: 2 pictures and 3 videos give [p1, p2, v1] with
                                // isHaveVideo true. getPics and getVideos are expected to return
                                // arrays, empty when there are none.
                                ArrayList<String> fileList = new ArrayList<>();
                                boolean isHaveVideo = false;
                                if (data.getPics().length > 0 ){
                                    for (int i = 0; i < data.getPics().length; i++) {
                                        fileList.add(data.getPics()[i]);
                                    }
                                }

                                if (data.getVideos().length > 0){
                                    fileList.add(data.getVideos()[0]);
                                    isHaveVideo = true;
                                }

                                // The photo grid is shown only when there are pictures or a
                                // video.
                                if (fileList.size() > 0){
                                    holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.VISIBLE);
                                    RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview);
                                    loadContentPhotoView(recyclerView, fileList, isHaveVideo);
                                } else {
                                    holder.getView(R.id.item_construction_stage_detail_content_photot_recyclerview).setVisibility(View.GONE);
                                }

                                // getBroadcastReply is expected to return a list, empty when there
                                // are no replies.
                                if (data.getBroadcastReply().size() > 0){
                                    holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.VISIBLE);
                                    RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview);
                                    loadReplyView(recyclerView, data.getBroadcastReply());
                                } else {
                                    holder.getView(R.id.item_construction_stage_detail_content_reply_recyclerview).setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // The bean is looked up at tap time from the adapter's current
                                // data, using the position the click reports.
                                BroadcastListBean bean = (BroadcastListBean) getData().get(position);
                                if (view.getId() == R.id.item_construction_stage_detail_content_txt_delete){//删除

                                    // Recorded before the request so respDelete can still find
                                    // this broadcast by id if rows shift before the response
                                    // arrives.
                                    mPendingDeletes.put(position, bean);
                                    appointment.broadcastDel(bean.getId(), position);
                                } else if (view.getId() == R.id.item_construction_stage_detail_content_txt_reply) {//回复

                                    // Opening the keyboard makes the keyboard listener show and
                                    // focus the reply bar; replyId tells the commit button which
                                    // broadcast to reply to.
                                    showSoftKeyboard();
                                    replyId = bean.getId();
                                }
                            }
                        });

                // Only these two child views forward clicks to onItemClick; taps elsewhere in the
                // row do nothing here.
                holder.setItemChildViewClickListener(R.id.item_construction_stage_detail_content_txt_delete, R.id.item_construction_stage_detail_content_txt_reply);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives the last row a negative bottom offset of height_16dp, pulling it down past
                // the list's bottom edge by that amount.
                int pos = parent.getChildAdapterPosition(view);

                if (pos == getData().size() - 1){
                    outRect.set(0, 0, 0, -(getResources().getDimensionPixelSize(R.dimen.height_16dp)));
                }
            }
        };
    }

    /**
     * 内容显示的照片
     * @param photo
     * @param listData
     */
    public void loadContentPhotoView(RecyclerView photo, ArrayList<String> listData, boolean isHaveVideo){

        // A new adapter is made on every bind of the parent row. listData holds pictures first,
        // then an optional video at the end.
        BaseAdapter appointmentTimeImageAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // The last cell is drawn as a video only when isHaveVideo is set; the
                        // video overlay is set on both paths because holders are reused.
                        if (holder.getAdapterPosition() == getData().size() - 1 && isHaveVideo){//最后一个数据，且是视频

                            holder.setNetVideoV2(R.id.item_common_img_photo, item.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.VISIBLE);
                        } else {
                            holder.setNetImage(R.id.item_common_img_photo, item.toString());
                            holder.getView(R.id.item_common_layout_video).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {

                        // With a video, the last position opens the player and the other positions
                        // open the photo viewer over the pictures alone, so the indexes still
                        // match. Example: for [p1, p2, v1], tapping p2 (position 1) opens the
                        // viewer at index 1 over [p1, p2].
                        if (isHaveVideo){//有视频
                            if (position == getData().size() - 1){//点击的是视频
                                String video = (String) getData().get(getData().size() - 1);
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), video, "Internet");
                            } else {//点击的是图片
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < getData().size() - 1; i++) {
                                    list.add((String) getData().get(i));
                                }
                                AppPageDispatch.beginPhotoViewActivity(getContext(), position, list);
                            }
                        } else {//无视频
                            AppPageDispatch.beginPhotoViewActivity(getContext(), position, listData);
                        }
                    }
                });

                return holder;
            }
        };

        photo.setAdapter(appointmentTimeImageAdapter);

        // Keeps exactly one 3-column spacing decoration and a 3-span grid across rebinds of the
        // same RecyclerView. getItemDecorationAt(0) throws when no decoration exists yet, so the
        // first setup usually runs in the catch block.
        try {
            if(photo.getItemDecorationAt(0) == null){
                photo.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
                photo.setHasFixedSize(true);
            }else{
                // The existing manager is cast to GridLayoutManager. When its span count is not 3,
                // the old decoration is swapped out and the span is reset, instead of adding a new
                // layout manager.
                GridLayoutManager layoutManager =(GridLayoutManager) photo.getLayoutManager();
                if (layoutManager.getSpanCount() != 3){
                    photo.removeItemDecorationAt(0);
                    photo.addItemDecoration(new GridSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }
        }catch (Exception e){

            photo.addItemDecoration(new GridSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            photo.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photo.setHasFixedSize(true);
        }
        // Data is set after the adapter and layout manager are attached to the grid.
        appointmentTimeImageAdapter.setData(listData);
    }

    /**
     * 回复列表
     * @param reply
     */
    private void loadReplyView(RecyclerView reply, List<BroadcastReplyBean> replyBeanList) {
        // A new reply adapter is made per bind. The decoration is added only when none exists, so
        // rebinding does not stack spacing, while the layout manager is replaced every time.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_repairs_detail_content_reply, parent, false), new BaseViewHolder.Callbacks2() {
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
                return holder;
            }
        };
        reply.setAdapter(baseAdapter);
        if(reply.getItemDecorationCount() == 0){
            reply.addItemDecoration(baseAdapter.getItemDecoration());
        }
        reply.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(replyBeanList);
    }

    /**
     * pos is the position recorded in onItemClick. An unknown or already handled position returns
     * without changing the list; otherwise the first row with the recorded broadcast's id is
     * removed.
     */
    public void respDelete(int pos){
        showToast("删除成功");
        // pos is the adapter position captured when delete was tapped; the broadcast recorded for
        // it is removed wherever it now stands, in case the list changed in between.
        BroadcastListBean bean = mPendingDeletes.remove(pos);
        if (bean == null) {
            return;
        }
        List data = mBaseAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((BroadcastListBean) data.get(i)).getId() == bean.getId()) {
                mBaseAdapter.removeData(i);
                break;
            }
        }
    }

    /**
     * After a reply succeeds, the list is refreshed so the new reply appears, and the input is
     * cleared and the bar hidden explicitly, without depending on the keyboard callback.
     */
    public void respReply(){
        showToast("回复成功");
        hideSoftKeyboard();
        refreshRecyclerView.showSwipeRefresh();
        broadcast_detail_txt_reply_content.setText("");
        broadcast_detail_layout_reply.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.broadcast_detail_txt_add_bobao://播报

                // Request code 100 is the one onActivityResult checks. intValue keeps only the low
                // 32 bits of the long id.
                AppPageDispatch.beginCreateReportActivity(BroadCastListFragment.this, id.intValue(), 100, "BroadCastListFragment");
                break;

            case R.id.broadcast_detail_btn_reply_commit://回复

                // Only zero-length text is rejected with a toast and no request; text made only of
                // spaces passes TextUtils.isEmpty and is sent.
                String content = broadcast_detail_txt_reply_content.getText().toString();
                if (TextUtils.isEmpty(content)){
                    showToast("请输入回复内容");
                    return;
                }
                appointment.broadcastReply(replyId, content);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A create screen started with code 100 that returns RESULT_OK refreshes the list so the
        // new broadcast shows.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            refreshRecyclerView.showSwipeRefresh();
        }
    }

    private void onKeyBoardListener(){
        // Any keyboard opening in the activity focuses the input and shows the reply bar. On hide,
        // the bar stays visible while the input holds text, so a draft is not lost.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                broadcast_detail_txt_reply_content.requestFocus();
                broadcast_detail_layout_reply.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {

                if (TextUtils.isEmpty(broadcast_detail_txt_reply_content.getText().toString())){
                    broadcast_detail_layout_reply.setVisibility(View.GONE);
                }
            }
        });
    }
}
