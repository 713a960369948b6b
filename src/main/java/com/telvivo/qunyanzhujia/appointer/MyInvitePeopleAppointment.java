/*
 * Loads the invited-people list for MyInvitePeopleFragment through APIService.invitationListOne
 * and hands the returned list to respListData. The success and failure paths both call
 * inVisibleAll and dismissProgress. A transport failure also calls visibleNoData, while an HTTP
 * error only shows a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInvitePeopleAppointment extends BaseAppointer<MyInvitePeopleFragment> {

    public MyInvitePeopleAppointment(MyInvitePeopleFragment view) {
        super(view);
    }

    /**
     * The request is built from a new CommonReq and an empty HashMap, so only what Datas derives
     * from CommonReq is sent.
     */
    public void invitationList(int page, int pageSize) {
        view.showProgress();
        HashMap<String, Object> params = new HashMap<>();
        ServiceUtil.createService(APIService.class).invitationListOne(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<InvitationOneListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<InvitationOneListBean>>> call, Response<ApiResponseBody<List<InvitationOneListBean>>> response) {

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

                        // inVisibleAll comes before visibleNoData here, so the no-data call is the
                        // last view-state change on failure. The HTTP-error branch above shows
                        // only the toast.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
