/*
 * Handles the settings screen's server calls: an upload token, centre info, profile edits, openId
 * binding, the is_open_sm toggle, logout and the address list. Each method builds parameters,
 * enqueues a Retrofit call and reports back to SettingFragment through a resp method or a toast.
 * Every method except openCloseSm shows the progress indicator before the call and dismisses it in
 * both callback paths. The calls are independent and asynchronous, so their callbacks arrive in
 * the order the requests complete, not the order they were made.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.SettingFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingAppointment extends BaseAppointer<SettingFragment> {

    public SettingAppointment(SettingFragment view) {
        super(view);
    }

    /**
     * Builds parameters with getObjectToMap from an UploadImgTokenReq instead of pairing a
     * CommonReq with an extra map. On a 2xx reply the token result goes to respUploadImageToken.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();

        Call<ApiResponseBody<UploadTokenBean>> call = ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();

                // A non-2xx status toasts the HTTP reason phrase and skips the resp call, so the
                // fragment receives no token.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respUploadImageToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Uses the same single-object parameter builder as uploadImgToken, here with a CenterInfoReq.
     * The decoded CenterInfoBean is handed to respCenterInfo.
     */
    public void centerInfo() {
        view.showProgress();
        CenterInfoReq req = new CenterInfoReq();

        Call<ApiResponseBody<CenterInfoBean>> call = ServiceUtil.createService(APIService.class).centerInfo(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respCenterInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * type decides which fields are sent, and it must not be null because equals is called on it.
     * city and area are read only for "provinceCityArea". Any other type leaves the map empty, and
     * the request is still sent with only the CommonReq parameters.
     */
    public void editInfo(String type, String result, String city, String area) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        if (type.equals("nickName")) {
            map.put("nick_name", result);
        } else if (type.equals("provinceCityArea")) {
            map.put("pro_id", result);
            map.put("city_id", city);
            map.put("area_id", area);
        } else if (type.equals("address")) {
            map.put("address", result);
        } else if (type.equals("head")) {
            // For "head", result is sent as head_img. If it comes from an upload that used the
            // token from uploadImgToken, that upload has to finish before this call.
            map.put("head_img", result);
        }

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).editInfo(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Success shows a fixed toast and calls no resp method, so the fragment learns
                // nothing more about the saved value.
                view.showToast("修改成功！");
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The id is sent under the key "openId". Success is reported through respUnbindOpenId; this
     * method does not call any other resp method.
     */
    public void bindOpenId(String openId) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("openId", openId);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).bindOpenId(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respUnbindOpenId();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * No progress indicator is shown or dismissed here. The integer is sent unchanged, and only a
     * 2xx reply triggers respOpenCloseSm.
     */
    public void openCloseSm(int is_open_sm) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_sm", is_open_sm);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).openCloseSm(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respOpenCloseSm();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Passes null as the extra map, so the request carries only the CommonReq parameters.
     * respLoginOut is called only after a 2xx reply.
     */
    public void appLogout() {
        view.showProgress();

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).appLogout(Datas.getObjectToMapRetrofit(new CommonReq(), null));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respLoginOut();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Loads the same address list as the service-editing screen and hands it to
     * respListAddressData.
     */
    public void app_address() {
        view.showProgress();

        CommonReq req = new CommonReq();

        Call<ApiResponseBody<List<AddressProvinceBean>>> call = ServiceUtil.createService(APIService.class).app_address(Datas.getObjectToMapRetrofit(req, null));
        call.enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListAddressData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
