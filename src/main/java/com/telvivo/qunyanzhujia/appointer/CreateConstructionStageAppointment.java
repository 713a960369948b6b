/*
 * Creates a stage-change record under a construction list and fetches image and video upload
 * tokens for CreateConstructionStageFragment. createConstruction builds a map of the stage's
 * fields, adding selfId only when it is present, and calls respCreate on a 2xx reply.
 * uploadImgToken and uploadVideoToken each send a default UploadImgTokenReq and return an
 * UploadTokenBean through respUploadToken or respUploadVideoToken. Every method shows progress
 * first and hides it in both callbacks, toasting the status message or the throwable's message on
 * errors.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.CreateConstructionStageFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateConstructionStageAppointment extends BaseAppointer<CreateConstructionStageFragment> {


    public CreateConstructionStageAppointment(CreateConstructionStageFragment view) {
        super(view);
    }


    //阶段变化的创建接口
    public void createConstruction(int turnoverListId, String stageName, String description, String picUrl,
                                   String videoUrl, String changeType, String selfId){
        view.showProgress();
        // picUrl, videoUrl and changeType are put even when null or empty, since HashMap stores
        // null values; only selfId is left out when it is absent.
        Map map = new HashMap();
        map.put("turnoverListId", turnoverListId);
        map.put("stageName", stageName);
        map.put("description", description);
        map.put("picUrl", picUrl);
        map.put("videoUrl", videoUrl);
        map.put("changeType", changeType);
        // TextUtils.isEmpty is true for both null and an empty string, so either case omits the
        // selfId key. For example, selfId "" sends six keys, while "12" sends seven.
        if(!TextUtils.isEmpty(selfId)){
            map.put("selfId", selfId);
        }

        APIService service  = ServiceUtil.createService(APIService.class);
        // The map goes with a new CommonReq into Datas.getObjectToMapRetrofit, and that output is
        // the only argument to the service's createConstruction.
        Call<ApiResponseBody> responseCall = service.createConstruction(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        responseCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // respCreate is called on HTTP status alone; the response body is not read.
                view.respCreate();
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
        // Same request shape as the video token method below: a default-constructed
        // UploadImgTokenReq converted with Datas.getObjectToMap.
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
                // The body's result goes to respUploadToken, while the video path uses
                // respUploadVideoToken, so the fragment can tell the two tokens apart.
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
        // Reuses UploadImgTokenReq for the video token; only the service method uploadVideoToken
        // differs from the image request.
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
                // A 2xx reply hands the body's UploadTokenBean to respUploadVideoToken; errors
                // only toast and leave the fragment's token state untouched.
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
