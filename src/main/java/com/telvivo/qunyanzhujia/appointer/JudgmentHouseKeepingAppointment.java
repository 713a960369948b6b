/*
 * Searches home-decoration reviews for the house-keeping fragment and returns SearchBean rows.
 * search builds the same map as the other review screens: type, search_type and roleId set to 1,
 * the caller's range and sort values, and the optional city and end-type filters. It merges the
 * map into a CommonReq and queues it, and the callback dismisses progress, then delivers the list
 * or a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.JudgmentHouseKeepingFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评点 家装
 */
public class JudgmentHouseKeepingAppointment extends BaseAppointer<JudgmentHouseKeepingFragment> {

    public JudgmentHouseKeepingAppointment(JudgmentHouseKeepingFragment view) {
        super(view);
    }

    public void search(int page, int pageSize, int range_type, int sort_type, boolean isLocal, int end_type) {
        view.showProgress();

        //请求参数
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("page", page);
        requestParam.put("pageSize", pageSize);
        // These three flags are constant at 1; range_type and sort_type vary per call.
        requestParam.put("type", 1);
        requestParam.put("search_type", 1);
        requestParam.put("roleId", 1);
        requestParam.put("range_type", range_type);
        requestParam.put("sort_type", sort_type);
        // When isLocal is false the search is not limited to a city, because no city_id key is
        // sent; when true, the city is read from AccountUtil at the moment of the call.
        if (isLocal) {
            requestParam.put("city_id", AccountUtil.getInstance().getCityId());
        }

        // end_type below zero means no end filter. For example, end_type=2 adds end_type=2 and
        // search_end_type=1, while -1 adds neither key.
        if (end_type >= 0) {
            requestParam.put("end_type", end_type);
            requestParam.put("search_end_type", 1);
        }

        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list from the response body is passed to the fragment unchanged.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                // A transport failure ends with only the throwable's message as a toast.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
