/*
 * Sends a name, phone number and description to the server through the addZhuangxiu endpoint and
 * reports the outcome to a DecorationLoanFragment. The method shows a progress indicator and
 * enqueues an asynchronous call. Both callbacks dismiss the indicator before doing anything else.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.DecorationLoanFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DecorationLoanAppointment extends BaseAppointer<DecorationLoanFragment>{
    public DecorationLoanAppointment(DecorationLoanFragment view) {
        super(view);
    }

    public void addZhuangxiu(String name, String phoneNum, String description) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("real_name", name);
        param.put("mobile", phoneNum);
        param.put("context", description);
        // The three fields are merged with a fresh CommonReq by Datas.getObjectToMapRetrofit
        // before sending, and enqueue returns at once, so the outcome arrives only through the
        // callback below.
        ServiceUtil.createService(APIService.class).addZhuangxiu(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                // Only the HTTP status is checked, and the body is never read. A successful status
                // goes straight to respAddZhuangxiu, while any other status shows the status
                // message as a toast.
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respAddZhuangxiu();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // Network or conversion errors end up here, and the throwable's message becomes
                // the toast text.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
