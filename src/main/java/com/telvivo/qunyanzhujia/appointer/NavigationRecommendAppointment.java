/*
 * Loads one page of the demand list for the recommend tab and hands it to the fragment, resetting
 * the list's state views around each reply.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MyDemandBean;
import com.telvivo.qunyanzhujia.fragment.NavigationRecommendFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationRecommendAppointment extends BaseAppointer<NavigationRecommendFragment> {


    public NavigationRecommendAppointment(NavigationRecommendFragment navigationRecommendFragment) {
        super(navigationRecommendFragment);
    }

    /**
     * page and pageSize go into the extra map beside a fresh CommonReq; for example, (2, 10) asks
     * for the second page of 10.
     */
    public void myDemandList(int page, int pageSize) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        ServiceUtil.createService(APIService.class).myDemandList(Datas.getObjectToMapRetrofit(new CommonReq() , param)).enqueue(new Callback<ApiResponseBody<List<MyDemandBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MyDemandBean>>> call, Response<ApiResponseBody<List<MyDemandBean>>> response) {
                // inVisibleAll runs on every outcome, but visibleNoData follows only in onFailure,
                // so a non-2xx response leaves all state views hidden.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The list is handed to respListData as received, with no filtering or merging
                // here.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MyDemandBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
