/*
 * Presenter for the project supervision list. findLabelByTypeList loads the label choices for a
 * role, and search loads pages of matching entries. Both go through the APIService proxy and
 * report back to ProjectSupervisionFragment. Each call shows progress first and dismisses it in
 * every callback. The label call also resets the view with inVisibleAll and switches to the
 * no-data state on a thrown failure, while search leaves the current layout alone.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.ProjectSupervisionFragment;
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

public class ProjectSupervisionAppointment extends BaseAppointer<ProjectSupervisionFragment> {
    public ProjectSupervisionAppointment(ProjectSupervisionFragment view) {
        super(view);
    }

    /**
     * Uses CommonWithNoTokenReq as the base object, where search uses CommonReq; roleId is sent
     * under the key role_id.
     */
    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("role_id", roleId);
        CommonWithNoTokenReq req = new CommonWithNoTokenReq();
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(req, params)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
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
                view.inVisibleAll();
                // Only a thrown failure shows the no-data view. A non-2xx response just toasts,
                // leaving the layout reset without it.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * The key spellings differ from findLabelByTypeList (roleId here, role_id there). They are
     * sent exactly as written, so renaming one changes what the server receives.
     */
    public void search(int page, int pageSize, int labelId, int roleId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // type and search_type are fixed at 2 for every search from this screen; only page,
        // pageSize, labelId and roleId vary per call.
        params.put("type", 2);
        params.put("search_type", 2);
        params.put("labelId", labelId);
        // The city is read from the AccountUtil singleton when search is called. A later city
        // change therefore affects the next search but not one already in flight.
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("roleId", roleId);
        CommonReq commonReq = new CommonReq();
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(commonReq, params)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Each page is passed on as is; whether pages are merged is up to respListData.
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
