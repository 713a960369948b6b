/*
 * Serves the franchisee screen that views a settle-in application. labelList fetches the label
 * list, and addApplicationCheck sends a request with no parameters of its own and calls respData
 * with no data on success. Both show progress and enqueue a Retrofit call. On return they hide
 * progress, then either toast the error or notify the ApplySettledCheckFragment. The two calls are
 * independent of each other.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.fragment.ApplySettledCheckFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.LabelListReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请入驻查看
 */
public class ApplySettledCheckAppointment extends BaseAppointer<ApplySettledCheckFragment> {
    public ApplySettledCheckAppointment(ApplySettledCheckFragment view) {
        super(view);
    }

    public void labelList() {
        view.showProgress();
        LabelListReq req = new LabelListReq();
        APIService service = ServiceUtil.createService(APIService.class);
        // Unlike most calls here, this one converts a LabelListReq with Datas.getObjectToMap
        // rather than getObjectToMapRetrofit, so any parameters come from that request object's
        // own fields.
        Call<ApiResponseBody<List<LabelBean>>> call = service.labelList(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<List<LabelBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<LabelBean>>> call, Response<ApiResponseBody<List<LabelBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list goes straight to the view; a non-2xx reply never reaches
                // respLabelList.
                view.respLabelList(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<List<LabelBean>>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //加盟商查看申请 审核
    public void addApplicationCheck() {
        view.showProgress();
        APIService service = ServiceUtil.createService(APIService.class);
        // A null extra map means nothing is sent beyond what getObjectToMapRetrofit takes from a
        // bare CommonReq.
        Call<ApiResponseBody> call = service.addApplicationCheck(Datas.getObjectToMapRetrofit(new CommonReq(),null));
        call.enqueue(new Callback<ApiResponseBody>() {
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
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
