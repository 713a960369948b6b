/*
 * Fetches one page of coupons for MyDiscountCouponFragment. page and pageSize are merged with a
 * CommonReq through Datas.getObjectToMapRetrofit and sent via APIService.couponList. The reply
 * either fills the list through respListData or switches the fragment to its no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.fragment.MyDiscountCouponFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDiscountCouponAppointment extends BaseAppointer<MyDiscountCouponFragment> {
    public MyDiscountCouponAppointment(MyDiscountCouponFragment view) {
        super(view);
    }

    // 优惠券列表
    public void couponList(int page, int pageSize) {
        // Shown before the request, and dismissed on every callback path.
        view.showProgress();

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // page and pageSize are sent unchanged, so paging size is the caller's choice.
        params.put("pageSize", pageSize);

        ServiceUtil.createService(APIService.class).couponList(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<CouponListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CouponListBean>>> call, Response<ApiResponseBody<List<CouponListBean>>> response) {
                // Resets the state views on any reply, before the status check.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Reached only on a 2xx status. The view gets only the result list.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CouponListBean>>> call, Throwable t) {
                // On failure the state views are cleared and then the no-data view is shown, which
                // leaves a failed load on the empty-state screen.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
