/*
 * Loads one page of MoneyListBean entries for the commission rebate fragment. moneyList shows
 * progress, puts page and pageSize in a map, and passes the map with a new CommonReq through
 * Datas.getObjectToMapRetrofit to newYongjinList. It then enqueues the call asynchronously, and
 * the callback updates the fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.fragment.CommissionRebateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionRebateAppointment extends BaseAppointer<CommissionRebateFragment> {

    public CommissionRebateAppointment(CommissionRebateFragment view) {
        super(view);
    }

    public void moneyList(int page,int pageSize) {
        view.showProgress();
        // For moneyList(2, 20) the map is {page=2, pageSize=20}, with both values boxed as
        // Integer.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("pageSize", pageSize);
        ServiceUtil.createService(APIService.class).newYongjinList(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is false for any non-2xx HTTP code. In that case the status message
                // is toasted and no list is delivered; progress has already been dismissed above.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                view.inVisibleAll();
                // On a transport failure the no-data state is set after inVisibleAll, so the reset
                // cannot clear it again.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
