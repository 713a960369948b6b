/*
 * Loads and deletes a single case by id for CaseDetailFragment. Both methods follow the same
 * sequence: show progress, send the id merged into a CommonReq map, then hide the state views and
 * the progress indicator before reporting. caseInfo passes the decoded result to respData.
 * deleteCase never reads the body and only signals respDeleteCase. In both methods a network
 * failure shows the no-data view plus a toast, whereas an unsuccessful HTTP status only shows a
 * toast with the status message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CaseInfoBean;
import com.telvivo.qunyanzhujia.fragment.CaseDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaseDetailAppointment extends BaseAppointer<CaseDetailFragment> {
    public CaseDetailAppointment(CaseDetailFragment view) {
        super(view);
    }

    /**
     * The id is the only parameter; the reply's CaseInfoBean goes to respData unchanged.
     */
    public void caseInfo(int id) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ServiceUtil.createService(APIService.class).caseInfo(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<CaseInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CaseInfoBean>> call, Response<ApiResponseBody<CaseInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CaseInfoBean>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * The callback uses the raw ApiResponseBody type because no payload is read. Success is judged
     * purely by the HTTP status, so any 2xx reply reaches respDeleteCase whatever the body
     * contains.
     */
    public void deleteCase(int id) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ServiceUtil.createService(APIService.class).deleteCase(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respDeleteCase();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // A failed delete gets the same handling as a failed load: the state views are
                // hidden, then the no-data view is shown, then a toast with the exception message.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }
}
