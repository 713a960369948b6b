/*
 * Loads data for the housekeeping screen in two calls. findLabelByTypeList fetches the labels for
 * a role and passes them to respLabelList. search fetches one page of results for a chosen label
 * id and passes them to respListData. Both show the progress indicator first and dismiss it in
 * every callback. The code matches HouseApplianceAppointment step for step apart from the fragment
 * type it reports to.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.HouseKeepingFragment;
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

public class HouseKeepingAppointment extends BaseAppointer<HouseKeepingFragment> {
    public HouseKeepingAppointment(HouseKeepingFragment v) {
        super(v);
    }

    public void findLabelByTypeList(int roleId) {
        view.showProgress();

        Map<String, Object> param = new HashMap<>();
        param.put("role_id", roleId);

        // The label request is built on a CommonWithNoTokenReq, whereas search below uses a
        // CommonReq.
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), param)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // inVisibleAll runs before the status check, so content views are hidden whether
                // or not the reply is 2xx.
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
                // A failed label load also shows the no-data view, leaving the screen empty rather
                // than stale.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * id is the page number and typeId is sent as labelId. type and search_type are fixed at 2,
     * and the stored city id is always included.
     */
    public void search(int id, int pageSize, int typeId, int roleId) {
        view.showProgress();
        Map<String, Object> param = new HashMap<>();
        param.put("page", id);
        param.put("pageSize", pageSize);
        param.put("type",2);
        param.put("search_type", 2);
        param.put("labelId", typeId);
        param.put("city_id", AccountUtil.getInstance().getCityId()); //当地城市id
        param.put("roleId", roleId);

        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), param)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                // A failed search only shows a toast; visibility is left unchanged.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
