/*
 * Presenter for the order push screen, with two independent calls. checkDemand sends a phone
 * number to its endpoint, and app_address loads the province address list. Both show progress,
 * send through the APIService proxy, and dismiss progress in every callback. Each then reports to
 * PushOrderFragment with either a toast or a resp* call.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.fragment.PushOrderFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CheckDemandReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushOrderAppointment extends BaseAppointer<PushOrderFragment> {
    public PushOrderAppointment(PushOrderFragment view) {
        super(view);
    }

    /**
     * The phone is set through setB_recomend_phone with no format check here. Success carries no
     * data, only the call to respCheckDemand.
     */
    public void checkDemand(String phone) {
        view.showProgress();
        CheckDemandReq req = new CheckDemandReq();
        req.setB_recomend_phone(phone);
        ServiceUtil.createService(APIService.class).checkDemand(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respCheckDemand();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void app_address() {
        view.showProgress();
        CommonReq req = new CommonReq();
        // No extra parameters are supplied: null takes the place of the map that other calls pass
        // to getObjectToMapRetrofit.
        ServiceUtil.createService(APIService.class).app_address(Datas.getObjectToMapRetrofit(req, null)).enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The province list goes to respListData, the same hook name the other presenters
                // use for their main list.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
