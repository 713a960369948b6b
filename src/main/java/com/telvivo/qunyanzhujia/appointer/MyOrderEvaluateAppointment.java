/*
 * Backs the order evaluation fragment with three independent requests: loading an order's details
 * by id, fetching an image upload token, and submitting an evaluation with score, text and
 * picture. Each shows progress, enqueues a Retrofit call and, in the callbacks, dismisses progress
 * before toasting a non-2xx reason phrase or a failure message, or passing the result to the
 * matching resp method. The token request is built differently: from an UploadImgTokenReq through
 * Datas.getObjectToMap instead of a CommonReq plus map.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.OrderInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.MyOrderEvaluateFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderEvaluateAppointment extends BaseAppointer<MyOrderEvaluateFragment> {
    public MyOrderEvaluateAppointment(MyOrderEvaluateFragment mView) {
        super(mView);
    }

    /**
     * 订单详情
     * @param id 订单id
     */
    public void orderInfo(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the id is sent here, without an osn, unlike the detail appointer's version of this
        // call.
        map.put("id", id);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<OrderInfoBean>> call = service.orderInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<OrderInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OrderInfoBean>> call, Response<ApiResponseBody<OrderInfoBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respOrderInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OrderInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 图片上传token
     */
    public void uploadImgToken() {
        view.showProgress();
        // A fresh UploadImgTokenReq is created per call and no fields are set on it here, so the
        // request carries only what that class holds by itself.
        UploadImgTokenReq uploadImgTokenReq = new UploadImgTokenReq();
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<UploadTokenBean>> call = service.uploadImgToken(Datas.getObjectToMap(uploadImgTokenReq));
        call.enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The UploadTokenBean result goes to respUploadImageToken; this class keeps no
                // token between calls.
                view.respUploadImageToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 订单评价
     */
    public void evaluateGoods(int orderId, String score, String content, String pic) {
        view.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        // score, content and pic are sent exactly as passed, with no empty-string fallback, so a
        // null argument stays null in the map; the order is identified by id alone.
        map.put("id", orderId);
        map.put("score", score);
        map.put("content", content);
        map.put("pic", pic);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.evaluateGoods(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Success carries no data: respEvaluate is called for any 2xx reply without
                // reading the body.
                view.respEvaluate();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
