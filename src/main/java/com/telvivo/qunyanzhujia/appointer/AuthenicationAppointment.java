/*
 * Drives the authentication screen: it fetches the user's authentication info, submits a real-name
 * check with a name and an ID number, and masks both values for display. Each request shows the
 * fragment's progress indicator before enqueuing, and each callback dismisses it before doing
 * anything else. Results and errors go back only through methods on the inherited view field. The
 * two formatting helpers depend on no request and can be called at any time.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AuthenticationBean;
import com.telvivo.qunyanzhujia.fragment.AuthenticationFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 认证
 */
public class AuthenicationAppointment extends BaseAppointer<AuthenticationFragment>{
    /**
     * Hands the fragment to BaseAppointer, which exposes it as the view field that every callback
     * below writes to.
     */
    public AuthenicationAppointment(AuthenticationFragment view) {
        super(view);
    }

    //认证信息
    public void getAuthenticationInfo (){
        view.showProgress();
        // This call adds no parameters of its own; only a fresh CommonReq and this empty map go to
        // Datas.getObjectToMapRetrofit.
        Map<String ,Object> params = new HashMap<>();
        ServiceUtil.createService(APIService.class).getAuthenticationInfo(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody<AuthenticationBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<AuthenticationBean>> call, Response<ApiResponseBody<AuthenticationBean>> response) {
                        view.dismissProgress();
                        // isSuccessful is true only for HTTP 2xx codes; any other status shows its
                        // message and leaves the content visibility as it was.
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // Content is made visible before the data is bound; on a network failure
                        // it is hidden instead.
                        view.setViewVisiable(true);
                        view.setViewData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<AuthenticationBean>> call, Throwable t) {
                        view.dismissProgress();
                        view.setViewVisiable(false);
                        view.showToast(t.getMessage());
                    }
                });
    }
    //去认证 实名认证
    public void toAuthenticationRealName(String name, String card){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        // The keys "name" and "card" carry the values passed in unchanged; neither is checked for
        // empty or null here.
        params.put("name",name);
        params.put("card",card);
        ServiceUtil.createService(APIService.class).idCardCheck_cashout(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // Any 2xx reply counts as success here; the body is not read.
                        view.authenticationSuccess();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
    //姓名格式化
    public String nameFormat(String name){
        // Replaces only the first character with an asterisk: "Alice" gives "*lice", and a
        // one-character name gives "*".
        if (!TextUtils.isEmpty(name)){
            return "*" +name.substring(1);
        }
        // Null or empty input gives three asterisks.
        return "***";
    }
    //身份证格式化
    public String idCardFormat(String idCard){
        if (!TextUtils.isEmpty(idCard)){
            // Keeps the first and last character with 16 asterisks between them, so an
            // 18-character number keeps its length: "123456789012345678" gives
            // "1****************8". A one-character input repeats that character at both ends.
            return idCard.substring(0,1) + "****************" + idCard.substring(idCard.length()-1);
        }
        // Null or empty input gives 18 asterisks, the same length as the masked 18-character form.
        return "******************";
    }
}
