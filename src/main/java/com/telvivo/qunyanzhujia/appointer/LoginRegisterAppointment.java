/*
 * Drives registration and SMS code sending for the register fragment. Both methods fill a request
 * object, turn it into a map with Datas.getObjectToMap, and enqueue the matching APIService call.
 * Only the password is Base64-encoded; the phone, SMS code and referral code are sent as given.
 * Each callback dismisses the progress shown at the start before reporting success or an error.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.LoginRegisterFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.LoginRegisterReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 注册
 */

public class LoginRegisterAppointment extends BaseAppointer<LoginRegisterFragment> {
    public LoginRegisterAppointment(LoginRegisterFragment view) {
        super(view);
    }

    //注册
    public void requestRegister(String phone, String password, String mobileVerify, String code) {
        // The password must be non-null because getBytes is called on it. The other fields are
        // copied into the request without checks.
        view.showProgress();
        LoginRegisterReq req = new LoginRegisterReq();
        req.setMobile(phone);
        // The encoding matches the password change: with Base64.DEFAULT, "abc" becomes "YWJj\n",
        // trailing newline included.
        req.setPassword(Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        req.setMobile_verify(mobileVerify);
        req.setCode(code);//推荐码
        ServiceUtil.createService(APIService.class).register(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        // A non-2xx status toasts the HTTP reason phrase and never reaches
                        // respRegisterSuccess.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respRegisterSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    //发送短信验证码
    public void sendMobile(String phone, String type) {
        // phone and type are forwarded as given, and no value of type is checked here.
        view.showProgress();
        SendMobileReq req = new SendMobileReq();
        req.setPhone(phone);
        req.setType(type);
        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // Only a 2xx reply reaches respVerification. Transport or conversion
                        // errors go to onFailure and toast the exception message instead.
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
