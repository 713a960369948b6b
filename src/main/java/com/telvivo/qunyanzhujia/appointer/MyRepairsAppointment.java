/*
 * Loads one page of the user's repair records for MyRepairsFragment with a single asynchronous
 * Retrofit call. On success the callback hides the content views and progress and passes the list
 * to respListData. On a non-2xx status it shows a toast with the HTTP message, and when the call
 * fails it dismisses progress and shows the error text.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.RepairListBean;
import com.telvivo.qunyanzhujia.fragment.MyRepairsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRepairsAppointment extends BaseAppointer<MyRepairsFragment> {
    public MyRepairsAppointment(MyRepairsFragment view) {
        super(view);
    }

    /**
     * Only page is sent, with no page size, so the number of records per page is whatever the
     * endpoint returns for the common request fields.
     */
    public void repairList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        ServiceUtil.createService(APIService.class).repairList((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<List<RepairListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<RepairListBean>>> call, Response<ApiResponseBody<List<RepairListBean>>> response) {
                        // Content views are hidden before the status check, so a non-2xx answer
                        // also leaves them hidden.
                        view.inVisibleAll();

                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<RepairListBean>>> call, Throwable t) {
                        // On failure inVisibleAll is not called, so the fragment's views keep
                        // their visibility from before the call.
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }
}
