/*
 * Backs the headline detail screen with independent asynchronous calls: loading the article,
 * sending a like or a favourite, posting a comment, and paging through comments. Each call reports
 * back through a matching resp* method on the fragment. On a non-2xx status or a thrown error it
 * shows a toast with the status message or the throwable's message instead. Only the article load
 * and the comment-page load show and dismiss the progress indicator; the like, favourite and
 * comment posts run without it. The like and favourite replies pass no bean or position, so any
 * state change after success is left to the fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.NewsDetailBean;
import com.telvivo.qunyanzhujia.entity.NewsDetailComment;
import com.telvivo.qunyanzhujia.fragment.HeadLineDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.NewsDetailReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadLineDetailAppointment extends BaseAppointer<HeadLineDetailFragment> {
    public HeadLineDetailAppointment(HeadLineDetailFragment v) {
        super(v);
    }

    /**
     * Builds its request body from a NewsDetailReq passed to Datas.getObjectToMap. Every other
     * call in these classes passes a request object plus a map to getObjectToMapRetrofit.
     */
    public void headLineNewsDetail(int id) {
        view.showProgress();

        NewsDetailReq req = new NewsDetailReq();
        req.setHeadlinenews_id(id);

        ServiceUtil.createService(APIService.class).headlinenewsDetails(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<NewsDetailBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<NewsDetailBean>> call, Response<ApiResponseBody<NewsDetailBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

               // The result is a single NewsDetailBean, handed to the fragment unchanged.
               view.respNewsDetail(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<NewsDetailBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * state is forwarded as is_good and nothing local is toggled here. respGood receives no
     * arguments.
     */
    public void headlinenewsGood(int id,int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("headlinenews_id", id);// 头条id
        map.put("is_good", state);

        ServiceUtil.createService(APIService.class).headlinenewsGood(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respGood();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * status is forwarded as given. On a 2xx reply only respCollect is called, with nothing from
     * the reply body.
     */
    public void headlineNewsCollect(int id, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("headlinenews_id", id);// 头条id
        map.put("status", status);

        ServiceUtil.createService(APIService.class).headlinenewsCollect(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

               view.respCollect();

            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Reads the user id and nickname from AccountUtil at call time and dereferences getUserInfo()
     * directly, so that info has to be set before posting. The keys here are camelCase (userId,
     * headlinenewsId), unlike the headlinenews_id used by the other calls.
     */
    public void headlinenewsComment(String content,int headlineId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountUtil.getInstance().getUserInfo().getId());
        map.put("commentContent", content);
        map.put("nickName", AccountUtil.getInstance().getUserInfo().getNick_name());
        map.put("headlinenewsId", headlineId);// 头条id

        ServiceUtil.createService(APIService.class).headlinenewsComment(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // respComment gets nothing from the reply body; it only signals that the post was
                // accepted.
                view.respComment();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Loads one page of comments for a headline. The page counter belongs to the caller; this
     * method sends it as page and never changes it.
     */
    public void headlinenewsDetailsComment(int headlineId, int mNextRequestPage) {
        view.showProgress();

        Map<String, Object> param = new HashMap<>();
        param.put("headlinenews_id",headlineId);
        param.put("page", mNextRequestPage);

        ServiceUtil.createService(APIService.class).headlinenewsDetailsComment(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<NewsDetailComment>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<NewsDetailComment>>> call, Response<ApiResponseBody<List<NewsDetailComment>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<NewsDetailComment>>> call, Throwable t) {
                // On failure the fragment hides its content and shows its empty state before the
                // progress is dismissed. The non-2xx path above only shows a toast.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
