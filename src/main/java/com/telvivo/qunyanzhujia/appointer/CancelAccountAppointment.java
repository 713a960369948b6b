/*
 * Requests account cancellation with one asynchronous call. It passes the string result to the
 * fragment, or shows a toast on an HTTP error or failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.fragment.CancelAccountFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelAccountAppointment extends BaseAppointer<CancelAccountFragment> {

    public CancelAccountAppointment(CancelAccountFragment view) {
        super(view);
    }

    public void cancelAccount() {
        view.showProgress();
        // Sends an empty HashMap directly, with no CommonReq and no Datas conversion, so no fields
        // are added on this side.
        ServiceUtil.createService(APIService.class).cancelAccount(new HashMap<String, Object>()).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    // The result is a String read from the body and passed unchanged to
                    // respCancelSuccess.
                    view.respCancelSuccess(response.body().getResult());
                } else {
                    view.showToast(response.message());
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
