/*
 * Runs the network requests for the service-editing screen and returns their results to
 * ServiceModifyFragment. Each public method first shows the progress indicator. It then builds
 * request parameters from a new CommonReq plus any extra fields and enqueues an asynchronous
 * Retrofit call. In the callback it dismisses progress and then either shows a toast or calls the
 * matching resp method on the view. The methods share no state other than the view the base class
 * holds, so they can be called in any order and may be in flight at the same time.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.GetUserInfoBean;
import com.telvivo.qunyanzhujia.fragment.ServiceModifyFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceModifyAppointment extends BaseAppointer<ServiceModifyFragment> {

    public ServiceModifyAppointment(ServiceModifyFragment view) {
        super(view);
    }

    /**
     * Requests the current user's info with no extra fields. Both the success path and the failure
     * path call inVisibleAll, so the fragment's content is hidden again before the result or the
     * error is shown.
     */
    public void getUserInfo() {
        view.showProgress();

        CommonReq req = new CommonReq();

        Call<ApiResponseBody<GetUserInfoBean>> call = ServiceUtil.createService(APIService.class).getUserInfo(Datas.getObjectToMapRetrofit(req, null));
        call.enqueue(new Callback<ApiResponseBody<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GetUserInfoBean>> call, Response<ApiResponseBody<GetUserInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();

                // isSuccessful only checks that the HTTP status is in the 200–299 range. A 2xx
                // reply reaches respGetUserInfo whatever its body carries; any other status shows
                // the HTTP reason phrase as a toast.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respGetUserInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GetUserInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends the service prices, the region ids and two integer flags in one request. The strings
     * are forwarded unchanged and HashMap accepts nulls, so empty or null values reach the
     * parameter builder as given. For example, isQuestion=1 and isAppoint=0 are stored as Integer
     * values 1 and 0.
     */
    public void editAppointAndQuestion(String questionPrice, String appointPrice, String sitPrice, String proId, String cityId, String areaId, int isQuestion, int isAppoint) {
        view.showProgress();

        // These keys are the field names the server receives. Changing any spelling, including
        // "apponit_price", changes what is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("question_price", questionPrice);
        map.put("apponit_price", appointPrice);
        map.put("sit_price", sitPrice);
        map.put("pro_id", proId);
        map.put("city_id", cityId);
        map.put("area_id", areaId);
        map.put("is_question", isQuestion);
        map.put("is_appoint", isAppoint);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).editAppointAndQuestion(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.inVisibleAll();
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // respEdit carries no data. A 2xx reply only signals that the edit went through.
                view.respEdit();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * type is sent as the only extra field. Unlike getUserInfo and editAppointAndQuestion, neither
     * callback calls inVisibleAll, so the screen's visibility is left as it was.
     */
    public void cancelApplication(int type) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);

        Call<ApiResponseBody> call = ServiceUtil.createService(APIService.class).cancelApplication(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();

                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCancel();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Loads the address list with no extra fields. On a 2xx reply the whole
     * List<AddressProvinceBean> is passed to respListAddressData.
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
