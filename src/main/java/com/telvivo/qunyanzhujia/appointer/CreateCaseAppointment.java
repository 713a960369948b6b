/*
 * Backs CreateCaseFragment with five server calls: creating a case, loading one case's details,
 * saving edits to a case, and fetching upload tokens for images and for videos. Each method shows
 * progress, enqueues one call and hides progress in both callbacks. A non-2xx reply toasts the
 * HTTP status message, and a failure toasts the throwable's message. addCase and updateCase both
 * report success through respData. The two token methods return their UploadTokenBean through
 * separate callbacks.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CaseInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.CreateCaseFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCaseAppointment extends BaseAppointer<CreateCaseFragment> {


    public CreateCaseAppointment(CreateCaseFragment view) {
        super(view);
    }


    //创建案例
    public void addCase(String title, String context, String pic, String video_url){
        view.showProgress();
        // Every field is put even when null or empty, because HashMap accepts null values; the map
        // is then passed with a new CommonReq to Datas.getObjectToMapRetrofit.
        Map map = new HashMap();
        map.put("title", title);
        map.put("context", context);
        map.put("pic", pic);
        map.put("video_url", video_url);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> responseCall = service.addCase(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        responseCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Success is judged on HTTP status alone, and the body is not read.
                view.respData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }




    //获取图片上传token
    public void uploadImgToken(){
        view.showProgress();
        // The token request is a default-constructed UploadImgTokenReq converted with
        // Datas.getObjectToMap, not the CommonReq-plus-map form used by addCase.
        UploadImgTokenReq req = new UploadImgTokenReq();

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<UploadTokenBean>> responseCall = service.uploadImgToken(Datas.getObjectToMap(req));
        responseCall.enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The token is delivered through respUploadToken, separate from the video path, so
                // the fragment knows which upload the token is for.
                view.respUploadToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


    //获取视频上传token
    public void uploadVideoToken(){
        view.showProgress();
        // Video tokens use the same UploadImgTokenReq as images; only the service method
        // uploadVideoToken and the callback respUploadVideoToken differ.
        UploadImgTokenReq req = new UploadImgTokenReq();

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<UploadTokenBean>> responseCall = service.uploadVideoToken(Datas.getObjectToMap(req));
        responseCall.enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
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




    //案例详情
    public void caseInfo(int id){
        view.showProgress();
        Map map = new HashMap();
        map.put("id", id);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<CaseInfoBean>> responseCall = service.caseInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        responseCall.enqueue(new Callback<ApiResponseBody<CaseInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CaseInfoBean>> call, Response<ApiResponseBody<CaseInfoBean>> response) {
                // caseInfo is the only method in this class that clears visibility states. It does
                // so before the status check, so both branches start from the same view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The whole CaseInfoBean from the body's result is handed to respCaseInfo for
                // display.
                view.respCaseInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CaseInfoBean>> call, Throwable t) {
                view.inVisibleAll();
                // A transport failure shows no-data because there is no case to show; an HTTP
                // error reply only toasts.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }






    //编辑案例
    public void updateCase(int id, String title, String context, String pic, String video_url){
        view.showProgress();
        Map map = new HashMap();
        // Takes the same fields as addCase plus the case id, which identifies the case the update
        // targets.
        map.put("id", id);
        map.put("title", title);
        map.put("context", context);
        map.put("pic", pic);
        map.put("video_url", video_url);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> responseCall = service.updateCase(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        responseCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Shares respData with addCase, so the fragment handles a finished save the same
                // way for new and edited cases.
                view.respData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }



}
