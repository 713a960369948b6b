/*
 * Loads one page of the ys list for DecorationLiveFragment. ysList sends the page number merged
 * with the CommonReq fields, shows progress while the asynchronous Retrofit call runs, and on an
 * HTTP 2xx reply passes the result list to respListData. A non-2xx reply shows the HTTP status
 * message as a toast, and a network failure shows the exception message; progress is dismissed
 * first in both cases.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.YsListBean;
import com.telvivo.qunyanzhujia.fragment.DecorationLiveFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DecorationLiveAppointment extends BaseAppointer<DecorationLiveFragment> {
    public DecorationLiveAppointment(DecorationLiveFragment view) {
        super(view);
    }

    /**
     * The page number is sent as given and not stored here, so the caller must track paging.
     * Whether results are appended or replaced is left to respListData.
     */
    public void ysList(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).ysList(mapRequest).enqueue(new Callback<ApiResponseBody<List<YsListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<YsListBean>>> call, Response<ApiResponseBody<List<YsListBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<YsListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }
}
