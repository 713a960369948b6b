/*
 * Loads one page of demand listings for the rob-order screen, filtered by the city of the account
 * held in AccountUtil. demandList sends the paging values with fixed type and range flags through
 * APIService. It then hands the result list to the fragment, or switches to the empty state on a
 * transport failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.fragment.MyRobOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRobOrderAppointment extends BaseAppointer<MyRobOrderFragment> {

    public MyRobOrderAppointment(MyRobOrderFragment view) {
        super(view);
    }

    /**
     * page and pageSize are sent as given, for example page 1 with pageSize 10. city_id is read
     * from AccountUtil at call time, so a city change applies from the next request.
     */
    public void demandList(int page, int pageSize){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("city_id", AccountUtil.getInstance().getCityId());
        // type and range_type are fixed at 1 for every call made from this screen.
        map.put("type",1);
        map.put("range_type",1);
        ServiceUtil.createService(APIService.class).demandList(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody<List<DemandListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandListBean>>> call, Response<ApiResponseBody<List<DemandListBean>>> response) {
                // Views are cleared before the status check, so an HTTP error ends with a toast
                // and no list callback.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandListBean>>> call, Throwable t) {
                view.inVisibleAll();
                // Only a transport failure reaches visibleNoData.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }
}
