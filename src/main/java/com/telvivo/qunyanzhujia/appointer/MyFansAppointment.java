/*
 * Fetches one page of the user's fans for MyFansFragment. page, pageSize and a fixed type are
 * merged with a CommonReq and sent via APIService.followList. The result list is handed to
 * respListData.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.MyFansFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFansAppointment extends BaseAppointer<MyFansFragment> {
    public MyFansAppointment(MyFansFragment view) {
        super(view);
    }

    // 我的粉丝列表
    public void followList(int page, int pageSize) {
        // Shown before the request, and dismissed in both callbacks.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // type is the string "1" rather than an int. It is the only value this presenter sends, so
        // this screen always requests the same kind of follow list.
        params.put("type", "1");

        ServiceUtil.createService(APIService.class).followList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // No state views are reset here. Only progress, toasts and the list are touched.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. Only the result field is passed to the view.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
