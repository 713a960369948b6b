/*
 * Fetches one page of goods for WaitAuditFragment. goodsList shows progress, sends page, pageSize
 * and type through Datas.getObjectToMapRetrofit with a CommonReq, and enqueues the call. On a 2xx
 * response the result list goes to view.respListData. On an HTTP error or a transport failure,
 * progress is dismissed and a toast shows the status or exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.fragment.WaitAuditFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitAuditAppointment extends BaseAppointer<WaitAuditFragment> {
    public WaitAuditAppointment(WaitAuditFragment view) {
        super(view);
    }

    /**
     * All three arguments are sent unchanged, and no city id is added to this request.
     */
    public void goodsList(int page,int pageSize,int type){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize", pageSize);
        params.put("type", type);
        ServiceUtil.createService(APIService.class).goodsList(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<GoodsListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<GoodsListBean>>> call, Response<ApiResponseBody<List<GoodsListBean>>> response) {
                        view.dismissProgress();
                        // Retrofit leaves body() null for non-2xx responses, so the return comes
                        // before getResult is read.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<GoodsListBean>>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

}
