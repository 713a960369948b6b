/*
 * Loads one shop's details by id for ShopFragment. shopInfo shows progress and sends the id
 * alongside the CommonReq parameters. On a 2xx reply it passes the decoded ShopInfoBean to
 * respListData. On an HTTP error or a network failure it only dismisses progress and toasts the
 * message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ShopInfoBean;
import com.telvivo.qunyanzhujia.fragment.ShopFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAppointment extends BaseAppointer<ShopFragment> {

    public ShopAppointment(ShopFragment view) {
        super(view);
    }

    /**
     * id is boxed as an Integer and sent as given. Zero or negative values are not rejected here.
     */
    public void shopInfo(int id) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Call<ApiResponseBody<ShopInfoBean>> call = ServiceUtil.createService(APIService.class).shopInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<ShopInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ShopInfoBean>> call, Response<ApiResponseBody<ShopInfoBean>> response) {
                view.dismissProgress();

                // On a non-2xx status the view's current data is left untouched, and only the
                // reason phrase is shown.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ShopInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
