/*
 * Loads pages of system messages for the system message fragment. The page number goes with a
 * CommonReq into systemMessageNewList, and the list in a 2xx reply is handed to respListData.
 * Progress is shown before the call and dismissed in both callbacks. Every reply hides all state
 * views first.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SystemMessageNewListBean;
import com.telvivo.qunyanzhujia.fragment.MessageSystemMessageFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 消息系统消息
 */

public class MessageSystemMessageAppointment extends BaseAppointer<MessageSystemMessageFragment> {

    public MessageSystemMessageAppointment(MessageSystemMessageFragment view) {
        super(view);
    }

    //接口名：系统消息列表
    public void systemMessageNewList(int page) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // Only page is sent, so page length is left to the server, and page is passed without a
        // range check.
        params.put("page", page);
        ServiceUtil.createService(APIService.class).systemMessageNewList(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<SystemMessageNewListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SystemMessageNewListBean>>> call, Response<ApiResponseBody<List<SystemMessageNewListBean>>> response) {
                        // This runs before the isSuccessful check, so an HTTP error also hides all
                        // state views and is reported only by the toast.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<SystemMessageNewListBean>>> call, Throwable t) {
                        // A transport or conversion failure shows the no-data view instead of
                        // leaving the area as it was.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
