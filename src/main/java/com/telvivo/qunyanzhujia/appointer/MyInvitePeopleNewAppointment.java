/*
 * Fetches the invitation list for MyInvitePeopleNewFragment from APIService.invitationListOne,
 * with the same endpoint and request shape as MyInvitePeopleAppointment, and passes the result
 * list to respListData. A transport failure switches the fragment to its no-data state via
 * visibleNoData. An HTTP error response only dismisses progress and shows the status message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.InvitationOneListBean;
import com.telvivo.qunyanzhujia.fragment.MyInvitePeopleNewFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInvitePeopleNewAppointment extends BaseAppointer<MyInvitePeopleNewFragment> {

    public MyInvitePeopleNewAppointment(MyInvitePeopleNewFragment view) {
        super(view);
    }

    /**
     * Returns right after enqueue; the result arrives later in one of the two callbacks.
     */
    public void invitationList(int page, int pageSize) {
        view.showProgress();
        HashMap<String, Object> params = new HashMap<>();
        // Only a fresh CommonReq and an empty params map feed the request map.
        ServiceUtil.createService(APIService.class).invitationListOne(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<InvitationOneListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<InvitationOneListBean>>> call, Response<ApiResponseBody<List<InvitationOneListBean>>> response) {

                        view.inVisibleAll();
                        view.dismissProgress();
                        // isSuccessful means an HTTP 2xx status. The getResult list from the body
                        // goes to the fragment unchanged.
                        if (response.isSuccessful()) {
                            view.respListData(response.body().getResult());
                        } else {
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<InvitationOneListBean>>> call, Throwable t) {

                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
