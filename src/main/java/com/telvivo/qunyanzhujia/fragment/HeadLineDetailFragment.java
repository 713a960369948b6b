/*
 * Shows one headline news article: its title, date, HTML body, like and collect states with
 * counts, view and comment counts, a row of liker avatars and a paged comment list. The article id
 * is read from the host activity's intent in onCreate. loadData requests the detail, and
 * HeadLineDetailAppointment answers through respNewsDetail, which fills every view and rebuilds
 * both lists. Like, collect and comment actions go through the appointment, and their callbacks
 * (respGood, respCollect, respComment) fetch the whole detail again instead of patching the views.
 * Later comment pages arrive in respListData, which relies on respNewsDetail having already set
 * detailBean and commentAdapter, so a detail response must come first.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.HeadLineDetailAppointment;
import com.telvivo.qunyanzhujia.entity.NewsDetailBean;
import com.telvivo.qunyanzhujia.entity.NewsDetailComment;
import com.telvivo.qunyanzhujia.entity.NewsDetailGoodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:头条详情
 */

public class HeadLineDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created with this fragment; the resp* methods below are the public entry points for its
     * results.
     */
    private HeadLineDetailAppointment appointment=new HeadLineDetailAppointment(this);

    public static HeadLineDetailFragment newInstance() {
        return new HeadLineDetailFragment();
    }

    private TextView head_line_detail_txt_title;
    private TextView head_line_detail_txt_date;
    private TextView head_line_detail_txt_zan;
    private TextView head_line_detail_txt_collect;
    private TextView head_line_detail_txt_look_num;
    private TextView head_line_detail_txt_comment_num;
    private RecyclerView head_line_detail_recyclerview_zan;
    private RecyclerView head_line_detail_recyclerview_comment;
    private EditText head_line_detail_txt_comment;
    private Button head_line_detail_btn_commit;
    private WebView head_line_detail_webview;
    private LinearLayout head_line_detail_layout_comment_more;
    private TextView head_line_detail_txt_comment_more;

    /**
     * Article id taken from the intent extra "key_id"; it is 0 when the extra is absent, and every
     * request below sends this value.
     */
    private int id;
    /**
     * Comment page counter. It is reset to 1 by each detail response and again once all comments
     * are loaded, so the first "load more" asks for page 2.
     */
    private int page=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is read in onCreate, so this fragment depends on its host activity's
        // intent for the id.
        id=getActivity().getIntent().getIntExtra("key_id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_head_line_detail, container, false);
        return super.onCreateView(inflater, contentView,
                savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        head_line_detail_txt_title = (TextView) view.findViewById(R.id.head_line_detail_txt_title);
        head_line_detail_txt_date = (TextView) view.findViewById(R.id.head_line_detail_txt_date);
        head_line_detail_txt_zan = (TextView) view.findViewById(R.id.head_line_detail_txt_zan);
        head_line_detail_txt_collect = (TextView) view.findViewById(R.id.head_line_detail_txt_collect);
        head_line_detail_txt_look_num = (TextView) view.findViewById(R.id.head_line_detail_txt_look_num);
        head_line_detail_txt_comment_num = (TextView) view.findViewById(R.id.head_line_detail_txt_comment_num);
        head_line_detail_recyclerview_zan = (RecyclerView) view.findViewById(R.id.head_line_detail_recyclerview_zan);
        head_line_detail_recyclerview_comment = (RecyclerView) view.findViewById(R.id.head_line_detail_recyclerview_comment);
        head_line_detail_txt_comment = (EditText) view.findViewById(R.id.head_line_detail_txt_comment);
        head_line_detail_btn_commit = (Button) view.findViewById(R.id.head_line_detail_btn_commit);
        head_line_detail_webview = (WebView) view.findViewById(R.id.head_line_detail_webview);
        head_line_detail_layout_comment_more= (LinearLayout) view.findViewById(R.id.head_line_detail_layout_comment_more);
        head_line_detail_txt_comment_more= (TextView) view.findViewById(R.id.head_line_detail_txt_comment_more);
        initWebView();
    }

    @Override
    public void loadData() {
        // Only the detail is requested here; its comments come back as part of the same response.
        appointment.headLineNewsDetail(id);
    }

    @Override
    protected void setListener() {
        head_line_detail_txt_zan.setOnClickListener(this);
        head_line_detail_txt_collect.setOnClickListener(this);
        head_line_detail_btn_commit.setOnClickListener(this);
        head_line_detail_layout_comment_more.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_line_detail_txt_zan://点赞
                // Sends the opposite of the current like state: an unselected view sends 1 and a
                // selected one sends 0. The view itself is updated only after the detail is
                // fetched again.
                boolean flag=!head_line_detail_txt_zan.isSelected();
                appointment.headlinenewsGood(id,flag?1:0);
                break;
            case R.id.head_line_detail_txt_collect://收藏
                // Sends 1 when the collect view is currently selected and 0 otherwise.
                boolean flag2=head_line_detail_txt_collect.isSelected();
                appointment.headlineNewsCollect(id,flag2?1:0);
                break;
            case R.id.head_line_detail_btn_commit://评论
                String comment=head_line_detail_txt_comment.getText().toString();
                // Empty input shows a toast and returns before any request is made.
                if(TextUtils.isEmpty(comment)){
                    showToast("请输入评论内容");
                    return;
                }
                appointment.headlinenewsComment(comment,id);
                break;
            case R.id.head_line_detail_layout_comment_more://更多评论
                // The page is incremented before the request, so the first tap after a detail load
                // asks for page 2.
                page++;
                appointment.headlinenewsDetailsComment(id,page);
                break;
            default:
                break;
        }
    }

    private void initWebView() {
        // Sets the host activity's back navigation icon as part of view setup.
        getBaseActivity().setBackNavigationIcon();
        WebSettings webSettings = head_line_detail_webview.getSettings();
        head_line_detail_webview.requestFocusFromTouch();
        // JavaScript, DOM storage and automatic window opening are enabled so the article HTML can
        // run its scripts.
        webSettings.setJavaScriptEnabled(true);/*设定支持javascript*/
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode fits wide pages to the screen width, and pinch
        // zoom is allowed without showing the on-screen zoom buttons.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        };
        head_line_detail_webview.setWebViewClient(webViewClient);
    }

    private NewsDetailBean detailBean;
    public void respNewsDetail(NewsDetailBean bean){
        // The "load more" row is hidden and the page counter reset first, so a refreshed detail
        // always starts from the first page of comments.
        head_line_detail_layout_comment_more.setVisibility(View.GONE);
        page=1;
        detailBean=bean;
        head_line_detail_txt_title.setText(bean.getHeadlinenews().getTitle());
        head_line_detail_txt_date.setText(bean.getHeadlinenews().getTime());
        // The content is an HTML string, not an address, and is loaded with no base URL in UTF-8.
        head_line_detail_webview.loadDataWithBaseURL(null,bean.getHeadlinenews().getContent(),"text/html", "utf-8", null);
        // "1" selects and "0" deselects the like view; any other value leaves its selection as it
        // was.
        if(bean.getHeadlinenews().getIsGood().equals("1")){
            head_line_detail_txt_zan.setSelected(true);
        }else if(bean.getHeadlinenews().getIsGood().equals("0")){
            head_line_detail_txt_zan.setSelected(false);
        }
        head_line_detail_txt_zan.setText(bean.getGoodNum());
        // The collect flag follows the same rule: "1" selects, "0" deselects, anything else leaves
        // the state unchanged.
        if(bean.getHeadlinenews().getIsCollect().equals("1")){
            head_line_detail_txt_collect.setSelected(true);
        }else if(bean.getHeadlinenews().getIsCollect().equals("0")){
            head_line_detail_txt_collect.setSelected(false);
        }
        head_line_detail_txt_collect.setText(bean.getHeadlinenews().getCollectNum());
        head_line_detail_txt_look_num.setText(bean.getHeadlinenews().getViewNum());//浏览数
        head_line_detail_txt_comment_num.setText(bean.getCommentNum());
        // Both lists get new adapters on each detail response, so comments appended earlier are
        // dropped and the list restarts at the first page.
        loadZanView(head_line_detail_recyclerview_zan, bean.getGoodList());
        loadReplyView(head_line_detail_recyclerview_comment, bean.getCommentList());
        // The count is a string parsed as an integer. For example, a count of "25" with 10
        // comments shown makes the row visible and clickable; when the two match, the row stays
        // hidden.
        if(bean.getCommentList().size()<Integer.parseInt(bean.getCommentNum())){
            head_line_detail_layout_comment_more.setVisibility(View.VISIBLE);
            head_line_detail_layout_comment_more.setClickable(true);
            head_line_detail_txt_comment_more.setText("加载更多");
        }
    }

    /**
     * The like, collect and comment callbacks all fetch the whole detail again, and that response
     * redraws the counts, the selection states and both lists.
     */
    public void respGood(){
        appointment.headLineNewsDetail(id);
    }
    public void respCollect(){
        appointment.headLineNewsDetail(id);
    }
    public void respComment(){
        // Clears the input before fetching again, so the comment just sent is not left in the box.
        head_line_detail_txt_comment.setText("");
        appointment.headLineNewsDetail(id);
    }
    public void respListData(List<NewsDetailComment> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        // Appends to the adapter built by the latest loadReplyView call.
        commentAdapter.addItems(data);
        // Paging ends when the loaded count equals the total. With a total of 25 and pages of 10,
        // the sizes go 10, 20, 25; at 25 the row reads all loaded, stops taking clicks and page
        // goes back to 1.
        if(Integer.parseInt(detailBean.getCommentNum())==commentAdapter.getData().size()){
            head_line_detail_txt_comment_more.setText("已加载全部");
            head_line_detail_layout_comment_more.setClickable(false);
            page=1;
        }
    }

    /**
     * 点赞
     */
    public void loadZanView(RecyclerView recyclerView, List<NewsDetailGoodBean> data) {
        // A new adapter is built on every call, one holder per liker avatar.
        BaseAdapter baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_article_detail_zan_photo, parent,
                        false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // Items that are not liker entries are left unbound.
                        if (!(item instanceof NewsDetailGoodBean)) {
                            return;
                        }
                        holder.setNetImage(R.id.item_article_detail_zan_img_head, ((NewsDetailGoodBean) item).getHeaderPic());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                    }
                });
                return holder;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        try {
            // The horizontal layout manager and the overlap decoration are set up only when index
            // 0 holds a null decoration. When the RecyclerView has no decoration yet,
            // getItemDecorationAt throws and the catch block does the same setup.
            if (null == (PhotoItemDecoration) recyclerView.getItemDecorationAt(0)) {
                recyclerView.setLayoutManager(new LinearLayoutManager(
                        getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        // The data is set after the adapter and layout manager are attached.
        baseAdapter.setData(data);

    }
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Every item after the first is given a negative left offset of 10dp in pixels, so
            // avatars overlap. Position 0 keeps no offset and position 1 moves left by that
            // amount.
            if (position > 0) {
                outRect.set(-getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_10dp),
                        0, 0, 0);
            }
        }

        /**
         * Nothing is drawn; this decoration only changes offsets.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * Comment
     */
    private BaseAdapter commentAdapter;
    /**
     * Builds a fresh comment adapter and stores it in commentAdapter, so respListData always
     * appends to the list from the newest detail response.
     */
    private void loadReplyView(RecyclerView recyclerView, List<NewsDetailComment> data) {
        commentAdapter=new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so a holder is never moved from one
                // comment to another.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getData().size();
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_head_line_detail_comment, parent,
                        false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        final NewsDetailComment detailComment = (NewsDetailComment) item;
                        // The reply block is hidden first and shown again only when a reply
                        // exists, so comments without a reply never show it.
                        holder.getView(R.id.item_head_line_detail_layout_reply).setVisibility(View.GONE);
                        holder.setText(R.id.item_head_line_detail_txt_user1, detailComment.getNickName());
                        holder.setText(R.id.item_head_line_detail_txt_comment_content1,detailComment.getCommentContent());
                        if (!TextUtils.isEmpty(detailComment.getReplyContent())) {
                            holder.getView(R.id.item_head_line_detail_layout_reply).setVisibility(View.VISIBLE);
                            // The reply is shown under a fixed replier name, followed by the reply
                            // text.
                            holder.setText(R.id.item_head_line_detail_txt_user2, "小燕子");
                            holder.setText(R.id.item_head_line_detail_txt_comment_content2, detailComment.getReplyContent());
                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {

                    }
                });
                return holder;
            }
        };
        recyclerView.setAdapter(commentAdapter);
        // The adapter's decoration is added only when the RecyclerView has none, so repeated
        // detail loads do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(commentAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter.setData(data);
    }


}
