/*
 * Fetches one page of the user's cases for MyCaseFragment. page and pageSize are merged with a
 * CommonReq and sent through APIService.caseList. Callbacks either fill the list through
 * respListData or switch the fragment to its no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.fragment.MyCaseFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCaseAppointment extends BaseAppointer<MyCaseFragment> {
    public MyCaseAppointment(MyCaseFragment view) {
        super(view);
    }

    // 我的案列
    public void caseList(int page, int pageSize) {
        // Shown before the request is queued, and dismissed in every callback path.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        ServiceUtil.createService(APIService.class).caseList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<CaseBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CaseBean>>> call, Response<ApiResponseBody<List<CaseBean>>> response) {
                // Clears the state views on any reply, before the status check.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. Only the result list is passed to the view.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CaseBean>>> call, Throwable t) {
                // On failure the state views are cleared first and then the no-data view is shown.
                // Doing it in that order leaves only the empty state visible rather than a mix of
                // earlier views.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
