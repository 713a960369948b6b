/*
 * Runs the create-repair screen: it fetches upload tokens for images and videos and submits repair
 * records, reporting each outcome to the CreateRepairFragment view. Every method shows progress,
 * builds a parameter map, enqueues an asynchronous Retrofit call, and then dismisses progress in
 * both callbacks before showing a toast or calling a resp method. The two create methods post to
 * the same createRepair endpoint. The methods keep no state between calls, so each request stands
 * alone.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.CreateRepairFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRepairAppointment extends BaseAppointer<CreateRepairFragment> {

    public CreateRepairAppointment(CreateRepairFragment view) {
        super(view);
    }

    /**
     * Puts the five caller values into a map under the server's field names and merges it with
     * CommonReq through getObjectToMapRetrofit. On an HTTP 2xx reply it calls respCreate with no
     * payload, and the response body is never read.
     */
    public void createRepair(int turnoverListId,
                             int constructionStageId,
                             String con,
                             String pic,
                             String video) {
        view.showProgress();
        // The map keys are the form field names sent to the server, so renaming a key changes the
        // request itself.
        Map<String, Object> map = new HashMap<>();
        map.put("turnoverListId", turnoverListId);
        map.put("constructionStageId", constructionStageId);
        map.put("con", con);
        map.put("pic", pic);
        map.put("video", video);

        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).createRepair(mapRequest).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // Only HTTP 2xx counts as success. Other codes toast the status message, and
                // respCreate is not called.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCreate();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // Network or conversion failures land here. Progress is still dismissed, so the
                // screen is not left blocked.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }


    /**
     * Builds the same request as createRepair plus selfId and changeType, and posts to the same
     * createRepair endpoint. The two requests differ only in these two extra fields.
     */
    public void createRepairSelf(int turnoverListId, int constructionStageId, int selfId,
                             String con, String pic, String video) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("turnoverListId", turnoverListId);
        map.put("constructionStageId", constructionStageId);
        map.put("selfId", selfId);
        map.put("con", con);
        map.put("pic", pic);
        map.put("video", video);
        // changeType is fixed at 1 here, while createRepair leaves the key out entirely.
        map.put("changeType", 1);

        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).createRepair(mapRequest).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCreate();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }


    /**
     * Requests an image upload token, with parameters taken from a new UploadImgTokenReq through
     * getObjectToMap. The token bean from the response body goes to respUploadToken.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();

        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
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
     * Works like uploadImgToken but calls the uploadVideoToken endpoint and reports to
     * respUploadVideoToken. It still builds its parameters from UploadImgTokenReq.
     */
    public void uploadVideoToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();

        ServiceUtil.createService(APIService.class).uploadVideoToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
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
