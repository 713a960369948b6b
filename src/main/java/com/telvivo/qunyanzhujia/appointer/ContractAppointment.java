/*
 * Loads filter labels for a role and searches for services matching a label, feeding both results
 * into ContractFragment. findLabelByTypeList and search share no state here. Each one shows
 * progress, enqueues a Retrofit call and hides progress in both callbacks. The label call also
 * clears the fragment's visible states and shows no-data on a transport failure. search only
 * toasts errors and changes no visibility state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.ContractFragment;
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

public class ContractAppointment extends BaseAppointer<ContractFragment> {


    public ContractAppointment(ContractFragment view) {
        super(view);
    }

    //筛选标签列表
    public void findLabelByTypeList(int roleId){
        view.showProgress();
        Map map = new HashMap();
        // The role is sent under the key role_id here, while search below sends it as roleId.
        map.put("role_id",roleId);

        APIService service = ServiceUtil.createService(APIService.class);
        // This request is built with CommonWithNoTokenReq, unlike the search call in this class,
        // which uses CommonReq.
        Call<ApiResponseBody<List<FindLabelByTypeListBean>>> responseCall = service.findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(),map));
        responseCall.enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // Visibility states are cleared before the status check, so an HTTP error reply
                // leaves the view cleared with only a toast.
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
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    //找服务
    public void search(int page, int pageSize, int labelId, int roleId){
        view.showProgress();
        Map map = new HashMap();
        map.put("page",page);
        map.put("pageSize",pageSize);
        // type and search_type are fixed at 2 for every search from this class; only page,
        // pageSize, labelId and roleId come from the caller.
        map.put("type",2);
        map.put("search_type",2);
        map.put("labelId",labelId);
        // The city is read from the AccountUtil singleton each time search runs, so a changed city
        // applies to the next request without rebuilding this object.
        map.put("city_id",AccountUtil.getInstance().getCityId());
        map.put("roleId",roleId);

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody<List<SearchBean>>> responseCall = service.search(Datas.getObjectToMapRetrofit(new CommonReq(),map));
        responseCall.enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The body's result list goes straight to respListData; paging is tracked by the
                // caller, which supplies page and pageSize.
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
