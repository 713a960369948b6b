/*
 * Handles the booking-order fragment's network requests. Each public method shows the fragment's
 * progress indicator, builds a request and enqueues one asynchronous Retrofit call through
 * ServiceUtil.createService(APIService.class). Each callback first dismisses the indicator. On an
 * HTTP-successful response it passes the body's result, or just a signal, to a matching resp*
 * method on the fragment; otherwise it shows a toast with the HTTP message or the failure's
 * message. The methods share no state beyond the inherited view and can be called in any order, so
 * results reach the fragment as the server answers, not in call order.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.BookingOrderBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.BookingOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.DemandTypeListReq;
import com.telvivo.qunyanzhujia.request.LabelListReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields of its own, so each method is independent and several calls can be in flight at
 * once, each with its own anonymous callback.
 */
public class BookingOrderAppointment extends BaseAppointer<BookingOrderFragment> {


    /**
     * Hands the fragment to BaseAppointer, which supplies the view field that every callback below
     * reports through.
     */
    public BookingOrderAppointment(BookingOrderFragment view) {
        super(view);
    }

    /**
     * Loads labels with an empty LabelListReq converted by Datas.getObjectToMap, and delivers the
     * resulting list to respLabelList.
     */
    public void labelList() {
        view.showProgress();
        LabelListReq req = new LabelListReq();
        ServiceUtil.createService(APIService.class).labelList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<LabelBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<LabelBean>>> call, Response<ApiResponseBody<List<LabelBean>>> response) {
                // Progress is dismissed before the status check, so the indicator closes on HTTP
                // success and HTTP error alike.
                view.dismissProgress();
                // isSuccessful is true only for HTTP 2xx codes; the body is not inspected here
                // beyond reading its result.
                if (response.isSuccessful()) {
                    view.respLabelList(response.body().getResult());
                } else {
                    // For a non-2xx status the toast shows the HTTP reason phrase, e.g. "Not
                    // Found" for a 404, rather than anything from the body.
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<LabelBean>>> call, Throwable t) {
                // Retrofit calls onFailure for transport or conversion problems such as no
                // network, so the toast shows the exception message instead of an HTTP message.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Same flow as labelList, but the request is a DemandTypeListReq and the list goes to
     * respDemand.
     */
    public void demandTypeList() {
        view.showProgress();
        DemandTypeListReq req = new DemandTypeListReq();
        ServiceUtil.createService(APIService.class).demandTypeList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<DemandTypeBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandTypeBean>>> call, Response<ApiResponseBody<List<DemandTypeBean>>> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respDemand(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandTypeBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * 获取省市区
     */
    public void app_address() {
        view.showProgress();
        CommonReq req = new CommonReq();
        // Unlike the two lists above, this request goes through Datas.getObjectToMapRetrofit with
        // a null extra map, and the province list is delivered to respListData.
        ServiceUtil.createService(APIService.class).app_address(Datas.getObjectToMapRetrofit(req, null)).enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respListData(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sends a SendMobileReq for the phone number held in AccountUtil's stored user info; on
     * success nothing is read from the body and only respVerification is called.
     */
    public void sendMobile() {
        view.showProgress();
        SendMobileReq req = new SendMobileReq();
        req.setPhone(AccountUtil.getInstance().getUserInfo().getTelphone());
        // The type is fixed at "1" here, so callers of this method cannot choose another value.
        req.setType("1");
        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respVerification();
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 音频上传token
     */
    public void uploadAudioToken() {
        // Sends an empty UploadImgTokenReq and passes the returned UploadTokenBean to
        // respUploadAudioToken.
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadAudioToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respUploadAudioToken(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 预约商家  找工人
     */
    public void appointDemand(BookingOrderBean bean) {
        // Copies fifteen fields of the bean into a map under snake_case keys; each key is added
        // whatever its value, since HashMap accepts null values.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("pro_id", bean.getPro_id());
        map.put("city_id", bean.getCity_id());
        map.put("area_id", bean.getArea_id());
        map.put("area", bean.getArea());
        map.put("address_pca", bean.getAddress_pca());
        map.put("community_name", bean.getCommunity_name());
        map.put("type_id", bean.getType_id());
        map.put("demand_context", bean.getDemand_context());
        map.put("demand_voice", bean.getDemand_voice());
        map.put("role_id", bean.getRole_id());
        map.put("mobile_code", bean.getMobile_code());
        map.put("manner", bean.getManner());
        map.put("house_model", bean.getHouse_model());
        map.put("renovation_time", bean.getRenovation_time());
        map.put("budget", bean.getBudget());
        // The empty CommonReq and the field map are passed together to
        // Datas.getObjectToMapRetrofit, whose result is the single map the appointDemand endpoint
        // receives.
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).appointDemand(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    // Success carries no data back, so the fragment only learns that the server
                    // answered with a 2xx status.
                    view.respAppointDemand();
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
