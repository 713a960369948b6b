/*
 * Handles phone binding for BondPhoneFragment: sendMobile requests a verification code and
 * appBindPhone submits the binding along with a code. The two requests do not depend on each other
 * in this class. Each shows progress before enqueuing and dismisses it first in both callbacks,
 * then reports success through respVerification or resSuccess and errors through toasts. Only the
 * binding request goes through CommonReq; the code request is built from a SendMobileReq alone.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.BondPhoneFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号
 */
public class BondPhoneAppointment extends BaseAppointer<BondPhoneFragment>{
    public BondPhoneAppointment(BondPhoneFragment view) {
        super(view);
    }

    /**
     * password must be non-null, since getBytes is called on it before the request is built.
     */
    public void appBindPhone(int userId ,int isExistence,String mobile,String password,String mobileVerify,String code){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        // The request keys are snake_case (user_id, is_existence, mobile_verify), while the Java
        // parameters are camelCase.
        params.put("user_id",userId);
        params.put("is_existence",isExistence);
        params.put("mobile",mobile);
        // The password bytes come from the platform default charset, and Base64.DEFAULT output
        // ends with a line break, which is sent as part of the value.
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        params.put("mobile_verify",mobileVerify);
        params.put("code",code);
        ServiceUtil.createService(APIService.class).appBindPhone(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (! response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.resSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
    //发送验证码
    public void sendMobile(String phone ,String type){
        view.showProgress();
        SendMobileReq req = new SendMobileReq();
        req.setPhone(phone);
        req.setType(type);
        // Datas.getObjectToMap is used here instead of getObjectToMapRetrofit, and no CommonReq is
        // included, so only phone and type come from this method.
        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // Any 2xx reply is reported as the code having been sent; the body is not
                        // read.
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
