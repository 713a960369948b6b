/*
 * Fetches the message home summary for the message fragment with one news call, showing progress
 * until the reply or failure arrives. A 2xx reply passes its result to respNews. Otherwise the
 * HTTP reason phrase or the exception message is toasted.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.NewsBean;
import com.telvivo.qunyanzhujia.fragment.MessageFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 消息首页
 */
public class MessageAppointment extends BaseAppointer<MessageFragment> {

    public MessageAppointment(MessageFragment view) {
        super(view);
    }

    //获取消息首页
    public void news() {
        view.showProgress();
        // null is passed as the extra parameter map, so only what getObjectToMapRetrofit builds
        // from the CommonReq is sent.
        ServiceUtil.createService(APIService.class).news(Datas.getObjectToMapRetrofit(new CommonReq(), null))
                .enqueue(new Callback<ApiResponseBody<NewsBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<NewsBean>> call, Response<ApiResponseBody<NewsBean>> response) {
                        view.dismissProgress();
                        // Non-2xx replies stop here, so respNews is called only for a 2xx reply.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respNews(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<NewsBean>> call, Throwable t) {
                        // Failures change no state view; only progress is dismissed and a toast is
                        // shown.
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
