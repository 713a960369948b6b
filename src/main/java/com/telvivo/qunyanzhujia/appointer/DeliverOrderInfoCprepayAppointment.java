/*
 * Loads one delivery-order record for a DeliverOrderInfoCprepayFragment by sending its id to the
 * newTurnoverInfo endpoint. The fragment is shown loading, and every callback first hides all
 * content states and dismisses progress. A successful status hands the result object to
 * resSuccess. An unsuccessful status only toasts the status message, and a transport failure also
 * shows the no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.fragment.DeliverOrderInfoCprepayFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliverOrderInfoCprepayAppointment extends BaseAppointer<DeliverOrderInfoCprepayFragment> {
    public DeliverOrderInfoCprepayAppointment(DeliverOrderInfoCprepayFragment view) {
        super(view);
    }

    public void getDeliverOrderInfo(String taskId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // The caller's taskId is sent under the key jiaofuId in a plain map. It is not merged with
        // CommonReq as the other requests here are.
        map.put("jiaofuId", taskId);
        ServiceUtil.createService(APIService.class).newTurnoverInfo(map).enqueue(new Callback<ApiResponseBody<NewDeliverOrderInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<NewDeliverOrderInfoBean>> call, Response<ApiResponseBody<NewDeliverOrderInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.resSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<NewDeliverOrderInfoBean>> call, Throwable t) {
                // After an exception the no-data state is set after inVisibleAll, whereas an
                // unsuccessful HTTP status leaves every state hidden.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
