/*
 * Runs a paged project search by city for the judgment fragment and returns a list of SearchBean.
 * search merges page, pageSize and city_id with the fixed type 1 and sort_type 0 into a CommonReq
 * map and queues the call. The callback always dismisses the progress that was shown first, then
 * hands over either the result list or a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.JudgmentFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目点评
 */
public class JudgmentAppointment extends BaseAppointer<JudgmentFragment> {

    public JudgmentAppointment(JudgmentFragment view) {
        super(view);
    }

    public void search(int page, int pageSize, int city_id) {
        view.showProgress();

        //请求参数
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("page", page);
        requestParam.put("pageSize", pageSize);
        // type and sort_type are constants here, so only page, pageSize and city_id change from
        // call to call.
        requestParam.put("type", 1);
        requestParam.put("city_id", city_id);
        requestParam.put("sort_type", 0);


        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // No visibility changes happen on this screen, unlike the invitation reward list;
                // progress is dismissed and then data or a message follows.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list from the body is forwarded unchanged.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                // A network or conversion failure shows only the throwable's message and delivers
                // no list.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
