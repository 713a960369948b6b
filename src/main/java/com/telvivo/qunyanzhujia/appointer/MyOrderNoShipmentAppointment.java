/*
 * Runs MyOrderNoShipmentFragment's requests: a paged order list sent with type 2, plus reminder
 * and send-goods actions for a single order number. Every call passes its map with a new CommonReq
 * through Datas.getObjectToMapRetrofit and is enqueued, so results arrive later in the callbacks.
 * These dismiss progress, toast the reason phrase for a non-2xx status or the throwable's message
 * on failure, and otherwise notify the fragment; only the list callback also calls inVisibleAll,
 * and only on a response.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoShipmentFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderNoShipmentAppointment extends BaseAppointer<MyOrderNoShipmentFragment> {
    public MyOrderNoShipmentAppointment(MyOrderNoShipmentFragment mView) {
        super(mView);
    }

    public void orderList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Type 2 selects this fragment's list; page and pageSize are forwarded unchanged.
        map.put("type", 2);
        APIService apiService = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<OrderListBean>>> listCall = apiService.orderList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        listCall.enqueue(new Callback<ApiResponseBody<List<OrderListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<OrderListBean>>> call, Response<ApiResponseBody<List<OrderListBean>>> response) {
                // Running inVisibleAll before the status check means it also runs for non-2xx
                // replies; a failed connection goes to onFailure, which does not call it.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<OrderListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 催货
     *
     * @param orderSn 订单编号
     */
    public void reminder(String orderSn) {
        // Unlike orderList, the actions show progress themselves, and whichever callback runs
        // dismisses it once.
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // TextUtils.isEmpty maps null and "" to an empty osn, e.g. reminder(null) sends osn="".
        map.put("osn", TextUtils.isEmpty(orderSn) ? "" : orderSn);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.reminder(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The reply body is ignored; any 2xx status is reported through respReminder.
                view.respReminder();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 确认发货
     *
     * @param orderSn 订单号
     */
    public void sendGoods(String orderSn) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // Same order-number fallback as reminder; sendGoods differs only in endpoint and in
        // calling respSendGoods on a 2xx reply.
        map.put("osn", TextUtils.isEmpty(orderSn) ? "" : orderSn);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.sendGoods(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respSendGoods();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
