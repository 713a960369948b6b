/*
 * Sends the requests behind a goods-adding screen and reports each outcome to the AddGoodsFragment
 * it was built with. Each public method shows the progress indicator, builds its request and
 * enqueues it through Retrofit, so the call returns at once and the reply arrives later in a
 * callback. Both callbacks dismiss progress first. A non-2xx HTTP status or a transport failure
 * then shows the response or exception message as a toast, and success calls the matching resp
 * method on the fragment. The two methods share no state beyond the inherited view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.AddGoodsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGoodsAppointment extends BaseAppointer<AddGoodsFragment> {

    public AddGoodsAppointment(AddGoodsFragment view) {
        super(view);
    }

    /**
     * Puts the six arguments into a map under the server's field names and merges it with a fresh
     * CommonReq through Datas.getObjectToMapRetrofit before posting. shopId and type go as
     * integers, and price goes as the caller's string, unchanged.
     */
    public void addGoods(int shopId, String name, String pic, String context, String price, int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("name", name);
        map.put("pic", pic); // 商品图片
        map.put("context", context);
        map.put("price", price);
        map.put("type", type);
        ServiceUtil.createService(APIService.class).addGoods(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // isSuccessful looks only at the HTTP status (200 to 299), so any 2xx reply counts
                // as added and the body is never read.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respAddGoods();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds the request from a newly constructed UploadImgTokenReq converted by
     * Datas.getObjectToMap, and passes the result field of the reply body to respUploadImageToken.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq uploadImgTokenReq = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(uploadImgTokenReq)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    view.respUploadImageToken(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
