/*
 * Handles the budget screen's network requests with the same two calls, request keys and fixed
 * values as the broker screen's appointer: a label lookup by role and a paged search by label and
 * role within the stored city. Each call is enqueued asynchronously and shows the fragment's
 * progress indicator until it completes. It then reports a list to the fragment, or shows a
 * message in a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.BudgetFragment;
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

public class BudgetAppointment extends BaseAppointer<BudgetFragment> {


    public BudgetAppointment(BudgetFragment view) {
        super(view);
    }


    /**
     * 按预算查 标签 + 视图
     */
    public void findLabelByTypeList(int roleId) {
        // Builds on CommonWithNoTokenReq and sends role_id as its only extra key, so the label
        // list depends on the role alone.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roleId);
        CommonWithNoTokenReq req = new CommonWithNoTokenReq();
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (response.isSuccessful()) {
                    view.respLabelList(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable t) {
                // A transport failure hides everything and then shows the no-data view; an HTTP
                // error only hides and shows a toast.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }


    /**
     * type  1 商家  2 工人  3 设计师
     *
     * @param page     页码
     * @param pageSize 每页条数
     * @param labelId  标签Id
     * @param roleId   身份Id  1商家  2 工长  3设计师
     */
    public void search(int page, int pageSize, int labelId, int roleId) {
        // city_id is not a parameter: it is read from AccountUtil on each call, so results follow
        // whichever city is stored when the request is made.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // type and search_type stay at 2 for every role; with roleId 3 the call sends type=2,
        // search_type=2, roleId=3.
        map.put("type", 2);
        map.put("search_type", 2);
        map.put("labelId", labelId);
        map.put("city_id", AccountUtil.getInstance().getCityId());
        map.put("roleId", roleId);
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (response.isSuccessful()) {
                    // Paging belongs to the caller, which passes page and pageSize on each call;
                    // the returned list is handed over as is.
                    view.respListData(response.body().getResult());
                } else {
                    view.showToast(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
