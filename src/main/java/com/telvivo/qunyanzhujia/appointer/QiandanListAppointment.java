/*
 * Loads the QiandanFangdanBean list for one user and hands it to QiandanListFragment.
 * getQiandanList shows progress and enqueues the request. Both callbacks reset the fragment's
 * state views with inVisibleAll and dismiss progress. Then they either deliver the unwrapped list
 * or show a toast, with a no-data view added on transport failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;
import com.telvivo.qunyanzhujia.fragment.QiandanListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiandanListAppointment extends BaseAppointer<QiandanListFragment> {
    public QiandanListAppointment(QiandanListFragment view) {
        super(view);
    }

    public void getQiandanList(Long userId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // userId is a boxed Long and is put into the map as given, so a null id goes into the
        // request unchanged.
        map.put("userId", userId);
        ServiceUtil.createService(APIService.class).QiandanList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<QiandanFangdanBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Response<ApiResponseBody<List<QiandanFangdanBean>>> response) {
                // Both callbacks hide all state views first. Only the failure path then shows the
                // no-data view, so a non-2xx response leaves every view hidden and only toasts.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The unwrapped list goes to respListData as is; an empty list is delivered like
                // any other.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
