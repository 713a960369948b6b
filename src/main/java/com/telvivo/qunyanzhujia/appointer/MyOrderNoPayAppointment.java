/*
 * Handles two requests for MyOrderNoPayFragment: a paged order list with type 1 and a WeChat
 * payment request for a single order. Both enqueue a Retrofit call built from a map and a new
 * CommonReq, dismiss progress in every callback, toast the HTTP reason phrase on a non-2xx status
 * and otherwise pass the result to the fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderListBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderNoPayFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderNoPayAppointment extends BaseAppointer<MyOrderNoPayFragment> {
    public MyOrderNoPayAppointment(MyOrderNoPayFragment mView) {
        super(mView);
    }

    public void orderList(int page, int pageSize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Type 1 is the only parameter distinguishing this list from the other list appointers in
        // this package.
        map.put("type", 1);
        APIService apiService = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<OrderListBean>>> listCall = apiService.orderList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        listCall.enqueue(new Callback<ApiResponseBody<List<OrderListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<OrderListBean>>> call, Response<ApiResponseBody<List<OrderListBean>>> response) {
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
     * 微信支付
     */
    public void weChatPay(String payMoney, int id, String type) {
        // All three values go into the map unchanged; payMoney is sent as a string, so the amount
        // is sent in whatever form the caller formatted it.
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pay_money", payMoney);
        map.put("id", id);
        // This type key is a caller-supplied String, unrelated to the integer type used by
        // orderList.
        map.put("type", type);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<WeChatPayBean>> call = service.wechatPay(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The id captured from the argument is returned with the WeChatPayBean, so the
                // fragment receives both the order it asked to pay and the payment data.
                view.respWeChatPay(id, response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<WeChatPayBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
