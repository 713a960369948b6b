/*
 * Backs the article detail screen for ArticleDetailFragment: loading the article, liking it,
 * collecting it, posting or deleting a comment, and paging through comments. Each method builds
 * its request, enqueues an APIService call, and reports back through a dedicated view callback or
 * a toast. All but articleDetailsComment show a progress indicator and dismiss it in both
 * callbacks; articleDetailsComment shows none. articleGood is overloaded: the two-int form likes
 * the article, and the one-int form deletes a comment.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ArticleDetailsBean;
import com.telvivo.qunyanzhujia.entity.CommentBean;
import com.telvivo.qunyanzhujia.fragment.ArticleDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.ArticleCommentReq;
import com.telvivo.qunyanzhujia.request.ArticleDetailsReq;
import com.telvivo.qunyanzhujia.request.ArticleGoodReq;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailAppointment extends BaseAppointer<ArticleDetailFragment> {

    public ArticleDetailAppointment(ArticleDetailFragment view) {
        super(view);
    }

    //文章详情
    public void articleDetails(int id) {
        view.showProgress();
        ArticleDetailsReq req = new ArticleDetailsReq();
        // The int id is sent as text, so 42 becomes "42" before it is given to setId.
        req.setId(String.valueOf(id));
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<ArticleDetailsBean>> call = service.articleDetails(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<ArticleDetailsBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ArticleDetailsBean>> call, Response<ApiResponseBody<ArticleDetailsBean>> response) {
                // The no-data, loading and no-network overlays are hidden first; only a network
                // failure brings up the no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The single ArticleDetailsBean from the result goes to respListData; after a
                // non-2xx status the overlays stay hidden and only a toast appears.
                view.respListData(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<ArticleDetailsBean>> call, Throwable e) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //点赞文章
    public void articleGood(int article_id, int is_good) {
        view.showProgress();
        ArticleGoodReq req = new ArticleGoodReq();
        req.setArticle_id(article_id);
        // is_good is passed through unchanged; the caller's value decides what the like request
        // asks for.
        req.setIs_good(is_good);
        APIService service = ServiceUtil.createService(APIService.class);
        // The like request converts the whole ArticleGoodReq with getObjectToMap instead of
        // merging a map into a CommonReq.
        Call<ApiResponseBody> call = service.articleGood(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // inVisibleAll hides the overlays only (no-data, loading, no-network); the
                // article stays and respGood reloads it.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respGood();
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                // A failure here neither clears nor shows overlays, unlike onResponse above.
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //收藏文章
    public void articleCollect(int article_id, int status) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("article_id", article_id);//"文章Id",
        // status is sent as the caller gives it, and the reply only triggers respCollect, which
        // receives no data.
        map.put("status", status);//收藏状态
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.articleCollect(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCollect();
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //发表文章评论
    public void articleComment(String comment_content, int to_user_id, String nickName, String comment_id, int articleId) {
        view.showProgress();
        ArticleCommentReq req = new ArticleCommentReq();
        // userId and the replying nick name come from AccountUtil's current user, so getUserInfo
        // must return a non-null user; otherwise a NullPointerException is thrown before any
        // request is built.
        req.setUserId(AccountUtil.getInstance().getUserInfo().getId());
        req.setCommentContent(comment_content);//"评论内容",
        req.setNickName(AccountUtil.getInstance().getUserInfo().getNick_name());//"回复人名字（回复别人作用）",
        // The reply-target fields to_user_id, nickName and comment_id are copied unchanged; this
        // method does not check whether they are set.
        req.setToUserId(to_user_id);//"对那个用户评论Id（回复别人作用）",
        req.setToNickName(nickName);//"被回复人名字（回复别人作用）"
        req.setCommentId(comment_id);//评论Id（回复别人作用）
        req.setArticleId(articleId);//文章Id
        APIService service = ServiceUtil.createService(APIService.class);
        // The whole ArticleCommentReq is converted with getObjectToMap, unlike the collect and
        // delete calls, which merge a map into a CommonReq.
        Call<ApiResponseBody> call = service.articleComment(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.resComment();
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //删除文章评论
    public void articleGood(int id) {
        // This articleGood overload, chosen by its single int argument, deletes the comment with
        // that id through articleCommentDel and reports through resDeleteComment, not respGood.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//评论Id
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.articleCommentDel(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.resDeleteComment();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //文章详情评论
    public void articleDetailsComment(int id, int page) {
        // No progress indicator is shown or dismissed here, and neither callback touches the
        // overlays.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The class keeps no page counter, so the caller supplies each page number.
        map.put("page", page);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<CommentBean>>> call = service.articleDetailsComment(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<CommentBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CommentBean>>> call, Response<ApiResponseBody<List<CommentBean>>> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The received list of CommentBean objects is handed to respMoreComment; a non-2xx
                // reply or a failure only toasts, and respMoreComment is not called.
                view.respMoreComment(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CommentBean>>> call, Throwable e) {
                view.showToast(e.getMessage());
            }
        });
    }

}
