/*
 * Sends a new password for a phone number and tells the fragment when the server accepts it.
 * findPassword fills a LoginReq with the device id, channel, version and signature from
 * CommonParam, the phone, the Base64-encoded password and type "1". It flattens that request with
 * Datas.getObjectToMap and queues it. The callback checks only the HTTP status and never reads the
 * body.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.util.Base64;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CommonParam;
import com.telvivo.qunyanzhujia.fragment.LoginFindPasswordFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.LoginReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码
 */
public class LoginFindPasswordAppointment extends BaseAppointer<LoginFindPasswordFragment> {

    public LoginFindPasswordAppointment(LoginFindPasswordFragment view) {
        super(view);
    }
    /**
     * 找回密码
     * @param phone
     */
    public void findPassword(String phone, String password) {
        view.showProgress();

        //请求参数
        LoginReq loginReq = new LoginReq();

        // These four device fields are filled the same way requestLogin fills them.
        loginReq.setDevice_id(CommonParam.getDeviceId());
        loginReq.setChannel(CommonParam.getChannel());
        loginReq.setVersion(CommonParam.getVersion());
        loginReq.setSignature(CommonParam.getSignature());

        loginReq.setPhone(phone);
        // password.getBytes() uses the platform default charset. Base64.DEFAULT adds a line break
        // to its output, and requestLogin encodes passwords the same way, so both requests carry
        // the same form.
        loginReq.setPassword(Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        // type "1" is the same value requestLogin sends.
        loginReq.setType("1");

        ServiceUtil.createService(APIService.class).findPassword(Datas.getObjectToMap(loginReq)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if(!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Success here means only a 2xx status, and respFindPassword gets no data.
                view.respFindPassword();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // A transport failure shows the throwable's message as a toast.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
