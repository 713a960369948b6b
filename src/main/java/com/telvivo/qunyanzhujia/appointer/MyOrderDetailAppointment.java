/*
 * Serves the order detail fragment: loads one order's details by id and order number, and sends
 * the reminder, send-goods and submit-goods actions for it. Each request is a map passed with a
 * new CommonReq through Datas.getObjectToMapRetrofit and enqueued asynchronously, and every method
 * shows progress before the call. Callbacks dismiss progress, toast the reason phrase on a non-2xx
 * status or the throwable's message on failure, and otherwise call the matching resp method on the
 * fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderInfoBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderDetailAppointment extends BaseAppointer<MyOrderDetailFragment> {
    public MyOrderDetailAppointment(MyOrderDetailFragment mView) {
        super(mView);
    }

    /**
     * 订单详情
     * @param id 订单id
     * @param orderSn 订单号
     */
    public void orderInfo(int id, String orderSn) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        // orderSn goes in as given, without the empty-string fallback the action methods use, so a
        // null here stays null in the map.
        map.put("osn", orderSn);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<OrderInfoBean>> call = service.orderInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<OrderInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OrderInfoBean>> call, Response<ApiResponseBody<OrderInfoBean>> response) {
                // Unlike the list fetches, no inVisibleAll call precedes this; only progress is
                // dismissed before the status check.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The OrderInfoBean from getResult() is passed to respOrderInfo with no check
                // here.
                view.respOrderInfo(response.body().getResult());
            }

            // Network and conversion errors land here; the throwable's message is toasted and
            // respOrderInfo is not called.
            @Override
            public void onFailure(Call<ApiResponseBody<OrderInfoBean>> call, Throwable t) {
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
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // Null and empty orderSn both become "" through TextUtils.isEmpty, so osn is always sent;
        // for example reminder(null) posts osn="".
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
                // A 2xx reply is success regardless of its body, which is never read; respReminder
                // takes no arguments.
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
     * @param orderSn 订单号
     */
    public void sendGoods(String orderSn) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // Same pattern as reminder with the sendGoods endpoint; the fragment learns of success
        // only through respSendGoods.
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

    /**
     * 确认收货
     * @param orderSn 订单号
     */
    public void submitGoods(String orderSn) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // As in the other actions, a null or empty order number is sent as an empty osn rather
        // than skipped.
        map.put("osn", TextUtils.isEmpty(orderSn) ? "" : orderSn);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.submitGoods(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // respSubmitGoods is the only signal of success; failures reach the fragment
                // solely as toasts.
                view.respSubmitGoods();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
