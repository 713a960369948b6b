/*
 * Loads a list through APIService.invitationListTwo for MyInvitePeopleNewTwoFragment and parses it
 * into InvitationOneListBean items, as the invitationListOne callers do. On HTTP success the list
 * goes to respListData. On an HTTP error a toast shows the status message, and on a transport
 * failure visibleNoData is also called.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleNewTwoFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInvitePeopleNewTwoAppointment extends BaseAppointer<MyInvitePeopleNewTwoFragment> {

    public MyInvitePeopleNewTwoAppointment(MyInvitePeopleNewTwoFragment view) {
        super(view);
    }

    /**
     * Starts the progress indicator and enqueues the call. The params map handed to Datas has no
     * entries.
     */
    public void invitationList(int page, int pageSize) {
        view.showProgress();
        HashMap<String, Object> params = new HashMap<>();
        ServiceUtil.createService(APIService.class).invitationListTwo(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<InvitationOneListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<InvitationOneListBean>>> call, Response<ApiResponseBody<List<InvitationOneListBean>>> response) {

                        // inVisibleAll runs first in both callbacks, before progress is dismissed
                        // and before any data, toast or no-data call.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (response.isSuccessful()) {
                            view.respListData(response.body().getResult());
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<InvitationOneListBean>>> call, Throwable t) {

                        // The failure order is inVisibleAll, visibleNoData, dismissProgress, then
                        // the toast with the Throwable's message.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
