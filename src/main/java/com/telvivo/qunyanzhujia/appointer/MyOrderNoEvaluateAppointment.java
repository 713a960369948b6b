/*
 * Loads pages of orders for MyOrderNoEvaluateFragment, using the same list endpoint and callback
 * handling as the all-orders appointer but a different type value.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoEvaluateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderNoEvaluateAppointment extends BaseAppointer<MyOrderNoEvaluateFragment> {
    public MyOrderNoEvaluateAppointment(MyOrderNoEvaluateFragment mView) {
        super(mView);
    }

    public void orderList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Type 4 is what sets this request apart; the other list appointers in this package send
        // 0, 1 and 2 to the same endpoint.
        map.put("type", 4);
        APIService apiService = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<OrderListBean>>> listCall = apiService.orderList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        listCall.enqueue(new Callback<ApiResponseBody<List<OrderListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<OrderListBean>>> call, Response<ApiResponseBody<List<OrderListBean>>> response) {
                // inVisibleAll and dismissProgress run before the status check, so they apply to
                // error replies too; a non-2xx reply then toasts its reason phrase instead of
                // delivering a list.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            // Failures skip inVisibleAll and only dismiss progress.
            @Override
            public void onFailure(Call<ApiResponseBody<List<OrderListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
