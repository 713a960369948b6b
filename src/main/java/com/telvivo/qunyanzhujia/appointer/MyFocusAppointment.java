/*
 * Loads one page of the followed list for MyFocusFragment: followList shows a progress indicator,
 * sends page, pageSize and a fixed type through APIService.followList, and reports back to the
 * fragment asynchronously. On an HTTP success the result list goes to respListData. On an HTTP
 * error or a transport failure the progress is dismissed and a toast shows the message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.MyFocusFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFocusAppointment extends BaseAppointer<MyFocusFragment> {

    public MyFocusAppointment(MyFocusFragment view) {
        super(view);
    }

    /**
     * Callers pass the page number and size, and both go into the request unchanged. The method
     * returns at once because enqueue runs the call asynchronously.
     */
    public void followList(int page, int pageSize) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // type is put as the string "0", unlike the int page values placed just above it.
        params.put("type", "0");
        ServiceUtil.createService(APIService.class).followList(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {

                        // Progress is dismissed first in both callbacks, so the indicator goes
                        // away whatever the outcome.
                        view.dismissProgress();
                        if (response.isSuccessful()) {
                            view.respListData(response.body().getResult());
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
