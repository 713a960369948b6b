/*
 * Fetches the QiandanFangdanBean list of one user for FangdanListFragment. getFangdanList puts the
 * user id in a map and enqueues FangdanList, and the callbacks clear the fragment's views and
 * dismiss progress. A 2xx response passes the result to respListData, an error status shows its
 * reason phrase, and a transport failure shows the no-data state and the exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;
import com.telvivo.qunyanzhujia.fragment.FangdanListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FangdanListAppointment extends BaseAppointer<FangdanListFragment> {
    public FangdanListAppointment(FangdanListFragment fragment) {
        super(fragment);
    }

    public void getFangdanList(Long userId) {
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        // The key is camelCase userId, unlike the snake_case keys in the other requests; a null
        // userId is stored as a null value.
        map.put("userId",userId);
        ServiceUtil.createService(APIService.class).FangdanList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<QiandanFangdanBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Response<ApiResponseBody<List<QiandanFangdanBean>>> response) {
                // Views are cleared before the status check, so success and error-status responses
                // both start from the same cleared state.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only a 2xx response reaches this line.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Throwable throwable) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }
}
