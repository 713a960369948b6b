/*
 * Serves SoftDecorationFragment with two asynchronous lookups: findLabelByTypeList fetches labels
 * for a given role id, and search fetches one page of results filtered by label, role and the
 * account's current city. The label call passes a CommonWithNoTokenReq with its map through
 * Datas.getObjectToMapRetrofit, while search passes a CommonReq. Every callback dismisses progress
 * and shows errors as toasts. Only the label request also calls inVisibleAll on each outcome, and
 * visibleNoData on a transport failure.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.SoftDecorationFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.CommonWithNoTokenReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SoftDecorationAppointment extends BaseAppointer<SoftDecorationFragment> {

    public SoftDecorationAppointment(SoftDecorationFragment view) {
        super(view);
    }

    /**
     * The argument named type is sent under the key role_id, and no field called type is sent by
     * this call.
     */
    public void findLabelByTypeList(int type){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("role_id",type);
        ServiceUtil.createService(APIService.class).findLabelByTypeList(
                Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(),params))
                .enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respLabelList(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable t) {
                        // A transport failure calls visibleNoData after inVisibleAll. An HTTP
                        // error in onResponse only calls inVisibleAll and then shows the status
                        // message.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * type and search_type are fixed at 2 for every call. labelId, page and pageSize come from the
     * caller, roles is sent as roleId, and city_id is read from AccountUtil when the request is
     * built. For example, search(1, 10, 7, 3) sends page 1, pageSize 10, labelId 7, roleId 3, type
     * 2 and search_type 2.
     */
    public void search(int page,int pageSize,int labelId,int roles){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize",pageSize);
        params.put("type",2);
        params.put("search_type",2);
        params.put("labelId",labelId);
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("roleId",roles);
        ServiceUtil.createService(APIService.class).search(
                Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                        view.dismissProgress();
                        // A non-2xx response returns before body() is read, since Retrofit gives a
                        // null body in that case.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });

    }
}
