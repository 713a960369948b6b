/*
 * Shows one question and its answers in a refreshable list: row 0 draws the question (title,
 * listener count, optional text, voice, photo grid and video) and each later row draws one answer.
 * A refresh calls the appointment's questionInfo with the question id read in onCreate, and the
 * result comes back through respData, which fills the adapter. Voice taps in both row kinds drive
 * the shared MediaPlayerUtil singleton and share lastPosition, so only one row shows a playing
 * label at a time. A tap on a paid answer goes through the appointment's sitAnswer to
 * respSitAnswer, which opens the pay screen. Playback is stopped in onPause.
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
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.SideHearDetailAppointment;
import com.telvivo.qunyanzhujia.entity.AnswerListBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.QuestionInfoBean;
import com.telvivo.qunyanzhujia.entity.SitAnswerBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class SideHearDetailFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner list taken from mRefreshRecyclerView; adapter, decoration and layout manager are
     * attached to this one, not to the wrapper.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the question as item 0 and the answers after it; built once in initAdapter and
     * refilled by respData.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Set only by respData; the header row binds and plays from this field rather than from its
     * adapter item, so it must be set before the list is filled.
     */
    private QuestionInfoBean infoBean;
    /**
     * Adapter position of the row that last started playback, or -1 before any start; both row
     * kinds read and write it to decide between starting new audio and pausing or resuming the
     * current one.
     */
    private int lastPosition = -1;
    /**
     * mPage records the page number handed to the refresh and load-more actions; no request shown
     * here sends it.
     */
    private int mPage, mPageSize = 10;
    /**
     * Created with this fragment so it can call back into respData and respSitAnswer.
     */
    private SideHearDetailAppointment appointment = new SideHearDetailAppointment(this);
    /**
     * Read from the host activity's intent in onCreate; falls back to 0 when the "key_id" extra is
     * missing.
     */
    private int id; // 问题id

    /**
     * Takes no arguments; the question id comes from the hosting activity's intent, not from
     * fragment arguments.
     */
    public static SideHearDetailFragment newInstance() {
        SideHearDetailFragment fragment = new SideHearDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        id = getActivity().getIntent().getIntExtra("key_id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_side_hear_detail, container, false);
        // The inflated layout is passed into the base class in place of the container, so the base
        // class receives the finished view.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus keeps child views from taking focus when rows are rebound.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_color_background);

        // Every refresh reloads the whole question and answer list for the same id.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.questionInfo(id);
            }
        });
        // Load-more only stores the page; no further request is made, and respData already calls
        // showNoMore after the single full load.
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
            }
        });


        // The adapter must exist before setAdapter and getItemDecoration are called on it in the
        // next lines.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {

    }

    private void initAdapter() {
        // The item type is Object because item 0 is a placeholder AnswerListBean and the header
        // binds from infoBean, while the other items are real AnswerListBean objects.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // View type equals position (see getItemViewType), so only position 0 gets the
                // question layout and every other position gets the answer layout.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_side_hear_detail_content, parent, false), new BaseViewHolder.Callbacks2() {
                        // Hides all four optional blocks first and then shows only those whose
                        // field is non-empty, so a rebind never leaves a block from earlier data
                        // visible.
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object data) {
                            // 问题内容布局模块
                            viewHolder.getView(R.id.item_side_hear_detail_layout_content).setVisibility(View.GONE);
                            // 录音模块
                            viewHolder.getView(R.id.item_side_hear_detail_reply_layout_voice).setVisibility(View.GONE);
                            // 照片模块
                            viewHolder.getView(R.id.item_side_hear_detail_layout_photo).setVisibility(View.GONE);
                            // 视频模块
                            viewHolder.getView(R.id.item_side_hear_detail_layout_video).setVisibility(View.GONE);

                            viewHolder.setText(R.id.item_side_hear_detail_txt_title,infoBean.getTitle());
                            viewHolder.setText(R.id.item_side_hear_detail_txt_hear_num,infoBean.getSit_on_num());


                            if (!TextUtils.isEmpty(infoBean.getContext())){
                                viewHolder.getView(R.id.item_side_hear_detail_layout_content).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.item_side_hear_detail_txt_content,infoBean.getContext());
                            }

                            if (!TextUtils.isEmpty(infoBean.getMedia_url())){
                                viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"点击播放");
                                viewHolder.getView(R.id.item_side_hear_detail_reply_layout_voice).setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(infoBean.getPic_url())){
                                viewHolder.getView(R.id.item_side_hear_detail_layout_photo).setVisibility(View.VISIBLE);
                                RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.item_side_hear_detail_photo_recyclerview);
                                // Pictures arrive as one comma-joined string, for example
                                // "a.jpg,b.jpg", which becomes two grid cells.
                                loadPhotoView(recyclerView,infoBean.getPic_url().split(","));
                            }

                            if (!TextUtils.isEmpty(infoBean.getVideo_url())){
                                viewHolder.getView(R.id.item_side_hear_detail_layout_video).setVisibility(View.VISIBLE);

                                ImageView imgVideo = (ImageView) viewHolder.getView(R.id.item_side_hear_detail_img_video);
                                Glides.loadVideoForLocalUrlV2(infoBean.getVideo_url(),imgVideo);
                            }
                        }

                        // Uses infoBean's media URL, not the clicked item, because the header
                        // row's item is only a placeholder.
                        @Override
                        public void onItemClick(final BaseViewHolder viewHolder, View view, final int position) {
                            switch (view.getId()){
                                case R.id.item_side_hear_detail_reply_layout_voice:

                                    // A different row is being tapped: rebinding the old row
                                    // resets its label to the idle text, then this row becomes the
                                    // current one and starts its audio.
                                    if (lastPosition != position){

                                        // With lastPosition still -1 on the first tap, no earlier
                                        // row is rebound.
                                        notifyItemChanged(lastPosition);
                                        lastPosition = position;

                                        viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"正在播放");
                                        // The completion callback only resets the label;
                                        // lastPosition stays, so the next tap on this row takes
                                        // the same-row branch and finds status "stop".
                                        MediaPlayerUtil.getInstance().startPlayerV2(infoBean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                            @Override
                                            public void playerComplete() {
                                                viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"点击播放");
                                            }
                                        });
                                    }else {
                                        // The same row again: the player's status string chooses
                                        // between pause, resume and restart, and the label follows
                                        // the new state.
                                        if (MediaPlayerUtil.getInstance().getStatus().equals("play")){
                                            MediaPlayerUtil.getInstance().pausePlayer();
                                            viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"继续播放");
                                        }else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")){
                                            MediaPlayerUtil.getInstance().continuePlayer();
                                            viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"正在播放");
                                        }else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")){
                                            MediaPlayerUtil.getInstance().startPlayerV2(infoBean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                                @Override
                                                public void playerComplete() {
                                                    viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"点击播放");
                                                }
                                            });
                                            viewHolder.setText(R.id.item_side_hear_detail_reply_txt_voice,"正在播放");
                                        }
                                    }
                                    break;
                                // The video thumbnail's play button opens the player screen for
                                // infoBean's video URL.
                                case R.id.item_side_hear_detail_img_player:
                                    // 视频点击跳转到播放
                                    AppPageDispatch.beginVideoPlayerActivity(getActivity(),infoBean.getVideo_url(),"Internet");
                                    break;
                            }

                        }
                    });
                    // Only these two child views send clicks into onItemClick above; taps
                    // elsewhere on the row do nothing here.
                    viewHolder.setItemChildViewClickListener(R.id.item_side_hear_detail_reply_layout_voice
                            ,R.id.item_side_hear_detail_img_player);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_side_hear_detail_voice, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object data) {
                            final AnswerListBean bean = (AnswerListBean) data;

                            viewHolder.getView(R.id.item_side_hear_detail_txt_label).setVisibility(View.GONE);
                            viewHolder.getView(R.id.item_side_hear_detail_layout_voice).setVisibility(View.GONE);
                            viewHolder.getView(R.id.item_side_hear_detail_voice_layout_content).setVisibility(View.GONE);

                            ImageView imgHead = (ImageView) viewHolder.getView(R.id.item_side_hear_detail_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(bean.getA_head_img(),imgHead);

                            viewHolder.setText(R.id.item_side_hear_detail_txt_user_name,bean.getA_nick_name());
                            if (!TextUtils.isEmpty(bean.getA_role_name())){
                                viewHolder.getView(R.id.item_side_hear_detail_txt_label).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.item_side_hear_detail_txt_label,bean.getA_role_name());
                            }

                            if (!TextUtils.isEmpty(bean.getMedia_url())){
                                viewHolder.getView(R.id.item_side_hear_detail_layout_voice).setVisibility(View.VISIBLE);
                                // is_pay "0" shows the plain play label; "1" shows the price label
                                // built from getSit_price, e.g. a price of 1 gives "¥1元旁听".
                                if (bean.getIs_pay().equals("0")){
                                    viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"点击播放");
                                }else if (bean.getIs_pay().equals("1")){
                                    viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"¥"+bean.getSit_price()+"元旁听");
                                }

                            }


                            if (!TextUtils.isEmpty(bean.getContents())){
                                viewHolder.getView(R.id.item_side_hear_detail_voice_layout_content).setVisibility(View.VISIBLE);
                                viewHolder.setText(R.id.item_side_hear_detail_voice_txt_content,bean.getContents());
                            }
                        }

                        @Override
                        public void onItemClick(final BaseViewHolder viewHolder, View view, final int position) {
                            // Reads the item by position instead of the bind data, so the clicked
                            // row's current answer is used.
                            final AnswerListBean bean = (AnswerListBean) getData(position);
                            switch (view.getId()){
                                case R.id.item_side_hear_detail_layout_voice:

                                    // Only answers with is_pay "0" play here; the play and pause
                                    // logic mirrors the header row, sharing lastPosition across
                                    // both row kinds.
                                    if (bean.getIs_pay().equals("0")){
                                        if (lastPosition != position){
                                            notifyItemChanged(lastPosition);
                                            lastPosition = position;

                                            viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"正在播放");
                                            MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                                @Override
                                                public void playerComplete() {
                                                    // Rechecks is_pay when playback ends so the label
                                                    // returns to the same text that bind would show.
                                                    if (bean.getIs_pay().equals("0")){
                                                        viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"点击播放");
                                                    }else if (bean.getIs_pay().equals("1")){
                                                        viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"¥"+bean.getSit_price()+"元旁听");
                                                    }
                                                }
                                            });
                                        }else {
                                            if (MediaPlayerUtil.getInstance().getStatus().equals("play")){
                                                MediaPlayerUtil.getInstance().pausePlayer();
                                                viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"继续播放");
                                            }else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")){
                                                MediaPlayerUtil.getInstance().continuePlayer();
                                                viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"正在播放");
                                            }else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")){
                                                MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                                    @Override
                                                    public void playerComplete() {
                                                        if (bean.getIs_pay().equals("0")){
                                                            viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"点击播放");
                                                        }else if (bean.getIs_pay().equals("1")){
                                                            viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"¥"+bean.getSit_price()+"元旁听");
                                                        }
                                                    }
                                                });
                                                viewHolder.setText(R.id.item_side_hear_detail_txt_sit_price,"正在播放");
                                            }
                                        }

                                    }else if (bean.getIs_pay().equals("1")){
                                        // A paid answer asks the server for payment details first;
                                        // the reply arrives in respSitAnswer with this answer's
                                        // id.
                                        appointment.sitAnswer(bean.getId());
                                    }

                                    break;
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.item_side_hear_detail_layout_voice);
                }


                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            // Only the last row is changed: a negative bottom offset of height_10dp pulls the
            // list's end up by that amount.
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }

            }
        };
    }

    @Override
    public void loadData() {

    }

    /**
     * 问题网络请求返回
     */
    public void respData(QuestionInfoBean bean) {
        // All answers come in one response, so paging ends and showNoMore is called once the data
        // is set.
        mRefreshRecyclerView.endPage();
        this.infoBean = bean;
        // The answer list from the bean is changed in place; a placeholder goes in at index 0 so
        // the question header takes position 0 and answer i sits at position i+1.
        List<AnswerListBean> beans = bean.getAnswer_list();
        beans.add(0,new AnswerListBean());
        mBaseAdapter.setData(beans);
        mRefreshRecyclerView.showNoMore();
    }

    /**
     * 旁听支付请求返回
     */
    public void respSitAnswer(int id, SitAnswerBean bean) {
        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.setCreateOrderType("4");
        // The id is the answer id that was passed to sitAnswer, not the question id field.
        payParamsBean.setId(String.valueOf(id));
        payParamsBean.setPay_money(bean.getMoney());
        payParamsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
        payParamsBean.setWechat_money(bean.getWechat_money());
        payParamsBean.setTagPrimary("SideHearDetailFragment");

        AppPageDispatch.beginPayActivity(this,Gsons.get().toJson(payParamsBean),500);
    }

    /**
     * Fills a nested list with a three-column picture grid; tapping a cell opens the photo viewer
     * at that index over the full image list.
     */
    public void loadPhotoView(RecyclerView pcvTopic, String[] stringArray) {
        final ArrayList<String> images = new ArrayList<>();
        // An empty array returns before the adapter or layout of the nested list is touched.
        if (stringArray.length < 1) {
            return;
        }
        for (String str : stringArray) {
            images.add(str);
        }

        // One adapter is created per bind, so each rebind of the header replaces the grid's
        // adapter.
        BaseAdapter photoAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(
                        R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object data) {
                        viewHolder.setNetImage(R.id.item_common_img_photo, data.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                        AppPageDispatch.beginPhotoViewActivity(getContext(), position, images);
                    }
                });

                return viewHolder;
            }
        };

        pcvTopic.setAdapter(photoAdapter);
        // getItemDecorationAt(0) throws when the list has no decorations, so the catch branch does
        // the first-time setup of decoration, grid layout and fixed size.
        try {
            if (pcvTopic.getItemDecorationAt(0) == null) {
                pcvTopic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                pcvTopic.setLayoutManager(new GridLayoutManager(getContext(), 3));
                pcvTopic.setHasFixedSize(true);
            } else {
                // The decoration exists, so a grid layout manager was set earlier; decoration and
                // span count are redone only when the span is not 3, which keeps spacing from
                // being added twice on rebinds.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) pcvTopic.getLayoutManager();
                if (gridLayoutManager.getSpanCount() != 3) {
                    pcvTopic.removeItemDecorationAt(0);
                    pcvTopic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {// 尚未设置分割线
            pcvTopic.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            pcvTopic.setLayoutManager(new GridLayoutManager(getContext(), 3));
            pcvTopic.setHasFixedSize(true);
        }
        // Data is set after the layout is configured so the first layout pass already uses three
        // columns.
        photoAdapter.setData(images);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground; rows may still show the playing label
        // until they are rebound.
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the refreshing state each time the fragment comes back; this is where the list is
        // loaded again on every return.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}
