/*
 * Requests one page of records through newPayCostList and hands the resulting list to
 * ConsumeRecordFragment. moneyList shows progress and sends page and pageSize. The callback first
 * clears the fragment's visible states and hides progress, then either toasts the HTTP status
 * message or passes the body's result list on.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.fragment.ConsumeRecordFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsumeRecordAppointment extends BaseAppointer<ConsumeRecordFragment> {


    public ConsumeRecordAppointment(ConsumeRecordFragment view) {
        super(view);
    }


    //我的消费记录
    public void moneyList(int page, int pageSize){
        view.showProgress();
        Map map = new HashMap();
        map.put("page", page);
        map.put("pageSize", pageSize);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<MoneyListBean>>> responseCall = service.newPayCostList(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        responseCall.enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                // inVisibleAll runs before the status check, so the error branch and the success
                // branch both start from the same cleared view state.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // getResult is read directly from the body, and the list is handed to respListData
                // unchanged, including when it is empty.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                view.inVisibleAll();
                // Only a transport failure shows the no-data state; an HTTP error reply leaves the
                // view cleared and just toasts the status message.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }


}
