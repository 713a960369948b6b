/*
 * Fetches a page of shipped orders and submits an order number. Each runs as one asynchronous
 * Retrofit call that reports back to the MyOrderShippedFragment that BaseAppointer holds as view.
 * Each method merges its own parameters into a CommonReq through Datas.getObjectToMapRetrofit,
 * builds the APIService proxy with ServiceUtil and enqueues the call. Its callback then dismisses
 * progress. After that it shows a toast with the HTTP message or the error text, or it passes the
 * result to a matching fragment method.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderShippedFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderShippedAppointment extends BaseAppointer<MyOrderShippedFragment> {
    public MyOrderShippedAppointment(MyOrderShippedFragment view) {
        super(view);
    }

    /**
     * The filter type is fixed at 3, and page and pageSize are sent as given, so any paging
     * arithmetic is left to the caller.
     */
    public void orderList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", 3);
        ServiceUtil.createService(APIService.class).orderList((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<List<OrderListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<OrderListBean>>> call, Response<ApiResponseBody<List<OrderListBean>>> response) {
                        // Content views are hidden before the outcome is checked, so a non-2xx
                        // answer and a success both start from the same hidden state.
                        view.inVisibleAll();

                        view.dismissProgress();

                        // isSuccessful is true only for HTTP status 200 to 299; a 404, for
                        // example, shows response.message() and never reaches respListData.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<OrderListBean>>> call, Throwable t) {
                        // On a transport failure inVisibleAll is not called, so the fragment's
                        // views keep whatever visibility they had before the call.
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }

    public void submitGoods(String sn) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        // A null or empty sn is sent as an empty string, so the osn key is always present in the
        // request.
        map.put("osn", TextUtils.isEmpty(sn) ? "" : sn);
        ServiceUtil.createService(APIService.class).submitGoods((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // Success gives the fragment no payload, only the signal that the call
                        // came back with a 2xx status.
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
