/*
 * Presenter for AddChangeListFragment with three independent calls. turnoverStageName loads the
 * construction stage names as a String array, uploadImgToken fetches a picture upload token, and
 * createChangeStage posts a filled-in CreateChangeStageReq. Each call shows progress, enqueues on
 * APIService, and dismisses progress on every outcome. It then either toasts the HTTP reason
 * phrase or the failure message, or passes the result to the view's resp method.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.AddChangeListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.CreateChangeStageReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加变更单: the stage names to choose from, then the change list with its pictures.
 */
public class AddChangeListAppointment extends BaseAppointer<AddChangeListFragment> {

    public AddChangeListAppointment(AddChangeListFragment view) {
        super(view);
    }

    //获取施工阶段名称
    public void turnoverStageName() {
        view.showProgress();
        // The request carries only CommonReq's fields, since the map argument is null.
        ServiceUtil.createService(APIService.class).turnoverStageName(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<String[]>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String[]>> call, Response<ApiResponseBody<String[]>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The stage-name array from the body's result goes to respLabel.
                view.respLabel(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String[]>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    //创建变更单
    public void createChangeStage(CreateChangeStageReq req) {
        view.showProgress();
        // Unlike the other calls here, the request map is built from req alone with
        // Datas.getObjectToMap, without a CommonReq.
        ServiceUtil.createService(APIService.class).createChangeStage(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // A 2xx status alone reports success; the body is not read.
                view.respData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // onFailure covers network errors and errors while building the request or reading
                // the response; its message becomes the toast.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void uploadImgToken() {
        view.showProgress();
        // A fresh UploadImgTokenReq forms the request; the token in the result goes to
        // respUploadToken.
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(new UploadImgTokenReq())).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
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
}
