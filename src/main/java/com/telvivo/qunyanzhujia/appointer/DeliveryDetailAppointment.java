/*
 * Drives the detail screen of one turnover record for a DeliveryDetailFragment: it loads the
 * detail, then runs check, confirm, pass or not-pass and final-pay actions against the same record
 * id. Each method shows progress and sends the id, plus any extra field, merged with a fresh
 * CommonReq. In the callback it dismisses progress, toasts on an unsuccessful status or a failure,
 * and otherwise calls the matching resp method on the fragment. turnoverCheck,
 * changeTurnoverChecks and turnoverFinalPay all report to respTurnoverCheck with identical
 * arguments. The fragment therefore gets a TurnoverCheckBean, the id and the caller's
 * currentStatus, and nothing that names the endpoint.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.TurnoverCheckBean;
import com.telvivo.qunyanzhujia.entity.TurnoverDetailBean;
import com.telvivo.qunyanzhujia.fragment.DeliveryDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryDetailAppointment extends BaseAppointer<DeliveryDetailFragment> {
    public DeliveryDetailAppointment(DeliveryDetailFragment view) {
        super(view);
    }

    /**
     * Among these methods, only turnoverDetails changes the page's content states. Both of its
     * callbacks call inVisibleAll, and a failure also shows the no-data state.
     */
    public void turnoverDetails(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverDetails(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<TurnoverDetailBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<TurnoverDetailBean>> call, Response<ApiResponseBody<TurnoverDetailBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                // Only the HTTP status is checked. On a successful status, getResult from the body
                // goes straight to respData.
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<TurnoverDetailBean>> call, Throwable t) {
                view.inVisibleAll();
                // visibleNoData is called after inVisibleAll, so the no-data state is set last
                // after a transport failure.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * currentStatus is never sent to the server. The callback captures it and hands it back with
     * id to respTurnoverCheck, so the fragment gets its own context back along with the result.
     */
    public void turnoverCheck(int id, String currentStatus) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverCheck(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<TurnoverCheckBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<TurnoverCheckBean>> call, Response<ApiResponseBody<TurnoverCheckBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                // The id and currentStatus passed here are the method arguments captured at call
                // time, not values read from the response.
                view.respTurnoverCheck(response.body().getResult(), id, currentStatus);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<TurnoverCheckBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * isSure is sent as an int next to id. The success callback reads no body and simply calls
     * respChangeTurnoverCheck.
     */
    public void changeTurnoverCheck(int id, int isSure) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isSure", isSure);
        ServiceUtil.createService(APIService.class).changeTurnoverCheck(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respChangeTurnoverCheck();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Only the id is sent. Success is reported to respTurnoverStageConfirm with no payload.
     */
    public void turnoverStageConfirm(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverStageConfirm(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStageConfirm();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the same request as turnoverCheck to the changeTurnoverChecks endpoint. Its result
     * reaches the same respTurnoverCheck handler with the caller's id and currentStatus.
     */
    public void changeTurnoverChecks(int id, String currentStatus) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).changeTurnoverChecks(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<TurnoverCheckBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<TurnoverCheckBean>> call, Response<ApiResponseBody<TurnoverCheckBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverCheck(response.body().getResult(), id, currentStatus);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<TurnoverCheckBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * On success the id is passed back to respTurnoverStagePass, while turnoverStageNotPass
     * reports without it.
     */
    public void turnoverStagePass(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverStagePass(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStagePass(id);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Only the HTTP status decides between a toast and respTurnoverStageNotPass. The response body
     * is ignored.
     */
    public void turnoverStageNotPass(int id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverStageNotPass(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStageNotPass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Expects a TurnoverCheckBean and reports through respTurnoverCheck with the captured id and
     * currentStatus, just like the two check methods. Content states are never touched.
     */
    public void turnoverFinalPay(int id, String currentStatus) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).turnoverFinalPay(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<TurnoverCheckBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<TurnoverCheckBean>> call, Response<ApiResponseBody<TurnoverCheckBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverCheck(response.body().getResult(), id, currentStatus);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<TurnoverCheckBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
