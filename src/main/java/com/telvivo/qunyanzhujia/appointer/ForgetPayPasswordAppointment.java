/*
 * Handles the forgotten pay password flow for the logged-in user. sendMobile asks for a
 * verification code for the stored phone number, and setPayPass submits a code together with a new
 * pay password. Nothing in this class requires sendMobile to run before setPayPass. Both calls
 * dismiss progress first, then show a toast on a non-2xx status or a transport failure, and
 * otherwise notify the fragment.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.fragment.ForgetPayPasswordFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPayPasswordAppointment extends BaseAppointer<ForgetPayPasswordFragment> {
    public ForgetPayPasswordAppointment(ForgetPayPasswordFragment view) {
        super(view);
    }

    public void sendMobile(){
        view.showProgress();
        SendMobileReq req=new SendMobileReq();
        // The phone number comes from the cached user info at call time, not from input, and type
        // is sent as the string "2".
        req.setPhone(AccountUtil.getInstance().getUserInfo().getTelphone());
        req.setType("2");
        ServiceUtil.createService(APIService.class)
                .sendMobile(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // Only a 2xx reply reaches respVerification; the body is not inspected.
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
     * newPayPass must be non-null because getBytes is called on it directly, while mobileVerify is
     * sent exactly as given.
     */
    public void setPayPass(String mobileVerify,String newPayPass){
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("mobile_verify",mobileVerify);
        // The new password goes out Base64-encoded from its default-charset bytes, and with
        // Base64.DEFAULT the encoded text ends in a newline.
        map.put("pay_pass_new",Base64.encodeToString(newPayPass.getBytes(),Base64.DEFAULT));
        // Unlike sendMobile, this request passes a fresh CommonReq together with the map to
        // Datas.getObjectToMapRetrofit.
        ServiceUtil.createService(APIService.class)
                .setPayPass(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.respSetPayPass();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
