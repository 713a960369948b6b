/*
 * Drives a construction-stage detail fragment. Three methods load stage info, reform info and
 * worker evaluations, and three more post the apply-confirm, status and cancel actions. Each
 * public method shows progress, builds a fresh map, enqueues one APIService call and reports back
 * through a fragment callback; every callback path dismisses the progress it started. Only the
 * stage-info and reform loaders reset the view with inVisibleAll and show the no-data state on
 * failure. The evaluation loader and the three actions only toast, which leaves the page as it
 * was. No state is kept between calls, so the fragment may call them in any order.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.ReformDetailsListBean;
import com.telvivo.qunyanzhujia.entity.evaluateWorkerBean;
import com.telvivo.qunyanzhujia.fragment.ConstructionDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstructionDetailAppointment extends BaseAppointer<ConstructionDetailFragment> {

    public ConstructionDetailAppointment(ConstructionDetailFragment view) {
        super(view);
    }

    /**
     * The argument is sent under the key workStageId whatever the parameter is called. The map
     * goes to the service as is, without the Datas.getObjectToMapRetrofit and CommonReq wrapping
     * the worker variant uses.
     */
    public void getContructionStageInfo(long stageWorkerId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",stageWorkerId);
        ServiceUtil.createService(APIService.class).getConstructionStageInfo(map).enqueue(new Callback<ApiResponseBody<NewConstructionStageBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<NewConstructionStageBean>> call, Response<ApiResponseBody<NewConstructionStageBean>> response) {
                // inVisibleAll runs before either the result or the error is shown, so whichever
                // state follows starts from a cleared view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only reached on a 2xx response; the unwrapped result of the ApiResponseBody goes
                // to the fragment.
                view.respConstructionInfoData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<NewConstructionStageBean>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as getContructionStageInfo, but calls getStageReformInfo and delivers
     * the result to respReformInfoData.
     */
    public void getContructionReformInfo(long workStageId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",workStageId);
        ServiceUtil.createService(APIService.class).getStageReformInfo(map).enqueue(new Callback<ApiResponseBody<ReformDetailsListBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ReformDetailsListBean>> call, Response<ApiResponseBody<ReformDetailsListBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respReformInfoData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ReformDetailsListBean>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The String result is never read; success is signalled only through applySuccess. The view is
     * not reset on either path, so the current page stays visible after an error.
     */
    public void applyConfirm(long workStageId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",workStageId);
        ServiceUtil.createService(APIService.class).applyConfirm(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.applySuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends two keys. For example, passConfirm(12, 1) posts workStageId=12 and status=1 to
     * submitConfirmStatus, and on success calls only passConfirmSuccess, with no data.
     */
    public void passConfirm(final long id,final int status) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",id);
        map.put("status",status);
        ServiceUtil.createService(APIService.class).submitConfirmStatus(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.passConfirmSuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Unlike the other methods here, the identifier goes under the key id rather than workStageId.
     */
    public void passCancelZhenggai(final long id) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).customerCancelZhenggai(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.cancleSuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The id is sent as workStageId. Unlike the other two loaders, this one applies no view reset
     * and no no-data state, so a failure only shows a toast.
     */
    public void getEvaluateList(long id) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",id);
        ServiceUtil.createService(APIService.class).getStageEvaluateList(map).enqueue(new Callback<ApiResponseBody<List<evaluateWorkerBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<evaluateWorkerBean>>> call, Response<ApiResponseBody<List<evaluateWorkerBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The list of evaluateWorkerBean entries is handed over exactly as returned, with
                // no checks here.
                view.getEvalSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<evaluateWorkerBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
