/*
 * Fetches one page of the user's appointments for MyBookingFragment. page and pageSize are merged
 * with a CommonReq and sent through APIService.myApponitList. The result list goes to
 * respListData.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MyAppointListBean;
import com.telvivo.qunyanzhujia.fragment.MyBookingFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingAppointment extends BaseAppointer<MyBookingFragment> {
    public MyBookingAppointment(MyBookingFragment fragment) {
        super(fragment);
    }

    // 我的约
    public void myApponitList(int page, int pageSize) {
        // page and pageSize pass through unchanged, so the caller controls paging.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        ServiceUtil.createService(APIService.class).myApponitList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<MyAppointListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MyAppointListBean>>> call, Response<ApiResponseBody<List<MyAppointListBean>>> response) {
                // inVisibleAll runs before the status check. Both a successful reply and an HTTP
                // error reset the fragment's state views before anything else happens.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only the result field of the body is handed over, on a 2xx status alone.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MyAppointListBean>>> call, Throwable t) {
                // On failure only the progress indicator and a toast are touched. The state views
                // keep whatever they showed before.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
