/*
 * Handles the requests of an add-worker screen: fetching image and video upload tokens and
 * submitting a worker together with stage details, with each result going back to
 * AddWorkerFragment. Every call shows progress and is enqueued asynchronously through Retrofit. In
 * its callback it dismisses progress, then either toasts the error message or calls a resp method.
 * The two token requests are built from the same UploadImgTokenReq type and differ only in the
 * service method they call.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddWorkersReqNew;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.AddWorkerFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWorkerAppointment extends BaseAppointer<AddWorkerFragment> {

    public AddWorkerAppointment(AddWorkerFragment view) {
        super(view);
    }

    /**
     * Converts a new UploadImgTokenReq to a map with Datas.getObjectToMap and passes the result of
     * the reply to respUploadToken.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq uploadImgTokenReq = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(uploadImgTokenReq)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respUploadToken(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * filePath is not part of the request. The callback captures it and returns it alongside the
     * token, so respUploadVideoToken receives the path and its token together even when several
     * requests are in flight.
     */
    public void uploadVideoToken(String filePath) {
        view.showProgress();
        UploadImgTokenReq uploadImgTokenReq = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadVideoToken(Datas.getObjectToMap(uploadImgTokenReq)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respUploadVideoToken(filePath, response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Converts the whole AddWorkersReqNew object to a map with Datas.getObjectToMap and posts it.
     * The String result in the reply is ignored, and only the HTTP status picks addSuccess or a
     * toast.
     */
    public void addWorkerInfoAndStageDetail(AddWorkersReqNew addWorkersReq) {
        view.showProgress();
        ServiceUtil.createService(APIService.class).AddWorkerInfoAndStageInfo(Datas.getObjectToMap(addWorkersReq)).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.addSuccess();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
