/*
 * Handles the SMS step of password recovery: sending a verification code to a phone and checking
 * the code the user enters. Each method builds its own request object, flattens it with
 * Datas.getObjectToMap and queues the call. On a 2xx status the fragment gets respVerification or
 * respCheckSendCode, and any other outcome shows a toast. checkSendCode only checks a code the
 * server sent after sendMobile, but nothing in this class enforces that order.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.LoginForgetPasswordFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CheckSendCodeReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码
 */
public class LoginForgetPasswordAppointment extends BaseAppointer<LoginForgetPasswordFragment> {

    public LoginForgetPasswordAppointment(LoginForgetPasswordFragment view) {
        super(view);
    }

    /**
     * 发送短信验证码
     * @param username
     */
    public void sendMobile(String username, String type) {
        // Progress is shown here and dismissed as the first step of both callback branches.
        view.showProgress();

        SendMobileReq sendMobileReq = new SendMobileReq();
        // The number goes into the phone field of SendMobileReq, while checkSendCode sends it as
        // mobile, so the two request types use different key names.
        sendMobileReq.setPhone(username);
        // type is passed through exactly as the caller supplies it.
        sendMobileReq.setType(type);

        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(sendMobileReq)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if(!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only the HTTP status is checked; the body is not read before respVerification.
                view.respVerification();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 验证短信验证码
     * @param mobile
     * @param mobile_verify
     */
    public void checkSendCode(String mobile, String mobile_verify) {
        view.showProgress();

        CheckSendCodeReq checkSendCodeReq = new CheckSendCodeReq();
        // The same number used in sendMobile is sent here as mobile, together with the code the
        // user entered as mobile_verify.
        checkSendCodeReq.setMobile(mobile);
        checkSendCodeReq.setMobile_verify(mobile_verify);

        ServiceUtil.createService(APIService.class).checkSendCode(Datas.getObjectToMap(checkSendCodeReq)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if(!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // A 2xx status counts as the code being accepted; no body field is checked.
                view.respCheckSendCode();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // A transport failure shows the throwable's message, and the fragment gets no
                // check result.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

}
