/*
 * Loads a page of materials entries for MyMaterialsFragment through
 * APIService.getMaterialsNeedsList and hands the list to respListData. Unlike the other
 * appointers, this one passes the params map to the service directly, without Datas or a
 * CommonReq.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierInfo;
import com.telvivo.qunyanzhujia.fragment.MyMaterialsFragment;
import com.telvivo.qunyanzhujia.http.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMaterialsAppointment extends BaseAppointer<MyMaterialsFragment> {

    public MyMaterialsAppointment(MyMaterialsFragment view) {
        super(view);
    }

    public void getMyMaterialsList(int page) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // pageSize is fixed at 10 here, so callers choose only the page.
        params.put("pageSize", 10);

        ServiceUtil.createService(APIService.class).getMaterialsNeedsList(params).enqueue(new Callback<ApiResponseBody<List<MaterialsSupplierInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MaterialsSupplierInfo>>> call, Response<ApiResponseBody<List<MaterialsSupplierInfo>>> response) {

                // Both callbacks call inVisibleAll before dismissProgress. Only the failure path
                // then calls visibleNoData, while an HTTP error shows the status message instead.
                view.inVisibleAll();
                view.dismissProgress();

                if(response.isSuccessful()){
                    view.respListData(response.body().getResult());
                }else{
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MaterialsSupplierInfo>>> call, Throwable t) {

                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                // The toast text is the Throwable's own message, for example a network exception's
                // description.
                view.showToast(t.getMessage());
            }
        });
    }
}
