/*
 * Fetches one page of the foreman's construction stages for MyConstructionFragment. It calls
 * APIService.workerGetConstructionList with a plain map holding only page and pageSize, with no
 * CommonReq merge. The reply either fills the list through respListData or leaves the fragment in
 * its no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.WorkerConstructionStageBean;
import com.telvivo.qunyanzhujia.fragment.MyConstructionFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConstructionAppointment extends BaseAppointer<MyConstructionFragment> {
    public MyConstructionAppointment(MyConstructionFragment view) {
        super(view);
    }

    // 我的（工长）施工列表
    public void myConstructionList(int page) {
        // Shown before the request is queued, and dismissed in both callbacks.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // pageSize is fixed at 10. With page 3, for example, the server is asked for the third
        // group of ten stages.
        params.put("pageSize", 10);

        // The map is passed as built, so from here the request carries only page and pageSize and
        // no CommonReq fields.
        ServiceUtil.createService(APIService.class).workerGetConstructionList(params).enqueue(new Callback<ApiResponseBody<List<WorkerConstructionStageBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<WorkerConstructionStageBean>>> call, Response<ApiResponseBody<List<WorkerConstructionStageBean>>> response) {
                // Clears the state views on any reply, before the status is checked.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<WorkerConstructionStageBean>>> call, Throwable t) {
                // Clears the state views first and then shows the no-data view, so a failed load
                // ends on the empty state.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
