/*
 * Drives SideHearDetailFragment through two independent asynchronous requests: questionInfo
 * fetches the detail of one question by id, and sitAnswer posts an answer id and reports the
 * outcome. Each call shows progress before enqueuing and dismisses it in every callback. On error
 * it shows the HTTP status message or the exception message as a toast, and it passes getResult of
 * the body to the view only on a 2xx response. The two calls share nothing but the view held by
 * the base class.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QuestionInfoBean;
import com.telvivo.qunyanzhujia.entity.SitAnswerBean;
import com.telvivo.qunyanzhujia.fragment.SideHearDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SideHearDetailAppointment extends BaseAppointer<SideHearDetailFragment> {

    public SideHearDetailAppointment(SideHearDetailFragment view) {
        super(view);
    }

    /**
     * The id is the only parameter, sent alongside a fresh CommonReq through
     * Datas.getObjectToMapRetrofit.
     */
    public void questionInfo(int id){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        ServiceUtil.createService(APIService.class).questionInfo(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<QuestionInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<QuestionInfoBean>> call, Response<ApiResponseBody<QuestionInfoBean>> response) {
                        view.dismissProgress();
                        // On a non-2xx response Retrofit gives a null body, so returning here
                        // avoids dereferencing it.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<QuestionInfoBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * answer_id is captured by the callback and handed back with the result, so the view can tie
     * the SitAnswerBean to the answer that was sent.
     */
    public void sitAnswer(int answer_id){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id",answer_id);
        ServiceUtil.createService(APIService.class).sitAnswer(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<SitAnswerBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<SitAnswerBean>> call, Response<ApiResponseBody<SitAnswerBean>> response) {
                        // Unlike questionInfo, sitAnswer calls view.inVisibleAll on every outcome.
                        // Here it runs before progress is dismissed, and in onFailure after it.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respSitAnswer(answer_id,response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<SitAnswerBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.inVisibleAll();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
