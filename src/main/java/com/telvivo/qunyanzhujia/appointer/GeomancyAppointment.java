/*
 * Loads the labels available for a role and runs label-filtered searches for GeomancyFragment.
 * Both methods follow one pattern: show progress, send the parameters asynchronously through a
 * newly created APIService, dismiss progress in either callback, toast on a non-2xx status or a
 * transport failure, and otherwise pass the body's result list to the fragment. The label request
 * also drives the fragment's visibility views.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.GeomancyFragment;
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

public class GeomancyAppointment extends BaseAppointer<GeomancyFragment> {
    public GeomancyAppointment(GeomancyFragment view) {
        super(view);
    }

    /**
     * The role is keyed role_id here with CommonWithNoTokenReq, whereas search keys it roleId with
     * CommonReq.
     */
    public void findLabelByTypeList(int roleId){
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("role_id",roleId);
        ServiceUtil.createService(APIService.class)
                .findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(),map))
                .enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                        // Views are hidden before the status is checked, so even a non-2xx reply
                        // clears them.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.respLabelList(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable t) {
                        // Only a transport failure follows the hiding with visibleNoData; a
                        // non-2xx reply leaves the no-data view hidden.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * page and pageSize pass through as given, so paging state lives with the caller.
     */
    public void search(int page,int pageSize,int labelId,int roleId){
        view.showProgress();
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        // type and search_type are always 2 on this screen, so successive calls differ only in
        // paging, label, role and city.
        map.put("type",2);
        map.put("search_type",2);
        map.put("labelId",labelId);
        // The city is read fresh on each call, so it follows whatever AccountUtil holds when the
        // search starts.
        map.put("city_id", AccountUtil.getInstance().getCityId());
        map.put("roleId",roleId);
        ServiceUtil.createService(APIService.class)
                .search(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        // Only the current page's list is delivered; no previous pages are kept in
                        // this object.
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
