/*
 * Submits a bond refund for the given amount and tells BondFragment when the server replies with a
 * 2xx status. Progress is shown before the request and dismissed first in both callbacks. A 2xx
 * reply calls respBackBond, a non-2xx reply toasts the status message, and a network failure
 * toasts the exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.BondFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保证金
 */
public class BondAppointment extends BaseAppointer<BondFragment>{
    public BondAppointment(BondFragment view) {
        super(view);
    }

    /**
     * money is sent as the raw string under the key "money"; it is not parsed or validated here,
     * so an empty string is posted as-is.
     */
    public void backBond(String money){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        params.put("money",money);
        ServiceUtil.createService(APIService.class).backBond(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // The body is not inspected; any 2xx status is reported as a completed
                        // refund.
                        view.respBackBond();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
