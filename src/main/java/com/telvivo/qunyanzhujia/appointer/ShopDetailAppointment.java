/*
 * Loads a goods item and its share details for ShopDetailFragment. goodsInfo shows progress, sends
 * the id with the CommonReq parameters and passes the GoodsInfoBean to respData. shareInfo sends
 * its own request object and passes the ShareInfoBean to respShareInfo. The two calls are
 * independent: each reports to its own resp method, and either can finish first.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.fragment.ShopDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.ShareInfoReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDetailAppointment extends BaseAppointer<ShopDetailFragment> {

    public ShopDetailAppointment(ShopDetailFragment view) {
        super(view);
    }

    /**
     * The id is the only extra field. Unlike shareInfo, neither callback here calls inVisibleAll.
     */
    public void goodsInfo(int id) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Call<ApiResponseBody<GoodsInfoBean>> call = ServiceUtil.createService(APIService.class).goodsInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<GoodsInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GoodsInfoBean>> call, Response<ApiResponseBody<GoodsInfoBean>> response) {
                view.dismissProgress();

                // A non-2xx status toasts the reason phrase and skips respData, so the fragment
                // shows no goods details for this id.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GoodsInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds a ShareInfoReq with the given id and type fixed at 2, and turns it into parameters
     * with getObjectToMap instead of the CommonReq pairing. It does not call showProgress, yet
     * both callbacks dismiss progress and call inVisibleAll.
     */
    public void shareInfo(int id) {
        ShareInfoReq req = new ShareInfoReq();
        req.setId(id);
        req.setType(2);

        Call<ApiResponseBody<ShareInfoBean>> call = ServiceUtil.createService(APIService.class).shareInfo(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<ShareInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ShareInfoBean>> call, Response<ApiResponseBody<ShareInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only a 2xx reply reaches respShareInfo, carrying whatever the body's result
                // holds.
                view.respShareInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ShareInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });

    }

}
