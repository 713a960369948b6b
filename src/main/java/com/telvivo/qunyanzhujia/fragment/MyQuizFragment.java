/*
 * Shows the signed-in user's own questions as a paged, pull-to-refresh list. Each row can hold
 * nested lists of answers and media replies. Refresh and load-more both record the requested page
 * and ask MyQuizAppointment for it, and respListData uses that recorded page to decide whether the
 * arriving rows replace the list or extend it. A tap anywhere on a nested list opens the
 * question's detail page through RecyclerItemClickListener, except a tap on a voice row, which
 * plays that reply's audio through the shared MediaPlayerUtil player. Playback is stopped whenever
 * the fragment pauses.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyQuizAppointment;
import com.telvivo.qunyanzhujia.entity.MyQuizAnswerListBean;
import com.telvivo.qunyanzhujia.entity.MyQuizMediaListBean;
import com.telvivo.qunyanzhujia.entity.QuestionListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuizFragment extends BaseFragment{

    private RecyclerView mRecyclerView;
    private RefreshRecyclerView mRefreshRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * The appointment is built with this fragment, so its requests are tied to this instance for
     * its whole life.
     */
    private MyQuizAppointment appointment = new MyQuizAppointment(this);

    private int lastPosition = -1;
    /**
     * Holds the page number from the most recent refresh or load-more action; respListData reads
     * it afterwards to choose between replacing and appending.
     */
    private int mPage;
    /**
     * Serves both as the request size and as the full-page test in respListData: a page shorter
     * than 10 rows means no further pages.
     */
    private int mPageSize = 10;

    public MyQuizFragment() {
        // Required empty public constructor
    }

    public static MyQuizFragment newInstance() {
        MyQuizFragment fragment = new MyQuizFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not yet in the container; it is handed to the
        // base class as the container argument, and whatever the base returns becomes the
        // fragment's view.
        View view = inflater.inflate(R.layout.frag_my_quiz, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops any view inside the list, including the nested RecyclerViews in each row, from
        // taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows draw into the list's padding area instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // Refresh and load-more share one path; only the page number the widget passes in differs,
        // and that number is kept for respListData.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.questionList(mPage,mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page ;
                appointment.questionList(mPage,mPageSize);
            }
        });

        initAdapter();

        // initAdapter must have run before this point, because the adapter and its item decoration
        // are both read here.
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initAdapter() {
        // Outer adapter for QuestionListBean rows; the nested answer and reply lists are rebuilt
        // inside bind each time a row is bound.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_my_quiz, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, final Object object) {
                                // is_answer "1" shows the answer block and hides the reply block,
                                // "2" does the reverse, and any other value leaves both as the
                                // recycled view had them.
                                final QuestionListBean bean = (QuestionListBean) object;
                                //隐藏
                                if (bean.getIs_answer().equals("1")){
                                    //已回复
                                    holder.getView(R.id.item_my_quiz_layout_answer).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_my_quiz_layout_reply).setVisibility(View.GONE);
                                }else if (bean.getIs_answer().equals("2")){
                                    //未回复
                                    holder.getView(R.id.item_my_quiz_layout_answer).setVisibility(View.GONE);
                                    holder.getView(R.id.item_my_quiz_layout_reply).setVisibility(View.VISIBLE);
                                }
                                // The listener count and the nested reply list start hidden; the
                                // checks below switch them back on only where the data calls for
                                // it.
                                holder.getView(R.id.item_my_quiz_txt_hear_num).setVisibility(View.GONE);
                                holder.getView(R.id.item_my_quiz_recyclerview_reply).setVisibility(View.GONE);
                                //标题
                                holder.setText(R.id.item_my_quiz_txt_title,bean.getTitle());
                                //提问状态
                                if(bean.getStatus().equals("0")){
                                    // Only status codes 0, 1 and 2 map to a label; any other code
                                    // leaves the previous text in place.
                                    holder.setText(R.id.item_my_quiz_txt_reply_status,"待支付");
                                }else if(bean.getStatus().equals("1")){
                                    holder.setText(R.id.item_my_quiz_txt_reply_status,"待回复");
                                }else if(bean.getStatus().equals("2")){
                                    holder.setText(R.id.item_my_quiz_txt_reply_status,"已答复");
                                }
                                //是否公开
                                if (bean.getIs_open().equals("0")){
                                    holder.setText(R.id.item_my_quiz_txt_open_status,"  •  不公开");
                                }else if (bean.getIs_open().equals("1")){
                                    holder.setText(R.id.item_my_quiz_txt_open_status,"  •  公开");
                                    //旁听人数
                                    holder.getView(R.id.item_my_quiz_txt_hear_num).setVisibility(View.VISIBLE);
                                }
                                // The count text is always filled in, but the is_answer check
                                // below has the last word on visibility. For example, is_open "1"
                                // with is_answer "1" ends up hidden, while is_open "0" with
                                // is_answer "2" ends up shown.
                                holder.setText(R.id.item_my_quiz_txt_hear_num,"  •  "+bean.getSit_on_num() + "人旁听");
                                //回复显示
                                if (bean.getIs_answer().equals("1")){
                                    //已回复 隐藏旁听
                                    holder.getView(R.id.item_my_quiz_txt_hear_num).setVisibility(View.GONE);
                                }else if (bean.getIs_answer().equals("2")){
                                    //未回复 显示旁听人数
                                    holder.getView(R.id.item_my_quiz_txt_hear_num).setVisibility(View.VISIBLE);
                                }
                                //加载回答信息
                                if (bean.getAnswerList().size() > 0){
                                    // A non-empty answer list makes the answer block visible even
                                    // when is_answer was "2" and the block was hidden above.
                                    holder.getView(R.id.item_my_quiz_layout_answer).setVisibility(View.VISIBLE);
                                    final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_quiz_recyclerview_answer);
                                    // A tap on this nested list goes straight to the question's
                                    // detail page, with the same arguments that a tap on the row
                                    // itself uses.
                                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AppPageDispatch.beginMyQuizDetailActivity(getActivity(),bean.getId(),bean.getStatus(),bean.getPay_money());
                                        }

                                    }));
                                    // The outer row's adapter position is passed down into the
                                    // nested answer adapter, and on from there to its reply lists.
                                    loadAnswerView(recyclerView,bean.getAnswerList(),holder.getAdapterPosition());
                                }
                                //加载回复信息
                                if (bean.getMediaList().size() > 0){
                                    // Shows the question's own media replies in the row's reply
                                    // list, which was hidden at the start of bind.
                                    holder.getView(R.id.item_my_quiz_recyclerview_reply).setVisibility(View.VISIBLE);
                                    final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_quiz_recyclerview_reply);
                                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AppPageDispatch.beginMyQuizDetailActivity(getActivity(),bean.getId(),bean.getStatus(),bean.getPay_money());
                                        }

                                    }));
                                    loadReplyView(recyclerView,bean.getMediaList(),holder.getAdapterPosition());
                                }


                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View itemView, int position) {
                                // Looks the row up by its position in the adapter's data and opens
                                // the detail page for that question's id, status and payment
                                // amount.
                                QuestionListBean bean = (QuestionListBean) getData(position);
                                AppPageDispatch.beginMyQuizDetailActivity(getActivity(),bean.getId(),bean.getStatus(),bean.getPay_money());
                            }
                        });
                viewHolder.setItemChildViewClickListener(0);
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Every position is its own view type, so RecyclerView never recycles a holder
                // built for one row into a different row.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row's offsets are cleared to zero; every other row keeps what the
                // decoration sets for it.
                if (parent.getChildAdapterPosition(view) == getData().size() -1){
                    outRect.set(0,0,0,0);
                }
            }
        };

    }

    /**
     * Receives one page of questions. A null page is treated as empty, so page 1 with no data
     * clears the list and shows the no-more state.
     */
    public void respListData(List<QuestionListBean> list) {
        // Ends the widget's loading state first, before the data is applied or the footer is
        // chosen.
        mRefreshRecyclerView.endPage();
        if(list == null){
            list = new ArrayList<>();
        }
        // Page 1 replaces all rows, and any later page is appended to the rows already shown.
        if(mPage == 1){
            mBaseAdapter.setData(list);
        }else{
            mBaseAdapter.addItems(list);
        }
        // With mPageSize 10, if page 3 returns 7 rows, showNoMore runs; if it returns exactly 10,
        // showNextMore(3) is called so another page can be requested.
        if(list.size() != mPageSize){
            mRefreshRecyclerView.showNoMore();
        }else{
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    /**
     * Builds a fresh adapter for one question's answers and installs it on that row's nested list,
     * replacing any adapter from an earlier bind.
     */
    private void loadAnswerView(RecyclerView recyclerView, List<MyQuizAnswerListBean> list, final int position) {
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_my_quiz_answer, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object object) {
                                final MyQuizAnswerListBean bean = (MyQuizAnswerListBean) object;

                                // INVISIBLE keeps the reply tag's space, so every answer row lines
                                // up; only the first answer, at adapter position 0, shows the tag.
                                holder.getView(R.id.item_my_quiz_answer_txt_repley).setVisibility(View.INVISIBLE);
                                if (holder.getAdapterPosition() == 0){
                                    //回复
                                    holder.getView(R.id.item_my_quiz_answer_txt_repley).setVisibility(View.VISIBLE);
                                }
                                //头像
                                ImageView ivHead = (ImageView) holder.getView(R.id.item_my_quiz_answer_img_head);
                                // Loads the answerer's avatar from its URL into the head image
                                // view.
                                ImageDisplayUtil.displayAvatarFormUrl(bean.getA_head_img(),ivHead);
                                //用户名
                                holder.setText(R.id.item_my_quiz_answer_txt_user_name,bean.getA_nick_name());
                                //用户标签
                                holder.setText(R.id.item_my_quiz_answer_txt_label,bean.getA_role());
                                // An answer with its own media gets a nested reply list, built by
                                // loadReplyView with the outer question's position.
                                if (bean.getMediaList().size() > 0){
                                    holder.getView(R.id.item_my_quiz_answer_layout_reply).setVisibility(View.VISIBLE);
                                    final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_my_quiz_answer_recyclerview_reply);
                                    loadReplyView(recyclerView,bean.getMediaList(),position);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View itemView, int position) {

                            }
                        });
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() -1){
                    // Gives the last answer a negative bottom offset equal to height_10dp, pulling
                    // the content below up by that amount. For example, 30 px at a density of 3
                    // gives an offset of −30.
                    outRect.set(0,0,0,-getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }
        };

        recyclerView.setAdapter(baseAdapter);
        // The decoration is added only when the list has none yet, so binding the same row again
        // does not stack spacing.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set last, after the adapter and layout manager are in place.
        baseAdapter.setData(list);
    }

    /**
     * Builds a fresh adapter for a list of media replies and installs it on the given nested list;
     * it serves both the question's own replies and each answer's replies.
     */
    private void loadReplyView(RecyclerView recyclerView, List<MyQuizMediaListBean> list, final int position) {
        final BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_my_quiz_reply,parent,false),
                        new BaseViewHolder.Callbacks2(){
                            @Override
                            public void bind(BaseViewHolder holder, Object object) {
                                final MyQuizMediaListBean bean = (MyQuizMediaListBean) object;
                                // Both parts start hidden, then each is shown only when its text
                                // is non-empty. A reply can show voice, text, both, or neither.
                                holder.getView(R.id.item_my_quiz_reply_layout_voice).setVisibility(View.GONE);
                                holder.getView(R.id.item_my_quiz_reply_layout_content).setVisibility(View.GONE);
                                //语音
                                if (!TextUtils.isEmpty(bean.getMedia_url())){
                                    holder.setText(R.id.item_my_quiz_reply_txt_voice,"回复语音");
                                    holder.getView(R.id.item_my_quiz_reply_layout_voice).setVisibility(View.VISIBLE);
                                }
                                //文字
                                if (!TextUtils.isEmpty(bean.getContents())){
                                    holder.getView(R.id.item_my_quiz_reply_layout_content).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_my_quiz_reply_txt_content,bean.getContents());
                                }
                            }

                            @Override
                            public void onItemClick(final BaseViewHolder holder, View view, int position) {
                                final MyQuizMediaListBean bean = (MyQuizMediaListBean) getData(position);
                                // Clicks come in for the child view registered on the holder, and
                                // only the voice layout is handled; its URL is passed to the
                                // shared player, with a callback that sets the label text back to
                                // "回复语音" once playback finishes.
                                switch (view.getId()){
                                    case R.id.item_my_quiz_reply_layout_voice:
                                        //语音播放
                                        MediaPlayerUtil.getInstance().startPlayerV2(bean.getMedia_url(), new MediaPlayerUtil.OnPlayerComplete() {
                                            @Override
                                            public void playerComplete() {
                                                //播放完成后恢复文字
                                                holder.setText(R.id.item_my_quiz_reply_txt_voice,"回复语音");
                                            }

                                        });

                                        break;
                                }
                            }
                        });
                // Registers the voice layout as the clickable child, which is how a tap on it
                // reaches onItemClick with that view.
                viewHolder.setItemChildViewClickListener(R.id.item_my_quiz_reply_layout_voice);
                return viewHolder;
            }

        };

        recyclerView.setAdapter(baseAdapter);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(baseAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter.setData(list);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player when the fragment pauses, so a reply's audio does not keep
        // playing after leaving the screen.
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the swipe-refresh indicator on the list.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    /**
     * Item-touch listener that turns a single tap anywhere on a nested RecyclerView into one
     * onClick call with that RecyclerView as the view.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnClickListener mListener;
        GestureDetector mGestureDetector;

        public interface OnClickListener{
            void onClick(View view);
        }

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnClickListener listener) {
            mListener = listener;
            // onSingleTapUp returns true, so the detector reports true for the event that
            // completes a single tap; a long press is ignored.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                }
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // A single tap on the nested list is taken from its children and reported as a tap on
            // the whole list, unless it lands on a reply's voice row, which handles it itself.
            if (rv != null && mListener != null && mGestureDetector.onTouchEvent(e) && !isTapOnVoice(rv, e)) {
                mListener.onClick(rv);
                // Returning true intercepts the gesture, so the list's children do not receive the
                // rest of the tap.
                return true;
            }
            return false;
        }

        /**
         * Checks whether the touch falls inside a visible voice layout of the row under the
         * finger. Rows without a voice layout, or with it hidden, count as no.
         */
        private static boolean isTapOnVoice(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            View voice = child == null ? null : child.findViewById(R.id.item_my_quiz_reply_layout_voice);
            // isShown also fails when any ancestor is hidden, so a voice row inside a GONE reply
            // block is never treated as hit.
            if (voice == null || !voice.isShown()) {
                return false;
            }
            int[] loc = new int[2];
            voice.getLocationOnScreen(loc);
            // Compares the touch's screen coordinates with the voice view's on-screen bounds,
            // which include the left and top edges and exclude the right and bottom. For example,
            // a view at (100, 400) sized 200×60 is hit at (150, 430) but not at (300, 430).
            return e.getRawX() >= loc[0] && e.getRawX() < loc[0] + voice.getWidth()
                    && e.getRawY() >= loc[1] && e.getRawY() < loc[1] + voice.getHeight();
        }

        /**
         * Nothing is done here: the click is already fired while intercepting, and later events of
         * the intercepted gesture are dropped.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
