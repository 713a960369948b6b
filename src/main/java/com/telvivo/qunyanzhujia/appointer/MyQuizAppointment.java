/*
 * Fetches one page of the user's questions for MyQuizFragment with one asynchronous Retrofit call.
 * Progress is shown before the request. The callback hides the content views and progress, then
 * passes the list to respListData. On a non-2xx status it only shows a toast with the HTTP
 * message. When the call itself fails it switches to the no-data view and shows the error text.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QuestionListBean;
import com.telvivo.qunyanzhujia.fragment.MyQuizFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuizAppointment extends BaseAppointer<MyQuizFragment> {
    public MyQuizAppointment(MyQuizFragment view) {
        super(view);
    }

    /**
     * page and pageSize are sent unchanged, with no type filter; CommonReq supplies the shared
     * request fields.
     */
    public void questionList(int page, int pageSize) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        ServiceUtil.createService(APIService.class).questionList((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<List<QuestionListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<QuestionListBean>>> call, Response<ApiResponseBody<List<QuestionListBean>>> response) {
                        view.inVisibleAll();

                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<QuestionListBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        // visibleNoData must come after inVisibleAll; in the reverse order the
                        // no-data view would be hidden again.
                        view.visibleNoData();

                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }
}
