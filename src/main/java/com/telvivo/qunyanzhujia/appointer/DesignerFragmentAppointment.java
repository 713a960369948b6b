/*
 * Supplies a DesignerFragment with its label list and paged search results. findLabelByTypeList
 * sends role_id merged with CommonWithNoTokenReq and hands the labels to respLabelList. search
 * sends the paging values, the label and role ids, type and search_type fixed at 2, and the
 * current city from AccountUtil, merged with CommonReq, and hands the results to respListData. In
 * both paths an error dismisses progress and toasts the status message or the failure's message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.DesignerFragment;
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

/**
 * 设计师广场
 */
public class DesignerFragmentAppointment extends BaseAppointer<DesignerFragment> {

    public DesignerFragmentAppointment(DesignerFragment view) {
        super(view);
    }

    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("role_id", roleId);
        // The label request is merged with CommonWithNoTokenReq, while search uses CommonReq as
        // its base object.
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), param)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // The label load manages the content states: inVisibleAll runs before the status
                // check, and a transport failure also shows the no-data state.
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

    public void search(int page, int pageSize, int labelId, int roleId) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        // type and search_type are 2 on every call from this screen. Only page, pageSize, labelId
        // and roleId come from the caller.
        param.put("type", 2);
        param.put("search_type", 2);
        param.put("labelId", labelId);
        // The city id is read from the AccountUtil singleton each time search runs, so the results
        // follow whichever city is current at that moment.
        param.put("city_id", AccountUtil.getInstance().getCityId());
        param.put("roleId", roleId);
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // Unlike the label load, search leaves the content states alone. It only dismisses
                // progress before checking the status.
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
