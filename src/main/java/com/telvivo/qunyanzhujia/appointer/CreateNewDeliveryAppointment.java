/*
 * Loads the choices for the new-delivery screen with two asynchronous Retrofit calls, one for the
 * address list and one for demand types, and reports each result to the CreateNewDeliveryFragment
 * view. Both methods follow the same steps: show progress, build a parameter map, enqueue the
 * request, then dismiss progress in either callback before showing a toast or handing the result
 * to the view. The methods keep no state of their own; they share only the inherited view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.fragment.CreateNewDeliveryFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.DemandTypeListReq;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewDeliveryAppointment extends BaseAppointer<CreateNewDeliveryFragment> {

    public CreateNewDeliveryAppointment(CreateNewDeliveryFragment view) {
        super(view);
    }


    /**
     * Builds the request map from a new CommonReq with null as the extra map, so only the
     * CommonReq fields are sent. The address list goes to respListData.
     */
    public void app_address() {
        view.showProgress();
        CommonReq commonReq = new CommonReq();
        Map<String, Object> map = Datas.getObjectToMapRetrofit(commonReq, null);

        ServiceUtil.createService(APIService.class).app_address(map).enqueue(new Callback<ApiResponseBody<List<AddressProvinceBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Response<ApiResponseBody<List<AddressProvinceBean>>> response) {
                // Progress is dismissed before the status check, so the spinner closes on every
                // outcome.
                view.dismissProgress();
                // isSuccessful is true only for HTTP 2xx codes. Any other status shows the HTTP
                // reason phrase as a toast and returns before the view gets data.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<AddressProvinceBean>>> call, Throwable t) {
                // Reached when the request could not be sent or its reply could not be read. The
                // exception message is shown as a toast.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }



    public void demandTypeList() {
        view.showProgress();
        DemandTypeListReq req = new DemandTypeListReq();

        // Unlike app_address, the parameters come from the one-argument Datas.getObjectToMap on a
        // DemandTypeListReq, and the list is delivered to respDemand.
        ServiceUtil.createService(APIService.class).demandTypeList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<DemandTypeBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandTypeBean>>> call, Response<ApiResponseBody<List<DemandTypeBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respDemand(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandTypeBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });


    }



}
