/*
 * Loads praise and comment message lists for MessageZanCommentFragment and marks those messages as
 * read. Each public method shows a progress indicator and builds a parameter map. It merges that
 * map with a fresh CommonReq through Datas.getObjectToMapRetrofit and enqueues the matching
 * APIService call. Every callback first dismisses the progress indicator. It then either toasts
 * the HTTP status message or error text, or passes the outcome to one view method. The methods
 * share no state beyond the inherited view, so they can be called in any order and even overlap.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CommentNewsListBean;
import com.telvivo.qunyanzhujia.entity.GoodNewsListBean;
import com.telvivo.qunyanzhujia.fragment.MessageZanCommentFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageZanCommentAppointment extends BaseAppointer<MessageZanCommentFragment> {
    public MessageZanCommentAppointment(MessageZanCommentFragment view) {
        super(view);
    }

    // 点赞消息列表
    public void goodNewsList(int page, int is_read) {
        // Shown before the request is queued. Both callback branches dismiss it, so a success, an
        // HTTP error and a network failure all end with it hidden.
        view.showProgress();

        // page and is_read go to the server unchanged, with no range check on either.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("is_read", is_read);

        // enqueue returns at once and the method returns nothing. The list arrives later through
        // respZanListData or not at all.
        ServiceUtil.createService(APIService.class).goodNewsList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<GoodNewsListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<GoodNewsListBean>>> call, Response<ApiResponseBody<List<GoodNewsListBean>>> response) {
                view.dismissProgress();
                // On a non-2xx status only the reason phrase is toasted. The view gets no new
                // list, so it keeps what it already shows.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only the result field of the parsed body reaches the view. No other field of
                // ApiResponseBody is checked here.
                view.respZanListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<GoodNewsListBean>>> call, Throwable t) {
                // Network or conversion errors land here. The exception message is toasted as is,
                // and no list callback fires.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    // 点赞消息列表已读
    public void goodNewsRead(String id, String time) {
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null and empty alike, so a blank id or time is left out rather
        // than sent. With both blank, only the CommonReq fields are sent.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }

        // The body is typed as raw ApiResponseBody because nothing in it is read. Only the HTTP
        // status decides the outcome.
        ServiceUtil.createService(APIService.class).goodNewsRead(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // respGoodNewsRead takes no arguments, so nothing in the response tells the view
                // which messages were marked.
                view.respGoodNewsRead();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    // 评论消息列表
    public void commentNewsList(int page, int is_read) {
        // Follows the same flow as goodNewsList, but calls commentNewsList and hands
        // CommentNewsListBean items to respCommentListData.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("is_read", is_read);

        ServiceUtil.createService(APIService.class).commentNewsList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<CommentNewsListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CommentNewsListBean>>> call, Response<ApiResponseBody<List<CommentNewsListBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. The result list is passed through without
                // filtering or sorting.
                view.respCommentListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CommentNewsListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    // 评论消息列表已读
    public void commentNewsRead(String id, String time) {
        // Mirrors goodNewsRead for comment messages, including dropping a blank id or time from
        // the request.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }

        ServiceUtil.createService(APIService.class).commentNewsRead(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Called only after a 2xx reply, so a failed mark-as-read leaves the view with
                // just a toast.
                view.respCommentNewsRead();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
