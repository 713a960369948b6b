/*
 * Loads the construction stage names and submits a new construction flow for
 * CreateConstructionListFragment. turnoverStageName fetches a String array through a CommonReq
 * with no extra map. createStage sends a caller-built CreateStageReq converted by
 * Datas.getObjectToMap. Both show progress first and hide it in every callback, then toast errors
 * or call respLabel or respData.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.CreateConstructionListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.CreateStageReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateConstructionListAppointment extends BaseAppointer<CreateConstructionListFragment> {


    public CreateConstructionListAppointment(CreateConstructionListFragment view) {
        super(view);
    }


    //获取施工阶段名称
    public void turnoverStageName(){
        view.showProgress();

        APIService service = ServiceUtil.createService(APIService.class);
        // null is passed as the extra map because no fields are added beyond the CommonReq object.
        Call<ApiResponseBody<String[]>> responseCall = service.turnoverStageName(Datas.getObjectToMapRetrofit(new CommonReq(), null));
        responseCall.enqueue(new Callback<ApiResponseBody<String[]>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String[]>> call, Response<ApiResponseBody<String[]>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result is a plain String array of names, passed on unchanged to respLabel.
                view.respLabel(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String[]>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }











    //创建施工流程
    public void createStage(CreateStageReq createStageReq){
        view.showProgress();
        APIService service = ServiceUtil.createService(APIService.class);
        // The caller builds the whole CreateStageReq; here it is only converted with
        // getObjectToMap, with no CommonReq added.
        Call<ApiResponseBody> responseCall = service.createStage(Datas.getObjectToMap(createStageReq));
        responseCall.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Success is decided by HTTP status only; respData is called without reading the
                // body.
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
