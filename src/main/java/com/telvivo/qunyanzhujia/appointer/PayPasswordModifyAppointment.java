/*
 * Changes the payment password by sending the old and new passwords, each Base64 encoded, to the
 * checkPayPass endpoint, then tells the PayPasswordModifyFragment when the call succeeds. Progress
 * is shown before the call and dismissed in both callbacks, and failures are shown as toasts.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.PayPasswordModifyFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPasswordModifyAppointment extends BaseAppointer<PayPasswordModifyFragment> {

    public PayPasswordModifyAppointment(PayPasswordModifyFragment view) {
        super(view);
    }

    public void checkPayPass(String oldPassword, String password) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // Both passwords must be non-null; each is encoded with Base64.DEFAULT, which appends a
        // trailing newline.
        map.put("pay_pass", Base64.encodeToString(oldPassword.getBytes(), Base64.DEFAULT));
        map.put("pay_pass_new", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));

        // This is the same endpoint PayAppointment uses for a plain password check; here the extra
        // "pay_pass_new" key is included.
        Call<ApiResponseBody<String>> call = ServiceUtil.createService(APIService.class)
                .checkPayPass(
                        Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The server's string result is not passed on; any 2xx response only calls
                // respCheckPayPass.
                view.respCheckPayPass();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
