/*
 * Serves MyCollectionDynamicFragment with two requests. One loads a page of collected dynamic
 * articles. The other sends a collect request for one article and reports back the list position
 * it came from. Both merge their parameters into a CommonReq through Datas.getObjectToMapRetrofit
 * and enqueue through APIService. Each callback dismisses progress and then toasts, or hands the
 * result to the view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.fragment.MyCollectionDynamicFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionDynamicAppointment extends BaseAppointer<MyCollectionDynamicFragment> {
    public MyCollectionDynamicAppointment(MyCollectionDynamicFragment view) {
        super(view);
    }

    // 动态收藏列表
    public void collectDynamicList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // type is fixed at 2 for this list. MyCollectionHeadLineAppointment sends 1 for its own
        // list.
        params.put("type", 2);

        ServiceUtil.createService(APIService.class).collectDynamicList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<ArticleBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<ArticleBean>>> call, Response<ApiResponseBody<List<ArticleBean>>> response) {
                // Resets the state views on any reply before the status check.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. The view receives just the result list.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<ArticleBean>>> call, Throwable t) {
                // A failure clears the state views and then shows the no-data view. A failed load
                // therefore ends on the empty-state screen.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    // 文章收藏
    public void articleCollect(int article_id, int position) {
        // Shown before the request, and dismissed in both callbacks.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("article_id", article_id);
        // status is fixed at 1. The caller supplies only the article id, not the value to set.
        params.put("status", 1);

        ServiceUtil.createService(APIService.class).articleCollect(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // position is never sent to the server. It is echoed back so the view knows which
                // list index the request was made for, and it is passed only after a 2xx status.
                view.respCollect(position);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // On failure respCollect is not called, so that row keeps its current state.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
