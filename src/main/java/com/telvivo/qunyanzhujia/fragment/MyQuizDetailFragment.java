/*
 * Shows one question with its answers, and lets the user reply by text or recorded voice, play
 * attached audio, view photos or video, and pay for the question. Loading, pull-to-refresh and a
 * return from payment all call appointment.questionInfo(id); respData then puts an empty
 * placeholder at index 0 for the header row and shows the pay bar or the reply bar. A commit with
 * a recorded clip first asks for an upload token, uploads the file in respUploadAudioToken, stores
 * the resulting URL in media_url and then sends the reply. The fields infoBean, type, to_id,
 * media_url and lastPosition are shared by the click handlers, the adapter callbacks and the
 * response methods.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyQuizDetailAppointment;
import com.telvivo.qunyanzhujia.entity.AnswerListBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.QuestionInfoBean;
import com.telvivo.qunyanzhujia.entity.ReplyQuestionBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;
import com.telvivo.qunyanzhujia.util.RecorderUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的问答详情
 */

public class MyQuizDetailFragment extends BaseFragment implements View.OnClickListener {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Built in the constructor with this fragment, so it exists before any lifecycle method runs;
     * it issues the question-info, reply, upload-token and payment requests started from this
     * class.
     */
    private MyQuizDetailAppointment appointment;

    private EditText my_quiz_detail_txt_reply;

    private LinearLayout my_quiz_detail_layout_voice;
    private LinearLayout my_quiz_detail_layout_reply_voice;
    private TextView my_quiz_detail_txt_voice;
    private TextView my_quiz_detail_txt_voice_delete;
    private ImageView my_quiz_detail_img_voice;
    private Button my_quiz_detail_btn_commit;

    private CommonPopupWindow recordPopup;

    private LinearLayout my_quiz_detail_layout_pay;
    private Button my_quiz_detail_btn_pay;

    private LinearLayout my_quiz_detail_layout_input;

    private int mPage;
    private int mPageSize = 10;

    /**
     * Question id read from the host activity's intent extra "key_id", defaulting to 0; it is used
     * to load the question, post replies and start payment.
     */
    private int id;
    /**
     * Raw status string from the intent; respData compares it with "0" (pay bar) and "2" (reply
     * bar), and onActivityResult sets it to "1" after a successful payment return.
     */
    private String status;
    /**
     * Reply target passed to replyQuestion: type starts at 0 with to_id 0, and tapping reply on an
     * answer row sets type to 1 and to_id to that answer's id; they keep those values until
     * another answer's reply is tapped.
     */
    private int to_id;
    private int type = 0;
    private String contents;
    private String price;
    /**
     * Audio URL for the next reply; it stays null until an upload succeeds, when it becomes
     * getAudioPath() plus the returned key (for example "p/" and "k1" give "p/k1"), and it is
     * cleared again by the delete action and by respReplyQuestion.
     */
    private String media_url;

    /**
     * Adapter position of the row whose voice playback was last started, with -1 meaning no row
     * yet; the header and answer rows share it, so tapping a different row restarts playback
     * instead of pausing.
     */
    private int lastPosition = -1;

    /**
     * Latest question returned by respData; the header row reads it directly rather than from the
     * bound item.
     */
    private QuestionInfoBean infoBean;

    /**
     * Request code used for the audio permission request and checked again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_AUDIO = 100;

    public MyQuizDetailFragment() {
        appointment = new MyQuizDetailAppointment(this);
    }

    public static MyQuizDetailFragment newInstance() {
        return new MyQuizDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values come from the host activity's intent, not from fragment arguments, because
        // newInstance passes no arguments.
        id = getActivity().getIntent().getIntExtra("key_id", 0);
        status = getActivity().getIntent().getStringExtra("STATUS");  //状态
        price = getActivity().getIntent().getStringExtra("PRICE");  //价格
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_quiz_detail, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View mainView) {
        my_quiz_detail_layout_reply_voice = (LinearLayout) mainView.findViewById(R.id.my_quiz_detail_layout_reply_voice);
        my_quiz_detail_layout_voice = (LinearLayout) mainView.findViewById(R.id.my_quiz_detail_layout_voice);
        my_quiz_detail_txt_voice = (TextView) mainView.findViewById(R.id.my_quiz_detail_txt_voice);
        my_quiz_detail_txt_voice_delete = (TextView) mainView.findViewById(R.id.my_quiz_detail_txt_voice_delete);

        my_quiz_detail_layout_input = (LinearLayout) mainView.findViewById(R.id.my_quiz_detail_layout_input);

        my_quiz_detail_txt_reply = (EditText) mainView.findViewById(R.id.my_quiz_detail_txt_reply);
        my_quiz_detail_img_voice = (ImageView) mainView.findViewById(R.id.my_quiz_detail_img_voice);
        my_quiz_detail_btn_commit = (Button) mainView.findViewById(R.id.my_quiz_detail_btn_commit);

        my_quiz_detail_layout_pay = (LinearLayout) mainView.findViewById(R.id.my_quiz_detail_layout_pay);
        my_quiz_detail_btn_pay = (Button) mainView.findViewById(R.id.my_quiz_detail_btn_pay);

        mRefreshRecyclerView = (RefreshRecyclerView) mainView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Rows cannot take focus, so views inside the list do not pull focus away from the reply
        // field below it.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // A refresh reloads the whole question; the load-more action only records the page,
        // because respData delivers every answer at once and then calls showNoMore.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.questionInfo(id);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from the adapter, so the getItemOffsets override below decides the
        // spacing of each row.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Prepares the upload helper used later in respUploadAudioToken.
        QiNiuYunHelper.initData();
    }

    @Override
    public void loadData() {
        // Same request as a pull-to-refresh, so first load and refresh both end in respData.
        appointment.questionInfo(id);
    }

    @Override
    protected void setListener() {
        my_quiz_detail_layout_voice.setOnClickListener(this);
        my_quiz_detail_txt_voice_delete.setOnClickListener(this);
        my_quiz_detail_img_voice.setOnClickListener(this);
        my_quiz_detail_btn_commit.setOnClickListener(this);
        my_quiz_detail_btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_quiz_detail_btn_commit:
                // A visible clip row means a recording exists that has not been sent; it is
                // uploaded first and the reply is sent from the upload success callback, while
                // without it the reply goes out as text only.
                if (my_quiz_detail_layout_reply_voice.getVisibility() == View.VISIBLE) {
                    appointment.uploadAudioToken();
                } else {
                    replyQuestion();
                }
                break;
            case R.id.my_quiz_detail_img_voice:
                initRecordPopup();
                // A new popup is built on every tap and shown over the activity's content view at
                // 0,0 with full-screen size.
                recordPopup.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.my_quiz_detail_txt_voice_delete:
                // Stops local playback, hides the clip row and clears media_url, so the next
                // commit neither uploads the clip nor sends an earlier URL.
                RecorderUtil.stopPlayRecorder();
                my_quiz_detail_layout_reply_voice.setVisibility(View.GONE);
                media_url = null;
                break;
            case R.id.my_quiz_detail_layout_voice: //播放
                // RecorderUtil's status string drives the cycle: "stop" starts playback from the
                // beginning, "play" pauses, and "pause" resumes; the completion callback restores
                // the label once the clip ends.
                if (RecorderUtil.getStatus().equals("stop")) {
                    my_quiz_detail_txt_voice.setText("正在播放");
                    RecorderUtil.playRecorder(new RecorderUtil.onPlayCompletionListener() {
                        @Override
                        public void onPlayComplete() {
                            my_quiz_detail_txt_voice.setText("语音播放");
                        }
                    });
                } else if (RecorderUtil.getStatus().equals("play")) {
                    RecorderUtil.pausePlayer();
                    my_quiz_detail_txt_voice.setText("继续播放");
                } else if (RecorderUtil.getStatus().equals("pause")) {
                    RecorderUtil.continuePlayer();
                    my_quiz_detail_txt_voice.setText("正在播放");
                }
                break;
            case R.id.my_quiz_detail_btn_pay: //支付
                // Sends the price from the intent together with the question id; the answer
                // arrives in respWeChatPay.
                appointment.weChatPay(price, id);
                break;
        }
    }

    private void initAdapter() {
        // getItemViewType returns the position itself, so position 0 is the only view type 0 and
        // gets the header layout, and every other position gets the answer layout under its own
        // view type.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // Position 0 holds the empty placeholder that respData inserted, so the header
                // ignores its bound item and reads infoBean.
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_quiz_detail_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(final BaseViewHolder holder, Object o) {
                            final QuestionInfoBean bean = infoBean;
                            // Every optional section is hidden first and then shown only when the
                            // question has that content, so a rebind never keeps sections from
                            // earlier data.
                            holder.getView(R.id.item_my_quiz_detail_reply_layout_content).setVisibility(View.GONE);
                            holder.getView(R.id.item_my_quiz_detail_reply_layout_voice).setVisibility(View.GONE);
                            holder.getView(R.id.item_my_quiz_detail_layout_photo).setVisibility(View.GONE);
                            holder.getView(R.id.item_my_quiz_detail_layout_video).setVisibility(View.GONE);
                            holder.setText(R.id.item_my_quiz_detail_txt_title, infoBean.getTitle());
                            // Only "0" and "1" set the visibility label; any other value leaves
                            // the text as it was.
                            if (infoBean.getIs_open().equals("0")) {
                                holder.setText(R.id.item_my_quiz_detail_txt_open_status, "不公开");
                            } else if (infoBean.getIs_open().equals("1")) {
                                holder.setText(R.id.item_my_quiz_detail_txt_open_status, "公开");
                            }
                            if (!TextUtils.isEmpty(bean.getContext())) {
                                holder.getView(R.id.item_my_quiz_detail_reply_layout_content).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_my_quiz_detail_reply_txt_content, infoBean.getContext());
                            }
                            if (!TextUtils.isEmpty(bean.getMedia_url())) {
                                holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "回复语音");
                                holder.getView(R.id.item_my_quiz_detail_reply_layout_voice).setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(infoBean.getPic_url())) {
                                holder.getView(R.id.item_my_quiz_detail_layout_photo).setVisibility(View.VISIBLE);
                                RecyclerView photo_recyclerview = (RecyclerView) holder.getView(R.id.item_my_quiz_detail_photo_recyclerview);
                                // pic_url holds comma-separated image addresses; "a.jpg,b.jpg"
                                // becomes two grid cells.
                                loadPhotoView(photo_recyclerview, infoBean.getPic_url().split(","));
                            }
                            if (!TextUtils.isEmpty(infoBean.getVideo_url())) {
                                ImageView img = (ImageView) holder.getView(R.id.item_my_quiz_detail_img_video);
                                holder.getView(R.id.item_my_quiz_detail_layout_video).setVisibility(View.VISIBLE);
                                Glides.loadVideoForLocalUrlV2(infoBean.getVideo_url(), img);
                            }
                        }

                        @Override
                        public void onItemClick(final BaseViewHolder holder, View itemView, final int position) {
                            // A tap on a different row than lastPosition rebinds the old row
                            // through notifyItemChanged, which restores its label, and starts this
                            // row's audio from the start. A second tap on the same row follows the
                            // player's status: "play" pauses, "pause" resumes, and "stop" (after
                            // playback has ended) starts it again.
                            if (itemView.getId() == R.id.item_my_quiz_detail_reply_layout_voice) {   //播放语音
                                if (lastPosition != position) {
                                    notifyItemChanged(lastPosition);
                                    lastPosition = position;
                                    holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "正在播放");
                                    MediaPlayerUtil.getInstance().startPlayerV2(infoBean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                        @Override
                                        public void playerComplete() {
                                            holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "回复语音");
                                        }
                                    });
                                } else {
                                    if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                                        MediaPlayerUtil.getInstance().pausePlayer();
                                        holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "继续播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                                        MediaPlayerUtil.getInstance().continuePlayer();
                                        holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "正在播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                                        MediaPlayerUtil.getInstance().startPlayerV2(infoBean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                            @Override
                                            public void playerComplete() {
                                                holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "回复语音");
                                            }
                                        });
                                        holder.setText(R.id.item_my_quiz_detail_reply_txt_voice, "正在播放");
                                    }
                                }
                            } else if (itemView.getId() == R.id.item_my_quiz_detail_img_player) { //播放视频
                                // Opens the video player activity with the question's video URL.
                                AppPageDispatch.beginVideoPlayerActivity(getActivity(), infoBean.getVideo_url(), "Internet");
                            }
                        }
                    });
                    // Only these two child views send clicks to onItemClick.
                    viewHolder.setItemChildViewClickListener(R.id.item_my_quiz_detail_reply_layout_voice, R.id.item_my_quiz_detail_img_player);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_quiz_detail_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(final BaseViewHolder holder, Object o) {
                            // Like the header, each optional part of the answer row (role label,
                            // voice and text) is hidden first and shown again only when the answer
                            // has a value for it.
                            AnswerListBean answerListBean = (AnswerListBean) o;
                            holder.getView(R.id.item_my_quiz_detail_txt_label).setVisibility(View.GONE);
                            holder.getView(R.id.item_my_quiz_detail_layout_voice).setVisibility(View.GONE);
                            holder.getView(R.id.item_my_quiz_detail_layout_content).setVisibility(View.GONE);
                            ImageView mImageView = (ImageView) holder.getView(R.id.item_my_quiz_detail_img_head);
                            ImageDisplayUtil.displayAvatarFormUrl(answerListBean.getA_head_img(), mImageView);
                            holder.setText(R.id.item_my_quiz_detail_txt_user_name, answerListBean.getA_nick_name());
                            if (!TextUtils.isEmpty(answerListBean.getA_role_name())) {
                                holder.getView(R.id.item_my_quiz_detail_txt_label).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_my_quiz_detail_txt_label, answerListBean.getA_role_name());
                            }
                            if (!TextUtils.isEmpty(answerListBean.getMedia_url())) {
                                holder.setText(R.id.item_my_quiz_detail_txt_voice, "回复语音");
                                holder.getView(R.id.item_my_quiz_detail_layout_voice).setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(answerListBean.getContents())) {
                                holder.getView(R.id.item_my_quiz_detail_layout_content).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_my_quiz_detail_txt_content, answerListBean.getContents());
                            }
                        }

                        @Override
                        public void onItemClick(final BaseViewHolder holder, View itemView, final int position) {
                            // The position is the adapter position, so because of the header
                            // placeholder the first answer is at 1.
                            final AnswerListBean bean = (AnswerListBean) getData(position);
                            if (itemView.getId() == R.id.item_my_quiz_detail_txt_reply) {  //回复
                                // Marks the next reply as a reply to this answer and shows the
                                // input bar, even when respData had hidden it because of the role
                                // and status.
                                type = 1;
                                to_id = bean.getId();
                                my_quiz_detail_layout_input.setVisibility(View.VISIBLE);
                                my_quiz_detail_txt_reply.requestFocus();
                            } else if (itemView.getId() == R.id.item_my_quiz_detail_layout_voice) {//播放语音
                                // Same playback cycle as the header row, using this answer's
                                // media_url and sharing lastPosition with the header.
                                if (lastPosition != position) {
                                    notifyItemChanged(lastPosition);
                                    lastPosition = position;
                                    holder.setText(R.id.item_my_quiz_detail_txt_voice, "正在播放");
                                    MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                        @Override
                                        public void playerComplete() {
                                            holder.setText(R.id.item_my_quiz_detail_txt_voice, "回复语音");
                                        }
                                    });
                                } else {
                                    if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                                        MediaPlayerUtil.getInstance().pausePlayer();
                                        holder.setText(R.id.item_my_quiz_detail_txt_voice, "继续播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                                        MediaPlayerUtil.getInstance().continuePlayer();
                                        holder.setText(R.id.item_my_quiz_detail_txt_voice, "正在播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                                        MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                            @Override
                                            public void playerComplete() {
                                                holder.setText(R.id.item_my_quiz_detail_txt_voice, "回复语音");
                                            }
                                        });
                                        holder.setText(R.id.item_my_quiz_detail_txt_voice, "正在播放");
                                    }
                                }
                            }
                        }
                    });
                    // Routes taps on the reply text and on the voice row to onItemClick.
                    viewHolder.setItemChildViewClickListener(R.id.item_my_quiz_detail_txt_reply, R.id.item_my_quiz_detail_layout_voice);
                }
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row has its offsets cleared to zero; the other rows keep outRect
                // as passed in.
                int position = parent.getChildAdapterPosition(view);
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, 0);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position keeps header and answer layouts apart without a separate
                // type field.
                return position;
            }
        };
    }

    /****************************************网络请求******************************************/

    public void respData(QuestionInfoBean bean) {
        // Both bars are hidden before the null check, so a null result leaves neither the pay bar
        // nor the input bar showing and does not change the list.
        mRefreshRecyclerView.endPage();
        my_quiz_detail_layout_pay.setVisibility(View.GONE);
        my_quiz_detail_layout_input.setVisibility(View.GONE);
        if (bean != null) {
            infoBean = bean;
            List<AnswerListBean> answer_list = bean.getAnswer_list();
            // Inserts into the bean's own list, shifting each answer one place down; three answers
            // become four rows, with the placeholder at 0.
            answer_list.add(0, new AnswerListBean()); //添加头部类型
            mBaseAdapter.setData(answer_list);
            // Every answer comes in this one response, so loading more is closed at once.
            mRefreshRecyclerView.showNoMore();
            // Role 0 with status "0" shows the pay bar, role 0 with status "2" shows the input
            // bar, role 0 with any other status shows neither, and any other role always shows the
            // input bar.
            if (AccountUtil.getInstance().getUserInfo().getRole() == 0) { //角色为0时按状态显示支付或回复输入
                if (status.equals("0")) {
                    my_quiz_detail_layout_pay.setVisibility(View.VISIBLE);
                } else if (status.equals("2")) {
                    my_quiz_detail_layout_input.setVisibility(View.VISIBLE);
                }
            } else {
                my_quiz_detail_layout_input.setVisibility(View.VISIBLE);
            }
        }
    }

    public void respReplyQuestion(ReplyQuestionBean bean) {
        // Clears typed text and any recorded clip and its URL, then triggers a refresh that
        // reloads the question so the new reply appears.
        my_quiz_detail_txt_reply.setText("");
        my_quiz_detail_layout_reply_voice.setVisibility(View.GONE);
        media_url = null;
        mRefreshRecyclerView.showSwipeRefresh();
    }

    public void respWeChatPay(int id, WeChatPayBean bean) {
        // Packs the question id and the amounts returned by the server into PayParamsBean and
        // passes it to the pay activity as JSON built by Gson.
        PayParamsBean paramsBean = new PayParamsBean();
        paramsBean.setCreateOrderType("6");
        paramsBean.setId(String.valueOf(id));
        paramsBean.setPay_money(bean.getMoney());
        paramsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
        paramsBean.setWechat_money(bean.getWechat_money());
        paramsBean.setTagPrimary("MY_QUIZ");

        // Request code 500 is the value onActivityResult matches to learn that payment finished.
        AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(paramsBean), 500);
    }

    public void respUploadAudioToken(final UploadTokenBean bean) {
        // Uploads the file at FileUtils.RECORDER_PATH with the server token; progress is ignored,
        // and a failure only shows a toast, leaving media_url null and the clip row visible, so
        // the next commit requests a new token and uploads again.
        QiNiuYunHelper.upLoadFileWithKey(FileUtils.RECORDER_PATH, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void success(String key) {
                // Combines the server's audio path prefix with the key returned by the upload and
                // then sends the reply with that URL.
                media_url = bean.getAudioPath() + key;
                replyQuestion();
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("语音上传失败");
            }
        });
    }

    /****************************************自定义方法******************************************/

    private void replyQuestion() {
        // Text or audio alone is enough: empty text with media_url set sends an audio-only reply,
        // and only when both are empty does it stop with a toast.
        contents = my_quiz_detail_txt_reply.getText().toString();
        if (TextUtils.isEmpty(contents) && TextUtils.isEmpty(media_url)) {
            showToast("请输入回复内容");
            return;
        }
        appointment.replyQuestion(id, type, to_id, contents, media_url);
    }

    public void loadPhotoView(RecyclerView photo_recyclerview, final String[] photos) {
        // The copied list is both the grid's data and the list handed to the photo viewer, so a
        // tap on cell n opens the viewer at index n of the same list.
        final ArrayList<String> images = new ArrayList<>();
        if (photos.length < 1) return;
        for (String photo : photos) {
            images.add(photo);
        }

        BaseAdapter photoAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {
                        holder.setNetImage(R.id.item_common_img_photo, o.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View itemView, int position) {
                        AppPageDispatch.beginPhotoViewActivity(getContext(), position, images);
                    }
                });
            }
        };
        photo_recyclerview.setAdapter(photoAdapter);
        // The grid is set up only once per RecyclerView, so rebinding the header does not stack
        // spacing decorations; when no decoration exists yet, getItemDecorationAt(0) throws and
        // the catch block does the first setup with 3 columns and 10dp spacing.
        try {
            if (photo_recyclerview.getItemDecorationAt(0) == null) {
                photo_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                photo_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                photo_recyclerview.setHasFixedSize(true);
            } else {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) photo_recyclerview.getLayoutManager();
                // A reused view with a different column count has its decoration and span count
                // changed to 3 so the spacing matches the grid.
                if (gridLayoutManager.getSpanCount() != 3) {
                    photo_recyclerview.removeItemDecorationAt(0);
                    photo_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) { //出现异常重新添加
            photo_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            photo_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photo_recyclerview.setHasFixedSize(true);
        }
        // Data is set last, after the layout manager and decoration are in place.
        photoAdapter.setData(images);
    }

    private void initRecordPopup() {
        // 窗口布局
        recordPopup = new CommonPopupWindow(getContext(), R.layout.popup_common_record, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

            TextView popup_common_record_txt_record;

            @Override
            protected void initView() {
                popup_common_record_txt_record = (TextView) getContentView().findViewById(R.id.popup_common_record_txt_record);
            }

            @Override
            protected void initEvent() {
                Views.find(getContentView(), R.id.popup_common_record_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
                //录音
                Views.find(getContentView(), R.id.popup_common_record_txt_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Press starts recording, after the permission check, and release
                            // stops it and, when recording ran, shows the recorded clip row.
                            // Returning true keeps the touch stream, so the release is delivered
                            // here.
                            case MotionEvent.ACTION_DOWN:
                                // Starts recording only when every permission is already granted;
                                // otherwise it requests them and recording starts in
                                // onRequestPermissionsResult.
                                initPermission(getActivity());
                                popup_common_record_txt_record.setText("松开结束");
                                break;
                            case MotionEvent.ACTION_UP:
                                // If the permissions are still missing on release, nothing is
                                // stopped and the clip row stays hidden; either way the popup
                                // closes.
                                if (hasRecordPermissions(getActivity())) {
                                    RecorderUtil.stopRecording();
                                    my_quiz_detail_layout_reply_voice.setVisibility(View.VISIBLE);
                                }
                                getPopupWindow().dismiss();
                                break;
                        }
                        return true;
                    }
                });
            }
        };
    }

    /**
     * The context must be an Activity because it is cast for the request. At the first missing
     * permission all three are requested together and the method returns without recording. Before
     * Android M recording starts at once, since permissions are granted at install time.
     */
    private static void initPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissions[] = {Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE_AUDIO);
                    return;
                }
            }
            RecorderUtil.startRecording();
        } else {
            RecorderUtil.startRecording();
        }
    }

    /**
     * True only when audio recording and both storage permissions are all granted; it checks the
     * same three permissions that initPermission requests.
     */
    private static boolean hasRecordPermissions(Context context) {
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both the local clip and answer playback, so no audio keeps playing once the
        // fragment is paused.
        RecorderUtil.stopPlayRecorder();
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing starts.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CODE_AUDIO) {
            // For REQUEST_CODE_AUDIO with a non-empty result, recording starts here, after the
            // press that triggered the request.
            RecorderUtil.startRecording();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 500 code used in respWeChatPay; on success the local status becomes "1" and
        // the question is reloaded, so for role 0 respData shows neither the pay bar nor the input
        // bar.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            status = "1";
            appointment.questionInfo(id);
        }
    }

}
