/*
 * Loads the broker screen's data with two independent asynchronous calls. findLabelByTypeList
 * fetches the labels for a role id, and search fetches a page of results filtered by label id and
 * role id within the city stored in AccountUtil. Both show and dismiss the fragment's progress
 * indicator. They report their lists through respLabelList or respListData, or show a toast on
 * error.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.BrokerFragment;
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

public class BrokerAppointment extends BaseAppointer<BrokerFragment> {

    public BrokerAppointment(BrokerFragment view) {
        super(view);
    }

    /**
     * 根据上级Id 获取标签数据
     */
    public void findLabelByTypeList(int roleId) {
        // The role id is sent under the key role_id, while search uses roleId; the request base
        // here is CommonWithNoTokenReq rather than CommonReq.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roleId);
        CommonWithNoTokenReq req = new CommonWithNoTokenReq();
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // Visibility states are reset for any response; only a transport failure also
                // shows the no-data view.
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
     * @param roleId   身份Id
     */
    public void search(int page, int pageSize, int labelId, int roleId) {
        // Example: search(1, 20, 5, 2) sends page=1, pageSize=20, type=2, search_type=2,
        // labelId=5, roleId=2 and city_id read from AccountUtil at call time.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // type and search_type are fixed at 2 whatever roleId the caller passes.
        map.put("type", 2);
        map.put("search_type", 2);
        map.put("labelId", labelId);
        map.put("city_id", AccountUtil.getInstance().getCityId());
        map.put("roleId", roleId);
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // search never touches the visibility states, so whatever findLabelByTypeList last
                // set stays in place.
                view.dismissProgress();
                if (response.isSuccessful()) {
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
