/*
 * Loads pages of repair messages for the repair message fragment through turnoverRepairNewList,
 * sending only the page number with a CommonReq. Progress is shown first and dismissed in both
 * callbacks. Every reply hides all state views. A 2xx reply passes its list to respListData, and a
 * failure shows the no-data view with the exception message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.TurnoverRepairNewListBean;
import com.telvivo.qunyanzhujia.fragment.MessageRepairFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 消息维修消息
 */

public class MessageRepairAppointment extends BaseAppointer<MessageRepairFragment> {

    public MessageRepairAppointment(MessageRepairFragment view) {
        super(view);
    }

    //接口名：维修消息列表
    public void turnoverRepairNewList(int page) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // No pageSize is sent, so page length is left to the server; page is not range-checked
        // here.
        params.put("page", page);
        ServiceUtil.createService(APIService.class).turnoverRepairNewList(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<TurnoverRepairNewListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<TurnoverRepairNewListBean>>> call, Response<ApiResponseBody<List<TurnoverRepairNewListBean>>> response) {
                        // Hiding all views comes before the status check, so a non-2xx reply
                        // leaves the list area blank with only a toast.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<TurnoverRepairNewListBean>>> call, Throwable t) {
                        // Only a failed call, not an HTTP error, shows the no-data view.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
