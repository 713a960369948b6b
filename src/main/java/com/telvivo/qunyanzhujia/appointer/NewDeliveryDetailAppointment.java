/*
 * Presenter for the delivery-detail screen, keyed by a jiaofuId string that each request puts into
 * its parameter map. getDeliverOrderInfo loads the order details, getZhibao loads the ZhiBaoInfo,
 * and isOk posts the jiaofuId with a workStageId and then returns the caller's Stage object to the
 * view. All three show progress before sending and dismiss it in both callbacks. Their error
 * handling differs, so a change to one is not mirrored in the others.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.entity.Stage;
import com.telvivo.qunyanzhujia.entity.ZhiBaoInfo;
import com.telvivo.qunyanzhujia.fragment.NewDeliveryDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewDeliveryDetailAppointment extends BaseAppointer<NewDeliveryDetailFragment> {
    public NewDeliveryDetailAppointment(NewDeliveryDetailFragment view) {
        super(view);
    }
    /**
     * Both callbacks first hide all state views. A transport failure then shows the no-data view
     * plus a toast, while an HTTP error shows only a toast and leaves the area hidden.
     */
    public void getDeliverOrderInfo(String jiaofuId) {
        view.showProgress();

        Map<String,Object>map=new HashMap<>();
        map.put("jiaofuId",jiaofuId);
        ServiceUtil.createService(APIService.class).newTurnoverInfo(map).enqueue(new Callback<ApiResponseBody<NewDeliverOrderInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<NewDeliverOrderInfoBean>> call, Response<ApiResponseBody<NewDeliverOrderInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.resSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<NewDeliverOrderInfoBean>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
    /**
     * Failures are silent here. Neither a non-2xx status nor a transport error shows a toast or
     * the no-data view; the state views are hidden and progress dismissed. Only a 2xx response
     * reaches resZhibaoSuccess.
     */
    public void getZhibao(String jiaofuId) {
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("jiaofuId",jiaofuId);
        ServiceUtil.createService(APIService.class).newZhiBaoInfo(map).enqueue(new Callback<ApiResponseBody<ZhiBaoInfo>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ZhiBaoInfo>> call, Response<ApiResponseBody<ZhiBaoInfo>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    return;
                }
                view.resZhibaoSuccess(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ZhiBaoInfo>> call, Throwable t) {
                view.inVisibleAll();
                view.dismissProgress();
            }
        });
    }
    /**
     * The bean is not sent. The callback captures it and hands it back unchanged through resIsOk,
     * so the view knows which stage the call was for. The server's String result is ignored.
     */
    public void isOk(String jiaofuId, long workStageId, Stage bean) {
        view.showProgress();
        Map<String,Object>map=new HashMap<>();
        map.put("jiaofuId",jiaofuId);
        // The primitive long is autoboxed to a Long when it is stored in the Object-valued map.
        map.put("workStageId",workStageId);
        ServiceUtil.createService(APIService.class).IsAddStageAmount(map).enqueue(new Callback<ApiResponseBody<String>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.resIsOk(bean);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
