/*
 * Feeds an EnvironmentalProtectionFragment with a label list and paged search results, using the
 * same requests DesignerFragmentAppointment makes. findLabelByTypeList sends role_id merged with
 * CommonWithNoTokenReq, and the labels go to respLabelList. search sends page, pageSize, labelId
 * and roleId, type and search_type fixed at 2, and the city from AccountUtil, merged with
 * CommonReq, and the results go to respListData. Either path toasts the status or failure message
 * after dismissing progress.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.EnvironmentalProtectionFragment;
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

public class EnvironmentalProtectionAppointment extends BaseAppointer<EnvironmentalProtectionFragment> {

    public EnvironmentalProtectionAppointment(EnvironmentalProtectionFragment view) {
        super(view);
    }

    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("role_id", roleId);
        // This request's base object is CommonWithNoTokenReq, while search below builds on
        // CommonReq.
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), param)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // inVisibleAll is called before the status is checked, so the content states are
                // cleared whether the status is good or bad.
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
                // Only this failure path switches to the no-data state; a failed search keeps
                // whatever the screen already shows.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    public void search(int page, int pageSize, int labelId, int roleId) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        // Both type and search_type are 2 on every call from this screen, so callers can vary only
        // paging, label and role.
        param.put("type", 2);
        param.put("search_type", 2);
        param.put("labelId", labelId);
        // getCityId is read from the AccountUtil singleton at call time rather than passed in by
        // the caller.
        param.put("city_id", AccountUtil.getInstance().getCityId());
        param.put("roleId", roleId);
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // search only dismisses progress here and never calls inVisibleAll, leaving the
                // content states to the fragment.
                view.dismissProgress();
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
