/*
 * Issues the all-orders fragment's network requests and reports each outcome back to it: a paged
 * order list plus three per-order actions keyed by order number. Each method builds a parameter
 * map, passes it with a new CommonReq through Datas.getObjectToMapRetrofit, and enqueues the
 * resulting call asynchronously. Each callback dismisses the progress indicator, toasts the HTTP
 * reason phrase when the status is not 2xx, and otherwise calls the view method matching the
 * action.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderAllFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderAllAppointment extends BaseAppointer<MyOrderAllFragment> {
    public MyOrderAllAppointment(MyOrderAllFragment mView) {
        super(mView);
    }

    public void orderList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The list endpoint is shared with the other list appointers in this package, which send
        // 1, 2 and 4 here; type is the only parameter that differs between them, and this fragment
        // uses 0.
        map.put("type", 0);
        APIService apiService = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<OrderListBean>>> listCall = apiService.orderList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        listCall.enqueue(new Callback<ApiResponseBody<List<OrderListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<OrderListBean>>> call, Response<ApiResponseBody<List<OrderListBean>>> response) {
                // inVisibleAll runs before the status check, so it happens for 2xx and non-2xx
                // replies alike; onFailure below does not call it.
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is true only for HTTP codes 200 to 299; a 404, for example, toasts
                // its reason phrase from response.message() and returns without delivering a list.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list goes to respListData as returned, with no null or empty check
                // here, so an empty page is handled entirely by the fragment.
                view.respListData(response.body().getResult());
            }

            // Reached for network errors and for failures to convert the body, not for non-2xx
            // statuses; only the progress is dismissed and the throwable's message toasted.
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
        // Progress is shown here and dismissed in whichever callback runs, so each reminder call
        // pairs one show with one dismiss.
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for both null and "", so the osn key is always present: a null
        // orderSn is sent as osn="".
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
                // The body is not read; any 2xx reply counts as success, and respReminder receives
                // no data.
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
        // Same flow as reminder, against the sendGoods endpoint, reporting through respSendGoods
        // on a 2xx reply.
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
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
        // Same flow as reminder, against the submitGoods endpoint; a 2xx reply calls
        // respSubmitGoods without reading the body.
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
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
