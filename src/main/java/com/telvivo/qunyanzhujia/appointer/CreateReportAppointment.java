/*
 * Runs the create-report screen: it posts a broadcast entry with a title, content and media URLs,
 * and it fetches image and video upload tokens for the CreateReportFragment view.
 * createRepairBroadcast and createBroadcast build the same five-field map and differ only in the
 * endpoint they post to. Both report success through respData without reading the body. Each call
 * shows progress first and dismisses it in both callbacks before showing a toast or calling a resp
 * method, and no state is kept between calls.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.CreateReportFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateReportAppointment extends BaseAppointer<CreateReportFragment> {

    public CreateReportAppointment(CreateReportFragment view) {
        super(view);
    }

    /**
     * Merges constructionStageId, title, content, picUrl and videoUrl with the CommonReq fields
     * and posts them to the createRepairBroadcast endpoint. On HTTP 2xx the view's respData is
     * called.
     */
    public void createRepairBroadcast(int constructionStageId, String title, String content, String picUrl, String videoUrl) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("constructionStageId", constructionStageId);
        map.put("title", title);
        map.put("content", content);
        map.put("picUrl", picUrl);
        map.put("videoUrl", videoUrl);
        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).createRepairBroadcast(mapRequest).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // A non-2xx status toasts the HTTP reason phrase and stops, so respData is reached
                // only on success.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Uses the same map and handling as createRepairBroadcast, with createBroadcast as the only
     * different endpoint. A change to the field set usually has to be made in both methods.
     */
    public void createBroadcast(int constructionStageId, String title, String content, String picUrl, String videoUrl) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("constructionStageId", constructionStageId);
        map.put("title", title);
        map.put("content", content);
        map.put("picUrl", picUrl);
        map.put("videoUrl", videoUrl);
        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).createBroadcast(mapRequest).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // On a transport or parsing failure, progress is closed and the exception message
                // is shown as a toast; respData is not called.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


    /**
     * Fetches an image upload token and hands the result bean to respUploadToken. Its parameters
     * come from a new UploadImgTokenReq through getObjectToMap.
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
     * Follows the same flow as uploadImgToken but calls the uploadVideoToken endpoint. It still
     * uses UploadImgTokenReq, and the result goes to respUploadVideoToken.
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
