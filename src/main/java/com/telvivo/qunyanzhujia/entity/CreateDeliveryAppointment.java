/*
 * Presenter bound to a CreateDeliveryFragment that runs two asynchronous requests through
 * APIService: a paged demand list for the account's city, and creation of a turnover from a demand
 * grab sheet id. Each method first shows progress on the view, merges its parameter map into a
 * CommonReq via Datas.getObjectToMapRetrofit, then enqueues the call. Both callbacks dismiss
 * progress and then either hand the result to the view or toast the error message.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.CreateDeliveryFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDeliveryAppointment extends BaseAppointer<CreateDeliveryFragment>{
    public CreateDeliveryAppointment(CreateDeliveryFragment v) {
        super(v);
    }

    /**
     * Sends the fixed filters type 1, status 8 and range_type 1 on every call; only page, pageSize
     * and the city id read from AccountUtil change between calls.
     */
    public void demandList(int page, int pageSize) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        param.put("city_id", AccountUtil.getInstance().getCityId());
        param.put("type", 1);
        param.put("status", 8);
        /**范围*/
        param.put("range_type", 1);

        ServiceUtil.createService(APIService.class).demandList(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<DemandListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandListBean>>> call, Response<ApiResponseBody<List<DemandListBean>>> response) {
                // Clears the view's states before any branch, so a non-successful response ends
                // with nothing visible and only a toast, unlike onFailure, which also shows the
                // no-data state.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list is handed over unchecked, so an empty or null list reaches
                // respListData as is.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandListBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 生成交易单
     */
    public void creatTurnover(String demand_grab_sheet_id){
        // Only progress is toggled here; the view's visibility states are left untouched, unlike
        // in demandList.
        view.showProgress();
        Map<String, Object> params=new HashMap<>();
        params.put("demand_grab_sheet_id",demand_grab_sheet_id);

        ServiceUtil.createService(APIService.class).createTurnover(Datas.getObjectToMapRetrofit(new CommonReq(),params)).enqueue(new Callback<ApiResponseBody<CreateTurnoverBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CreateTurnoverBean>> call, Response<ApiResponseBody<CreateTurnoverBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return ;
                }
                view.creatTurnData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CreateTurnoverBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
