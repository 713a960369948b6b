/*
 * Loads the user centre's basic info for MainActivity. An empty CenterInfoReq is turned into a map
 * and sent through centerInfo. Unlike the fragment presenters, it shows no progress. Every
 * failure, HTTP or transport, is reported through rspFailure, while a 2xx reply hands the body's
 * result to respSuccess.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.activity.MainActivity;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 用户中心首页
 */

public class MainAppointment extends BaseAppointer<MainActivity> {
    public MainAppointment(MainActivity view) {
        super(view);
    }

    //获取用户基础信息
    public void centerInfo() {
        // No fields are set on the request, so only what getObjectToMap derives from a fresh
        // CenterInfoReq is sent.
        CenterInfoReq req = new CenterInfoReq();
        ServiceUtil.createService(APIService.class).centerInfo(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {
                        if (!response.isSuccessful()) {
                            // A non-2xx reply passes the HTTP reason phrase, not a body, to
                            // rspFailure.
                            view.rspFailure(response.message());
                            return;
                        }
                        // The body's result is passed on unchanged, and any checking of it is left
                        // to respSuccess.
                        view.respSuccess(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable t) {
                        view.rspFailure(t.getMessage());
                    }
                });
    }


}
