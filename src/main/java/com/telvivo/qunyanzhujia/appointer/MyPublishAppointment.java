/*
 * Loads the current user's own published articles and deletes one of them, each as an asynchronous
 * Retrofit call that reports back to the MyPublishFragment held by BaseAppointer. Each method
 * shows progress before enqueuing. Its callback hides all content views and progress, then on
 * success passes the list or the deleted row's position to the fragment. A non-2xx status only
 * shows a toast with response.message(), while a transport failure also switches the fragment to
 * its no-data view before showing the error text.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.fragment.MyPublishFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPublishAppointment extends BaseAppointer<MyPublishFragment> {
    public MyPublishAppointment(MyPublishFragment view) {
        super(view);
    }

    public void articleList(String id) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        // isMy, isReturn and content are fixed at 1, 0 and an empty string, so only the id varies
        // from one call to the next.
        map.put("id", id); //文章id
        map.put("isMy", 1); //是否查看我的发表文章
        map.put("isReturn", 0); //1,返回所有评论回复，默认为0
        map.put("content", ""); //文章名称
        ServiceUtil.createService(APIService.class).articleList((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<List<ArticleBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<ArticleBean>>> call, Response<ApiResponseBody<List<ArticleBean>>> response) {
                        // Hiding everything first means a non-2xx answer leaves the content views
                        // hidden, with only the toast visible.
                        view.inVisibleAll();

                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<ArticleBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        // visibleNoData must follow inVisibleAll; in the reverse order the no-data
                        // view would be hidden again straight away.
                        view.visibleNoData();

                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * position is not sent to the server; the callback keeps it and returns it through
     * respArticleDel so the fragment can drop the matching row.
     */
    public void articleDel(int id, int position) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceUtil.createService(APIService.class).articleDel((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.inVisibleAll();

                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respArticleDel(position);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.inVisibleAll();
                        // A failed delete also switches the fragment to its no-data view, the same
                        // handling a failed list load gets.
                        view.visibleNoData();

                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }
}
