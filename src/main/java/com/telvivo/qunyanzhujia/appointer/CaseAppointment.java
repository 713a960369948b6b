/*
 * Fetches one page of cases belonging to a given user and hands them to the attached CaseFragment.
 * caseList shows a progress indicator, builds the query map and enqueues an asynchronous Retrofit
 * call. Either callback clears the fragment's state views and the indicator before reporting. A
 * non-2xx HTTP reply only shows its status message as a toast, while a transport failure also
 * switches the fragment to its no-data view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CaseBean;
import com.telvivo.qunyanzhujia.fragment.CaseFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaseAppointment extends BaseAppointer<CaseFragment> {
    public CaseAppointment(CaseFragment view) {
        super(view);
    }

    /**
     * userId is sent as other_user_id, so the list is keyed to that user. page and pageSize are
     * passed through unchanged, with no range check here.
     */
    public void caseList(int userId, int page, int pageSize) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("other_user_id", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ServiceUtil.createService(APIService.class).caseList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<CaseBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CaseBean>>> call, Response<ApiResponseBody<List<CaseBean>>> response) {
                // The state views are reset before the status check, so an HTTP error leaves them
                // all hidden rather than showing the no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CaseBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }
}
