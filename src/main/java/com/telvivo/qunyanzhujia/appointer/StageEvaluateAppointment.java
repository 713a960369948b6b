/*
 * Handles the two network steps of StageEvaluateFragment. uploadImgToken asks the server for an
 * upload token and hands the UploadTokenBean to the view, and uploadEvaluateInfo submits the
 * evaluation string. Nothing in this class orders the two calls; that is left to the fragment.
 * Both show progress before enqueuing and dismiss it in every callback. They report HTTP errors by
 * status message and transport failures by exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.StageEvaluateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StageEvaluateAppointment extends BaseAppointer<StageEvaluateFragment> {
    public StageEvaluateAppointment(StageEvaluateFragment view) {
        super(view);
    }
    public void uploadImgToken(){
        view.showProgress();
        // No fields of the request object are set here before Datas.getObjectToMap turns it into
        // the call's argument.
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(
                Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respUploadToken(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * evals is put into a plain map and passed straight to commitEvaluateInfo, without the Datas
     * conversion the other calls in this class use.
     */
    public void uploadEvaluateInfo(String evals){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("evals", evals);
        ServiceUtil.createService(APIService.class).commitEvaluateInfo(params)
                .enqueue(new Callback<ApiResponseBody<String>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // The string result in the body is never read; a 2xx status alone counts
                        // as success.
                        view.respEvaluateSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
