/*
 * Handles the broadcast list screen's network requests: paging through broadcasts, replying to one
 * and deleting one. Each method shows the fragment's progress indicator and sends a CommonReq with
 * a small parameter map through Datas.getObjectToMapRetrofit. When the call completes it dismisses
 * the indicator, then either calls a resp* method or shows a toast. Only the list call also resets
 * the fragment's visibility states, and it shows the no-data view when the request fails outright.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BroadcastListBean;
import com.telvivo.qunyanzhujia.fragment.BroadCastListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadCastListAppointment extends BaseAppointer<BroadCastListFragment> {


    public BroadCastListAppointment(BroadCastListFragment view) {
        super(view);
    }

    /**
     * Sends both the last seen id and the page number, so the server gets a cursor and a page
     * together; the caller chooses both values, including for the first load.
     */
    public void broadcastList(long lastId, int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", lastId);
        map.put("page", page);
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).broadcastList(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<BroadcastListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BroadcastListBean>>> call, Response<ApiResponseBody<List<BroadcastListBean>>> response) {
                // inVisibleAll runs for every response, 2xx or not, but only onFailure goes on to
                // show the no-data view; an HTTP error gets just the toast after it.
                view.inVisibleAll();
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respListData(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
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
     * Posts reply text for the broadcast with the given id; the content is sent as given, with no
     * trimming or empty check here.
     */
    public void broadcastReply(int id, String content) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).broadcastReply(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respReply();
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * Deletes by id on the server; position is never sent and is only used once the reply arrives.
     */
    public void broadcastDel(int id, int position) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).broadcastDel(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    // The callback captures position, which Java allows because it is effectively
                    // final. For example, broadcastDel(42, 3) reports respDelete(3) once the
                    // server answers with a 2xx status.
                    view.respDelete(position);
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

}
