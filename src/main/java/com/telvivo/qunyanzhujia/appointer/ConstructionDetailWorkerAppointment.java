/*
 * Serves the worker-side construction detail fragment: paging a stage's broadcast messages,
 * loading stage info, confirming the stage as a worker and replying to a broadcast. Each method
 * shows progress, builds a map, enqueues one APIService call and hands the outcome to the
 * fragment; every callback path dismisses progress. The list and info loads, and workerMakeSure,
 * clear the view with inVisibleAll and show the no-data state on failure, while broadcastReply
 * only toasts. Three requests pass through Datas.getObjectToMapRetrofit with a new CommonReq;
 * workerMakeSure sends its bare map.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.fragment.ConstructionDetailWorkerFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstructionDetailWorkerAppointment extends BaseAppointer<ConstructionDetailWorkerFragment> {

    public ConstructionDetailWorkerAppointment(ConstructionDetailWorkerFragment view) {
        super(view);
    }

    /**
     * broadcastList(8, 1) sends {id=8, page=1} alongside a CommonReq, with the long id boxed as
     * Long.
     */
    public void broadcastList(long id, int page) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("page", page);
        ServiceUtil.createService(APIService.class).broadcastList(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody<List<BroadcastListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BroadcastListBean>>> call, Response<ApiResponseBody<List<BroadcastListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // No earlier pages are kept here; only the page just fetched is passed on.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BroadcastListBean>>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Worker counterpart of the customer stage-info load. The argument goes under workStageId to
     * getConstructionStageInfoWorker, and the map is wrapped with a CommonReq.
     */
    public void getContructionStageInfo(long stageWorkerId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("workStageId",stageWorkerId);
        ServiceUtil.createService(APIService.class).getConstructionStageInfoWorker(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody<NewConstructionStageBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<NewConstructionStageBean>> call, Response<ApiResponseBody<NewConstructionStageBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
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
     * The int argument is sent unchanged under the key stageWorkerId to
     * workerSureConstructionStage.
     */
    public void workerMakeSure(int stageWorkerId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("stageWorkerId",stageWorkerId);
        ServiceUtil.createService(APIService.class).workerSureConstructionStage(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respSureSuccess();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.inVisibleAll();
                // A failed confirmation also switches the view to its no-data state, the same as a
                // failed load.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Posts the reply text under content for the broadcast id. The raw ApiResponseBody is not
     * read, so success is reported only through respReply.
     */
    public void broadcastReply(int id, String content) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("content", content);
        ServiceUtil.createService(APIService.class).broadcastReply(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respReply();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
