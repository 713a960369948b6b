/*
 * Handles three sign-in calls for the login fragment: phone and password login, binding a WeChat
 * open id, and WeChat login by app open id. Password login builds a LoginReq the same way password
 * recovery does, with CommonParam device data and a Base64 password. The WeChat calls each merge a
 * one-key map into a CommonReq. Both login calls end in respUserInfo with the UserInfoBean result,
 * but a transport failure in WeChat login goes to respWeixinRegister instead of a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CommonParam;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.fragment.LoginLoginFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.LoginReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginLoginAppointment extends BaseAppointer<LoginLoginFragment> {

    public LoginLoginAppointment(LoginLoginFragment view) {
        super(view);
    }

    /**
     * 账号密码登录
     * @param phone
     * @param password
     */
    public void requestLogin(String phone, String password) {
        // Progress shown here is dismissed first in every callback branch of this method.
        view.showProgress();

        //请求参数
        LoginReq loginReq = new LoginReq();

        // The device id, channel, version and signature come from CommonParam, the same four
        // fields findPassword sends.
        loginReq.setDevice_id(CommonParam.getDeviceId());
        loginReq.setChannel(CommonParam.getChannel());
        loginReq.setVersion(CommonParam.getVersion());
        loginReq.setSignature(CommonParam.getSignature());

        loginReq.setPhone(phone);
        // The password is encoded with Base64.DEFAULT and the default charset, as in findPassword,
        // so a password set there reaches the server in the same form here.
        loginReq.setPassword(Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        loginReq.setType("1");

        // The call expects a UserInfoBean inside ApiResponseBody, unlike the reset and SMS calls,
        // which use a bare ApiResponseBody.
        ServiceUtil.createService(APIService.class).login(Datas.getObjectToMap(loginReq)).enqueue(new Callback<ApiResponseBody<UserInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UserInfoBean>> call, Response<ApiResponseBody<UserInfoBean>> response) {
                view.dismissProgress();
                if(!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The UserInfoBean result is handed straight to respUserInfo, and nothing is
                // stored in this class.
                view.respUserInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UserInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    //绑定微信key
    public void bindOpenId(final String openId){
        view.showProgress();

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("openId", openId);

        ServiceUtil.createService(APIService.class).bindOpenId(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // On success the fragment gets back the id the caller passed in, not
                        // anything read from the response body.
                        view.respBindOpenId(openId);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        // A failed bind shows only a toast, and respBindOpenId is not called.
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    //微信登录接口
    public void appWeixinLogin(String appOpenId){
        view.showProgress();

        Map<String, Object> requestParam = new HashMap<>();
        // This key is spelled appOpenid with a lower-case i, unlike openId in bindOpenId; the two
        // maps use different names.
        requestParam.put("appOpenid", appOpenId);

        ServiceUtil.createService(APIService.class).appweixin_login(Datas.getObjectToMapRetrofit(new CommonReq(), requestParam))
                .enqueue(new Callback<ApiResponseBody<UserInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<UserInfoBean>> call, Response<ApiResponseBody<UserInfoBean>> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // A successful WeChat login goes to the same respUserInfo handler as
                        // password login, so the fragment handles both alike.
                        view.respUserInfo(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UserInfoBean>> call, Throwable t) {
                        view.dismissProgress();

                        // A transport failure goes to respWeixinRegister with the throwable's
                        // message instead of a toast, while an HTTP error status above still shows
                        // a toast.
                        view.respWeixinRegister(t.getMessage());
                    }
                });
    }
}
