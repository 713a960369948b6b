/*
 * Requests the share information for MyInvitationFragment with a fixed id of 0 and type of 3, and
 * passes the returned ShareInfoBean to respShareInfo. Both callbacks call inVisibleAll and
 * dismissProgress before branching. An HTTP error or a transport failure ends in a toast with its
 * message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.fragment.MyInvitationFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInvitationAppointment extends BaseAppointer<MyInvitationFragment> {

    public MyInvitationAppointment(MyInvitationFragment view) {
        super(view);
    }

    /**
     * Takes no arguments, and both params are constants, so every call asks for the same share
     * record.
     */
    public void shareInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", 0);
        params.put("type", 3);
        ServiceUtil.createService(APIService.class).shareInfo(Datas.getObjectToMapRetrofit(new CommonReq(), params)).
                enqueue(new Callback<ApiResponseBody<ShareInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<ShareInfoBean>> call, Response<ApiResponseBody<ShareInfoBean>> response) {

                        view.inVisibleAll();
                        view.dismissProgress();
                        if(response.isSuccessful()){
                            view.respShareInfo(response.body().getResult());
                        }else{
                            view.showToast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<ShareInfoBean>> call, Throwable t) {

                        // On failure no data callback runs: only the dismissal, the inVisibleAll
                        // call and the toast.
                        view.dismissProgress();
                        view.inVisibleAll();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
