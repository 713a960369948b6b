/*
 * Requests an estimated amount for ExtensionOrderFragment. getAmount sends the caller's map
 * unchanged to the getAmount endpoint and on a 2xx status passes the result from the response body
 * to respSuccessAmount. Progress is shown before the call and dismissed in either callback, and
 * errors become toasts.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.Amount;
import com.telvivo.qunyanzhujia.fragment.ExtensionOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtensionOrderAppointment extends BaseAppointer<ExtensionOrderFragment> {

    public ExtensionOrderAppointment(ExtensionOrderFragment fragment) {
        super(fragment);
    }

    /*预估金额*/
    public void getAmount(Map<String, Object> map) {
        view.showProgress();
        // The caller's map goes straight to the service, while the other presenters here first
        // pass their map with a CommonReq through Datas.getObjectToMapRetrofit.
        ServiceUtil.createService(APIService.class)
                .getAmount(map).enqueue(new Callback<ApiResponseBody<Amount>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<Amount>> call, Response<ApiResponseBody<Amount>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only reached for a 2xx status; the fragment receives getResult of the
                // ApiResponseBody wrapper.
                view.respSuccessAmount(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<Amount>> call, Throwable throwable) {
                // A transport failure shows the exception message and leaves the fragment's views
                // as they are.
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

}
