/*
 * Serves MyCollectionHeadLineFragment with two requests. One loads a page of collected headline
 * news. The other sends a collect request for one headline and returns the list position to the
 * view. Parameters are merged into a fresh CommonReq through Datas.getObjectToMapRetrofit before
 * each APIService call is enqueued. Every callback dismisses progress and then toasts, or passes
 * the result on.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.HeadLineNewsBean;
import com.telvivo.qunyanzhujia.fragment.MyCollectionHeadLineFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionHeadLineAppointment extends BaseAppointer<MyCollectionHeadLineFragment> {
    public MyCollectionHeadLineAppointment(MyCollectionHeadLineFragment view) {
        super(view);
    }

    // 头条收藏列表
    public void collectHeadLineList(int page) {
        // Shown before the request, and dismissed in every callback branch.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // type is fixed at 1 for headlines. The dynamic collection list uses 2.
        params.put("type", 1);

        ServiceUtil.createService(APIService.class).collectHeadLineList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<HeadLineNewsBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<HeadLineNewsBean>>> call, Response<ApiResponseBody<List<HeadLineNewsBean>>> response) {
                // No state views are reset here. Unlike the dynamic list, this presenter touches
                // only progress, toasts and the list.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. The result list is passed through unchanged.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<HeadLineNewsBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    // 头条新闻收藏
    public void headlineNewsCollect(int headlinenews_id, int position) {
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("headlinenews_id", headlinenews_id);
        // status is fixed at 1. Only the headline id comes from the caller.
        params.put("status", 1);

        ServiceUtil.createService(APIService.class).headlineNewsCollect(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // position is not part of the request. It is returned to respCollect so the view
                // can identify the row, and only after a 2xx status.
                view.respCollect(position);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // On failure respCollect is not called, and the row keeps its current state.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
