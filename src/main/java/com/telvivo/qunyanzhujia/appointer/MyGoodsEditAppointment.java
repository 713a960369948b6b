/*
 * Backs the goods edit screen with three independent asynchronous requests: loading one goods
 * record by id, fetching an image upload token, and saving the edited fields. Each method shows
 * progress and enqueues a Retrofit call through APIService. In its callback it dismisses progress,
 * then either hands the result to a matching resp method on MyGoodsEditFragment or shows the
 * response or exception message as a toast. The methods keep no state between calls, so any order
 * among them is left to the fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.MyGoodsEditFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGoodsEditAppointment extends BaseAppointer<MyGoodsEditFragment> {

    public MyGoodsEditAppointment(MyGoodsEditFragment view) {
        super(view);
    }

    /**
     * Fetches the goods record with the given id. The id is the only extra parameter passed
     * alongside the new CommonReq.
     */
    public void goodsInfo(int id) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ServiceUtil.createService(APIService.class).goodsInfo(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<GoodsInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<GoodsInfoBean>> call, Response<ApiResponseBody<GoodsInfoBean>> response) {

                        view.dismissProgress();
                        // isSuccessful covers HTTP 2xx statuses only. The value of getResult in
                        // the body goes to respData as is.
                        if (response.isSuccessful()) {
                            view.respData(response.body().getResult());
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<GoodsInfoBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Unlike the other two methods, this one builds its request map from an UploadImgTokenReq with
     * Datas.getObjectToMap alone, with no extra params map.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq uploadImgTokenReq = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(uploadImgTokenReq)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {

                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respUploadImageToken(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends every editable field in one request. The map key for isOpen is is_open, and price is
     * passed as the String given, so any formatting must happen in the caller.
     */
    public void editGoods(int id, String name, String pic, String context, String price, int type, int isOpen) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("pic", pic);
        params.put("context", context);
        params.put("price", price);
        params.put("type", type);
        params.put("is_open", isOpen);
        ServiceUtil.createService(APIService.class).editGoods(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {

                        view.dismissProgress();
                        if (response.isSuccessful()) {
                            view.respEditGoods();
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        // A transport failure or an exception while handling the call lands here,
                        // so the toast shows the Throwable's message.
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
