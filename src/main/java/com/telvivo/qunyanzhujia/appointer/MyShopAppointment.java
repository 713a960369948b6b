/*
 * Fetches the current user's shop summary and the share data for a shop, passing each result to
 * the fragment. userShopInfo passes a null extra map alongside a fresh CommonReq. shareInfo builds
 * a ShareInfoReq and converts it with Datas.getObjectToMap instead of the Retrofit variant.
 * Neither method shows progress itself; both only dismiss it, so a spinner raised by the caller is
 * closed by whichever reply arrives.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.entity.UserShopInfoBean;
import com.telvivo.qunyanzhujia.fragment.MyShopFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.ShareInfoReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopAppointment extends BaseAppointer<MyShopFragment> {
    public MyShopAppointment(MyShopFragment view) {
        super(view);
    }

    public void userShopInfo() {
        ServiceUtil.createService(APIService.class).userShopInfo(Datas.getObjectToMapRetrofit(new CommonReq(), null)).enqueue(new Callback<ApiResponseBody<UserShopInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UserShopInfoBean>> call, Response<ApiResponseBody<UserShopInfoBean>> response) {
                // Unlike shareInfo, this callback never calls inVisibleAll, so the fragment's view
                // visibility is left untouched.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The shop result object is passed to respShopInfo unchanged.
                view.respShopInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UserShopInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The id goes into a ShareInfoReq with type fixed at 4, so shareInfo(7) sends id 7 and type 4.
     */
    public void shareInfo(int id){
        ShareInfoReq req = new ShareInfoReq();
        req.setId(id);
        req.setType(4);
        ServiceUtil.createService(APIService.class).shareInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<ShareInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ShareInfoBean>> call, Response<ApiResponseBody<ShareInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                view.respShareInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ShareInfoBean>> call, Throwable t) {
                // A failure hides views and toasts but never calls visibleNoData. In this file
                // only the two views are cleared, never switched to an empty state.
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }
}
