/*
 * Loads paged fund-detail lists for the invitation reward fragment and sends the rows back to it.
 * Each method puts page and pageSize into a map and merges that map into a new CommonReq with
 * Datas.getObjectToMapRetrofit. It then queues an asynchronous Retrofit call, and the callback
 * sets the fragment's progress, visibility, toast and list. The fragment held by BaseAppointer as
 * view is the only state the two methods share.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.fragment.InvitationRewardFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请奖励
 */
public class InvitationRewardAppointment extends BaseAppointer<InvitationRewardFragment> {

    public InvitationRewardAppointment(InvitationRewardFragment view) {
        super(view);
    }

    //资金明细
    public void moneyList(int page, int pageSize) {
        // Progress is shown before the call is queued, and every callback branch below dismisses
        // it, so any new branch must also call dismissProgress.
        view.showProgress();

        //请求参数
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("page", page);
        requestParam.put("pageSize", pageSize);
        // type is fixed at 4 for this list, while newMoneyList sends no type key at all.
        requestParam.put("type", 4);

        // enqueue returns at once, so the fragment gets results only through the callback and
        // never as a return value of moneyList.
        ServiceUtil.createService(APIService.class).moneyList(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam)).enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                // Everything is hidden first, so the list or the toast that follows decides what
                // the screen shows.
                view.inVisibleAll();
                view.dismissProgress();
                // A non-2xx status ends here with the HTTP status message as a toast; no list is
                // delivered and the no-data view stays hidden.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Only the result list inside ApiResponseBody reaches the fragment, e.g. a call
                // with page=2 and pageSize=10 forwards whatever rows the server returned for those
                // values.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                // A transport or parse failure, unlike an HTTP error status, also shows the
                // no-data view before the toast.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same flow and callbacks as moneyList, but on the newMoneyList endpoint and without the type
     * parameter.
     */
    public void newMoneyList(int page, int pageSize) {
        view.showProgress();

        //请求参数
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("page", page);
        requestParam.put("pageSize", pageSize);

        ServiceUtil.createService(APIService.class).newMoneyList(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam)).enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
