/*
 * Serves the order-stage message fragment. turnoverStageNewList loads one page of stage messages,
 * and readTurnoverStageNews marks one message read by id. Both pass their parameters with a
 * CommonReq through getObjectToMapRetrofit, show progress first, and dismiss it in every callback.
 * Replies to either call hide all state views before reporting, and failures of either call show
 * the no-data view. Marking a message read can therefore also change the list area's state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.TurnoverStageNewListBean;
import com.telvivo.qunyanzhujia.fragment.MessageConfirmFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 消息订单确认消息
 */

public class MessageConfirmAppointment extends BaseAppointer<MessageConfirmFragment> {
    public MessageConfirmAppointment(MessageConfirmFragment view) {
        super(view);
    }

    //接口名：订单阶段消息列表
    public void turnoverStageNewList(int page) {
        // Pages are fixed at 10 items, and page is passed as given, with no range check.
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Only this list sends pageSize; the repair and system message lists send page alone.
        params.put("pageSize", 10);
        ServiceUtil.createService(APIService.class).turnoverStageNewList(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<TurnoverStageNewListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<TurnoverStageNewListBean>>> call, Response<ApiResponseBody<List<TurnoverStageNewListBean>>> response) {
                        // All state views are hidden on every reply, including non-2xx ones.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<TurnoverStageNewListBean>>> call, Throwable t) {
                        // On failure the no-data view is shown directly. inVisibleAll is not
                        // called first here, unlike in the label calls of the other presenters.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    //接口名：订单阶段消息已读
    public void readTurnoverStageNews(long id) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // The id is a long and goes into the map boxed as a Long.
        params.put("id", id);
        ServiceUtil.createService(APIService.class).readTurnoverStageNews(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<String>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<String>> call, Response<ApiResponseBody<String>> response) {
                        // The read reply gets the same state handling as the list reply.
                        // respReadNews then notifies the fragment without passing data, and the
                        // String result is never read.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respReadNews();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<String>> call, Throwable t) {
                        // A failed read call shows the no-data view, the same as a failed list
                        // load.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
