/*
 * Loads the data an order detail screen needs and places goods orders and WeChat payments for it,
 * passing each result to the OrderDetailFragment. Every method follows the same pattern: show
 * progress, build a key/value map, run it through Datas.getObjectToMapRetrofit with a fresh
 * CommonReq, and queue the Retrofit call. Both callbacks dismiss progress first, so the indicator
 * is cleared however the call ends. A non-2xx status or a transport failure becomes a toast, and
 * only a 2xx response reaches the view's resp method with the body's result.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressListBean;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.OrderDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailAppointment extends BaseAppointer<OrderDetailFragment> {

    public OrderDetailAppointment(OrderDetailFragment view) {
        super(view);
    }

    /**
     * Always asks for page 1 with a page size of 10, so at most the first ten addresses are
     * requested and no later page is ever fetched here.
     */
    public void addressList() {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 10);
        Call<ApiResponseBody<List<AddressListBean>>> call = ServiceUtil.createService(APIService.class)
                .addressList(Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody<List<AddressListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressListBean>>> call, Response<ApiResponseBody<List<AddressListBean>>> response) {
                // Progress is dismissed before the status check so that both the error branch and
                // the success branch leave the indicator hidden.
                view.dismissProgress();
                // isSuccessful is true only for HTTP codes 200 to 299; a 404, for example, shows
                // its reason phrase and returns without touching the view's data.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAddressData(response.body().getResult());

            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Requests one goods record by its id and passes the result to respGoodsData.
     */
    public void goodsInfo(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Call<ApiResponseBody<GoodsInfoBean>> call = ServiceUtil.createService(APIService.class)
                .goodsInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody<GoodsInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GoodsInfoBean>> call, Response<ApiResponseBody<GoodsInfoBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respGoodsData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GoodsInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    //加购
    public void addGoodsOrder(int address_id, int goods_id) {
        // Adds a goods item to an order for the chosen delivery address; the two ids are sent
        // under snake_case keys.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("address_id", address_id);
        map.put("goods_id", goods_id);

        Call<ApiResponseBody<OneResultWithIdBean>> call = ServiceUtil.createService(APIService.class)
                .addGoodsOrder(Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );
        call.enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result carries the id returned by the server, which the view receives
                // through respAddGoods.
                view.respAddGoods(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    //微信支付
    public void weChatPay(String money, int id, String type) {
        // Requests WeChat payment data for an amount given as a string, the order id and a payment
        // type.
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("pay_money", money);
        map.put("id", id);
        map.put("type", type);

        Call<ApiResponseBody<WeChatPayBean>> call = ServiceUtil.createService(APIService.class)
                .wechatPay(Datas.getObjectToMapRetrofit(new CommonReq(), map)
                );

        call.enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The id the method was called with is passed back along with the payment data, so
                // the view knows which order the result belongs to.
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
