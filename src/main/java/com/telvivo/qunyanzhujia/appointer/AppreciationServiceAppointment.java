/*
 * Runs the value-added service screen for AppreciationServiceFragment. centerInfo fetches centre
 * information, vipPackageList fetches the package list, and setVip sends the chosen package id for
 * the VIP upgrade. Each call shows progress, enqueues a Retrofit request and reports back through
 * a view method, and errors become toasts. Only vipPackageList also manages the list overlays: it
 * clears them on every reply and shows the no-data view on a transport failure. The class declares
 * no fields, so the fragment decides the order of calls.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.SetVipBean;
import com.telvivo.qunyanzhujia.entity.VipPackageListBean;
import com.telvivo.qunyanzhujia.fragment.AppreciationServiceFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CenterInfoReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 增值服务
 */
public class AppreciationServiceAppointment extends BaseAppointer<AppreciationServiceFragment> {

    public AppreciationServiceAppointment(AppreciationServiceFragment view) {
        super(view);
    }

    public void centerInfo() {
        view.showProgress();
        CenterInfoReq req = new CenterInfoReq();
        APIService service = ServiceUtil.createService(APIService.class);
        // CenterInfoReq is converted with getObjectToMap, so the request is built from that
        // object's fields alone.
        Call<ApiResponseBody<CenterInfoBean>> call = service.centerInfo(Datas.getObjectToMap(req));
        call.enqueue(new Callback<ApiResponseBody<CenterInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<CenterInfoBean>> call, Response<ApiResponseBody<CenterInfoBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respCenterInfo(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<CenterInfoBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    public void vipPackageList() {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // Page and size are fixed at 1 and 30, so only the first page is ever requested; the
        // method takes no paging argument.
        map.put("page", 1);
        map.put("pageSize", 30);
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<VipPackageListBean>> call = service.vipPackageList(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody<VipPackageListBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<VipPackageListBean>> call, Response<ApiResponseBody<VipPackageListBean>> response) {
                // Overlays are cleared before the status check, so a non-2xx reply ends with no
                // overlay shown and only a toast; the no-data view is switched on only in
                // onFailure.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<VipPackageListBean>> call, Throwable e) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //用户升级成VIP
    public void setVip(String package_id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // package_id is sent as the String the caller passed, with no conversion or check.
        map.put("package_id", package_id);//套餐Id
        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<SetVipBean>> call = service.setVip(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        call.enqueue(new Callback<ApiResponseBody<SetVipBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<SetVipBean>> call, Response<ApiResponseBody<SetVipBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The SetVipBean from the result is handed to respRecharge; HTTP errors never
                // reach it.
                view.respRecharge(response.body().getResult());
            }
            @Override
            public void onFailure(Call<ApiResponseBody<SetVipBean>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
