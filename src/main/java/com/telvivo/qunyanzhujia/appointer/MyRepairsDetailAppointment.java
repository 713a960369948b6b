/*
 * Sends the repair-detail screen's server calls: paging the broadcast list, deleting or replying
 * to an entry, confirming a repair, and confirming, passing or rejecting a turnover. Every method
 * follows the same path. It shows the fragment's progress indicator, puts its arguments into a
 * map, and hands the map with a fresh CommonReq to Datas.getObjectToMapRetrofit. The result goes
 * to an APIService call that is enqueued, so the method returns before any reply. The Retrofit
 * callback later dismisses progress, then either toasts an error or calls one resp method on the
 * fragment. The only shared state is the view reference held by BaseAppointer.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.RepairBroadcastListBean;
import com.telvivo.qunyanzhujia.fragment.MyRepairsDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRepairsDetailAppointment extends BaseAppointer<MyRepairsDetailFragment> {
    public MyRepairsDetailAppointment(MyRepairsDetailFragment view) {
        super(view);
    }

    /**
     * Fetches one page of entries for the repair with this id. The pag argument is sent under the
     * key "page", so id 12 and pag 2 send {id=12, page=2}.
     */
    public void repairBroadcastList(int id, int pag) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", pag);
        // A service instance is created for each call rather than kept in a field, so every method
        // here is independent of the others.
        ServiceUtil.createService(APIService.class).repairBroadcastList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<RepairBroadcastListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<RepairBroadcastListBean>>> call, Response<ApiResponseBody<List<RepairBroadcastListBean>>> response) {
                // inVisibleAll runs on every reply, including HTTP errors, before the status
                // check.
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is true only for HTTP 2xx codes. Any other code toasts the status
                // reason phrase and skips the list callback.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The result list is handed over as received, for the first page or a later one.
                // Merging pages is up to respListData.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<RepairBroadcastListBean>>> call, Throwable t) {
                // Only a transport failure also calls visibleNoData. An HTTP error reply shows a
                // toast and nothing more.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Deletes the entry with this id. post is never sent to the server; it is final so the
     * anonymous callback can carry it to respDelete, which learns which row to drop.
     */
    public void repairBroadcastDel(int id, final int post) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).repairBroadcastDel(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Runs only on a 2xx reply, and the response body is never read.
                view.respDelete(post);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Posts the reply text under "content" for the entry with this id. No check for empty text is
     * made here.
     */
    public void repairBroadcastReply(int id, String content) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        ServiceUtil.createService(APIService.class).repairBroadcastReply(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // On success the fragment is told only that the reply went through; no reply data
                // is returned to it.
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
     * Sends the repair id with isSure unchanged, with no range check on the flag here.
     */
    public void sureRepair(int id, int isSure){
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        map.put("isSure",isSure);
        ServiceUtil.createService(APIService.class).sureRepair(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respSureRepair();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * On success this reports through respSureRepair, the same fragment callback that sureRepair
     * uses, so both replies reach the fragment identically.
     */
    public void turnoverRepairConfirm(int id){
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverRepairConfirm(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respSureRepair();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends only the turnover id; a 2xx reply goes to respPass.
     */
    public void turnoverRepairPass(int id){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverRepairPass(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respPass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same id-only request shape as turnoverRepairPass, but success goes to respNoPass.
     */
    public void turnoverRepairNotPass(int id){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        ServiceUtil.createService(APIService.class).turnoverRepairNotPass(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respNoPass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }


}
