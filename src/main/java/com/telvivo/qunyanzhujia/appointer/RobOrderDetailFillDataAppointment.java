/*
 * Supports the fill-in-data screen of the order hall: it fetches an upload token, computes a
 * commission for a signed amount and submits the filled-in details. Each method enqueues one
 * asynchronous Retrofit call. A non-2xx status or a transport failure ends in a toast; a success
 * calls a resp* method on the view. Only uploadImgToken shows progress before it sends, yet all
 * three dismiss it in both callbacks. addDetail takes commission_price as a parameter and does not
 * compute it. The class keeps no state between calls.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GetCommissionBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.RobOrderDetailFillDataFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抢单大厅填写资料
 */
public class RobOrderDetailFillDataAppointment extends BaseAppointer<RobOrderDetailFillDataFragment> {

    public RobOrderDetailFillDataAppointment(RobOrderDetailFillDataFragment fragment) {
        super(fragment);
    }

    //上传图片token
    public void uploadImgToken() {
        view.showProgress();
        // The token request is built from a fresh UploadImgTokenReq through Datas.getObjectToMap,
        // with no extra map and no CommonReq.
        UploadImgTokenReq req = new UploadImgTokenReq();
        Call<ApiResponseBody<UploadTokenBean>> call = ServiceUtil.createService(APIService.class)
                .uploadImgToken(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The UploadTokenBean result is passed to respUploadToken unchanged.
                view.respUploadToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //计算提成
    public void getCommission(int demand_id, String sign_money) {
        // No showProgress is called here, though both callbacks below call dismissProgress.
        Map<String, Object> map = new HashMap<>();
        map.put("demand_id", demand_id);
        // sign_money is a String and is sent exactly as given, so any formatting or validation of
        // the amount is left to the caller.
        map.put("sign_money", sign_money);
        Call<ApiResponseBody<GetCommissionBean>> call = ServiceUtil.createService(APIService.class)
                .getCommisson(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<GetCommissionBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GetCommissionBean>> call, Response<ApiResponseBody<GetCommissionBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The GetCommissionBean result goes to respCommission.
                view.respCommission(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GetCommissionBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //保存资料完成
    public void addDetail(int demand_id, String contract_url, String budget_url, String drawing_url, String change_table_url,
                          String sign_money, String commission_price) {
        // Each of the seven arguments is put into the map as given, with no empty or null check,
        // and no showProgress runs first.
        Map<String, Object> map = new HashMap<>();
        map.put("demand_id", demand_id);
        map.put("contract_url", contract_url);
        map.put("budget_url", budget_url);
        map.put("drawing_url", drawing_url);
        map.put("change_table_url", change_table_url);
        map.put("sign_money", sign_money);
        map.put("commission_price", commission_price);
        // The raw ApiResponseBody type is used because no result is read.
        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class)
                .addDetail(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Success is signalled only by respAddDetail, which takes no data.
                view.respAddDetail();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
