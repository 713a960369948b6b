/*
 * Presenter for AddAdditionsFragment with three independent calls to APIService: an image upload
 * token, a video upload token, and posting the addition form. Each call shows progress, enqueues
 * the request, and dismisses progress on every outcome before reporting to the view. A non-2xx
 * status or a failure becomes a toast; a 2xx response goes to the matching resp method. The calls
 * share no state, so their results reach the fragment only through those resp callbacks.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.AddAdditionsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加增减项: submits the addition with its pictures and video, uploaded first with their tokens.
 */
public class AddAdditionsAppointment extends BaseAppointer<AddAdditionsFragment> {

    public AddAdditionsAppointment(AddAdditionsFragment view) {
        super(view);
    }

    /**
     * map holds the form fields; Datas.getObjectToMapRetrofit builds the request from it together
     * with a fresh CommonReq.
     */
    public void submitAdd(Map<String, Object> map) {
        view.showProgress();
        ServiceUtil.createService(APIService.class).addAdditions(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // isSuccessful is true only for HTTP 2xx; otherwise response.message() is the HTTP
                // reason phrase, which is shown as the toast.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The body is not read here; a 2xx status alone reports success.
                view.respSubmitSuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                // onFailure covers network errors and errors while building the request or reading
                // the response; the exception message becomes the toast.
                view.showToast(t.getMessage());
            }
        });
    }

    public void uploadImgToken() {
        view.showProgress();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(new UploadImgTokenReq())).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The body's result is the UploadTokenBean handed to the fragment for the image
                // upload.
                view.respUploadToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void uploadVideoToken() {
        view.showProgress();
        // Sends the same UploadImgTokenReq as uploadImgToken, but to the video token endpoint.
        ServiceUtil.createService(APIService.class).uploadVideoToken(Datas.getObjectToMap(new UploadImgTokenReq())).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The token goes to respUploadVideoToken, kept apart from the image token
                // callback.
                view.respUploadVideoToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
