/*
 * Loads the coupons available for payment into AvailableCouponFragment with one asynchronous
 * request. Progress is shown before the call. Both callbacks reset the state views with
 * inVisibleAll before dismissing progress, and only the failure path then shows the no-data view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.fragment.AvailableCouponFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 可用优惠卷
 */
public class AvailableCouponAppointment extends BaseAppointer<AvailableCouponFragment>{
    public AvailableCouponAppointment(AvailableCouponFragment view) {
        super(view);
    }

    public void payCouponList (){
        view.showProgress();
        // null is passed as the extra parameter map, so only the CommonReq object feeds
        // Datas.getObjectToMapRetrofit.
        ServiceUtil.createService(APIService.class).payCouponList(Datas.getObjectToMapRetrofit(new CommonReq(),null))
                .enqueue(new Callback<ApiResponseBody<List<CouponListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<CouponListBean>>> call, Response<ApiResponseBody<List<CouponListBean>>> response) {
                        // The reset runs before the status check, so a non-2xx reply leaves every
                        // state view hidden and shows only a toast.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // The result list is handed over as-is; what an empty list shows is up to
                        // respListData.
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<CouponListBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
