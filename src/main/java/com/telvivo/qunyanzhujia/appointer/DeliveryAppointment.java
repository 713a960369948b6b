/*
 * Fetches one page of the turnover list for a DeliveryFragment. turnoverList merges the page
 * number and the haveOldData flag with CommonReq and sends them to newTurnoverList. On success the
 * list from the response's result goes to respListData. Otherwise a toast shows the status message
 * or the failure's message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.TurnoverListBean;
import com.telvivo.qunyanzhujia.fragment.DeliveryFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryAppointment extends BaseAppointer<DeliveryFragment> {
    public DeliveryAppointment(DeliveryFragment view) {
        super(view);
    }

    /**
     * This method never calls showProgress, yet both callbacks call dismissProgress. Both
     * haveOldData and page are sent to the server unchanged.
     */
    public void turnoverList(int page, boolean haveOldData) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("haveOldData", haveOldData);
        ServiceUtil.createService(APIService.class).newTurnoverList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<TurnoverListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<TurnoverListBean>>> call, Response<ApiResponseBody<List<TurnoverListBean>>> response) {
                // inVisibleAll runs before the status check, so an unsuccessful status also clears
                // the content states.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<TurnoverListBean>>> call, Throwable t) {
                // A transport failure leaves the content states as they were, unlike the response
                // path, and does not show a no-data state.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
