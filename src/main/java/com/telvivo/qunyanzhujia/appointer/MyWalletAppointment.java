/*
 * Loads the current user's money data and shows it in the wallet fragment. myMoney sends a fresh
 * CommonReq with a null extra map to the newMyMoney endpoint. It then passes the result to
 * respData, or switches the screen to its no-data view on a transport failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MyMoneyBean;
import com.telvivo.qunyanzhujia.fragment.MyWalletFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletAppointment extends BaseAppointer<MyWalletFragment> {


    public MyWalletAppointment(MyWalletFragment view) {
        super(view);
    }

    public void myMoney(){
        view.showProgress();
        // The request is queued, so myMoney returns before any reply arrives. Progress stays up
        // until one of the two callbacks closes it.
        ServiceUtil.createService(APIService.class).newMyMoney(Datas.getObjectToMapRetrofit(new CommonReq(),null)).enqueue(new Callback<ApiResponseBody<MyMoneyBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<MyMoneyBean>> call, Response<ApiResponseBody<MyMoneyBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                // The MyMoneyBean result is passed unchanged; how its fields are shown is left to
                // respData.
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<MyMoneyBean>> call, Throwable t) {
                view.inVisibleAll();
                // Only a transport failure reaches visibleNoData. An HTTP error status shows a
                // toast and never calls respData.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
