/*
 * Requests a verification code for a phone number on behalf of ChangeBoundPhoneFragment.
 * sendMobile fills a SendMobileReq, converts it to a map and enqueues it. A 2xx reply triggers
 * respVerification; otherwise progress is dismissed and a toast is shown. No state views are
 * touched here.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.ChangeBoundPhoneFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.SendMobileReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeBoundPhoneAppointment extends BaseAppointer<ChangeBoundPhoneFragment> {
    public ChangeBoundPhoneAppointment(ChangeBoundPhoneFragment view) {
        super(view);
    }

    public void sendMobile(String phone) {
        view.showProgress();
        SendMobileReq sendMobileReq = new SendMobileReq();
        sendMobileReq.setPhone(phone);
        // The type is fixed to the string "1" for every call from this screen. The phone value is
        // sent as given, with no format check here.
        sendMobileReq.setType("1");
        // The map comes from the request object alone via getObjectToMap, not from
        // getObjectToMapRetrofit with a CommonReq as in the other calls.
        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(sendMobileReq)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respVerification();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
