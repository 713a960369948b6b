/*
 * Sends a login password change for the fragment this was built with. Both passwords are
 * Base64-encoded and put into a map, which goes with a CommonReq through getObjectToMapRetrofit to
 * the editPassword call of APIService. The reply arrives asynchronously. Each path first dismisses
 * the progress shown at the start, then either toasts a message or calls respEditPassword.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.LoginPasswordModifyFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 修改登录密码
 */

public class LoginPasswordModifyAppointment extends BaseAppointer<LoginPasswordModifyFragment> {

    public LoginPasswordModifyAppointment(LoginPasswordModifyFragment view) {
        super(view);
    }

    //修改登录密码
    public void editPassword(String oldPassword, String newPassword) {
        // Both arguments must be non-null, since getBytes is called on each.
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // Base64.DEFAULT wraps long output and ends it with a newline, so "abc" is sent as
        // "YWJj\n". The server receives that exact text.
        params.put("old_pass", Base64.encodeToString(oldPassword.getBytes(), Base64.DEFAULT));
        params.put("new_pass", Base64.encodeToString(newPassword.getBytes(), Base64.DEFAULT));
        ServiceUtil.createService(APIService.class).editPassword(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        // isSuccessful is false for any HTTP status outside 200-299. In that case
                        // the HTTP reason phrase is toasted and respEditPassword is skipped.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respEditPassword();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
