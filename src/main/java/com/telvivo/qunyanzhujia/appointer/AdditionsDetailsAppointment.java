/*
 * Sends the customer's decision on one change item, identified by zengjianId, and tells
 * AdditionsDetailsFragment whether it went through. Progress is shown while the Retrofit call runs
 * asynchronously and is dismissed in both callbacks. A non-2xx status or a transport failure shows
 * its message as a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.fragment.AdditionsDetailsFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdditionsDetailsAppointment extends BaseAppointer<AdditionsDetailsFragment> {

    public AdditionsDetailsAppointment(AdditionsDetailsFragment view) {
        super(view);
    }

    /**
     * The map is posted as is, without CommonReq fields. status is not checked, so any integer the
     * caller passes reaches the server unchanged.
     */
    public void sureAdditions(int zengjianId, int status) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("status", status); // 	1 同意   2 不同意
        map.put("zengjianId", zengjianId);
        ServiceUtil.createService(APIService.class).customerOperationAdditions(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                } else {
                    // Success is decided by the HTTP status alone; the String result in the body
                    // is not read.
                    view.respOperationSuccess();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
