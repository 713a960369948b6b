/*
 * Backs the stage detail fragment that lists a stage's broadcasts and acts on them and on the
 * turnover stage. It pages broadcasts, deletes one, replies, and confirms, passes or fails the
 * turnover stage. Every method shows progress, wraps its map with a new CommonReq through
 * Datas.getObjectToMapRetrofit, enqueues one APIService call and dismisses progress on each
 * callback path. Only broadcastList resets the view and shows the no-data state; the other five
 * leave the page as it is and toast on error. No state is kept, so after each callback the
 * fragment decides what to refresh.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.fragment.ConstructionStageDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstructionStageDetailAppointment extends BaseAppointer<ConstructionStageDetailFragment> {

    public ConstructionStageDetailAppointment(ConstructionStageDetailFragment view) {
        super(view);
    }


    /**
     * Same request as the worker fragment's broadcastList, but with an int id, which the map boxes
     * as Integer rather than Long.
     */
    public void broadcastList(int id, int page) {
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
     * Only id is sent to the server. position is captured by the callback, which is why it is
     * final, and handed back after success. For example, deleting id 57 shown at position 3 sends
     * {id=57} and then calls respDelete(3).
     */
    public void broadcastDel(int id,final int position) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).broadcastDel(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Skipped on a non-2xx response, so the row stays in place when the server rejects
                // the delete.
                view.respDelete(position);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The raw ApiResponseBody is left unread, so respReply carries no data back to the fragment.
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

    /**
     * The three turnover methods differ only in the APIService call and the success callback. Each
     * sends {id=id} and passes the fragment no response data.
     */
    public void turnoverStageConfirm(int id) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverStageConfirm(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // Progress is dismissed before the success check, so it closes on error responses
                // too.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStageConfirm();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void turnoverStagePass(int id) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverStagePass(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStagePass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Any non-2xx response only shows the status message; respTurnoverStageNotPass is then not
     * called.
     */
    public void turnoverStageNotPass(int id) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverStageNotPass(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respTurnoverStageNotPass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
