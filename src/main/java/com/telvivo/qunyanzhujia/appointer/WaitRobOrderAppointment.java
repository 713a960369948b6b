/*
 * Serves WaitRobOrderFragment with a demand list and a grab action. demandList loads one page of
 * demands for the account's current city, with type and range_type fixed. grabDemand claims one
 * demand by id and returns the result together with that id to the view. Each call shows progress
 * first and dismisses it in every callback. Only demandList also calls inVisibleAll on each
 * outcome, and visibleNoData when the request fails outright.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.entity.GrabDemandBean;
import com.telvivo.qunyanzhujia.fragment.WaitRobOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitRobOrderAppointment extends BaseAppointer<WaitRobOrderFragment> {

    public WaitRobOrderAppointment(WaitRobOrderFragment view) {
        super(view);
    }
    /**
     * type 0 and range_type 1 are fixed for every call. For example, demandList(2, 20) sends page
     * 2, pageSize 20, type 0, range_type 1 and whatever city id AccountUtil holds at that moment.
     */
    public void demandList(int page, int pageSize){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("type",0);
        params.put("range_type",1);
        ServiceUtil.createService(APIService.class).demandList(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<DemandListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<DemandListBean>>> call, Response<ApiResponseBody<List<DemandListBean>>> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<DemandListBean>>> call, Throwable t) {
                        // A transport failure ends with visibleNoData, while an HTTP error in
                        // onResponse only calls inVisibleAll before the toast.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * id is final so the anonymous callback can capture it and pass it back with the
     * GrabDemandBean, telling the view which demand the result belongs to.
     */
    public void grabDemand(final int id){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        ServiceUtil.createService(APIService.class).grabDemand(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<GrabDemandBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<GrabDemandBean>> call, Response<ApiResponseBody<GrabDemandBean>> response) {
                        view.dismissProgress();
                        // On a non-2xx status the toast is the only feedback. The body is not
                        // read, and no view state other than progress is reset.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respData(response.body().getResult(),id);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<GrabDemandBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }


}
