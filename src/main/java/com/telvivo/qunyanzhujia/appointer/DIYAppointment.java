/*
 * Supplies the DIY screen with a label list for a role and with paged search results, both fetched
 * asynchronously through Retrofit and delivered to the DIYFragment view. The label request is
 * built on CommonWithNoTokenReq, while search uses CommonReq. The label fetch also drives the
 * screen's empty-state views: it hides all of them in both callbacks and shows the no-data view
 * only on a failed request. Search fixes type and search_type at 2 and reads the city from the
 * AccountUtil singleton at call time.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.DIYFragment;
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

public class DIYAppointment extends BaseAppointer<DIYFragment> {

    public DIYAppointment(DIYFragment view) {
        super(view);
    }

    /**
     * Sends role_id with the CommonWithNoTokenReq fields. On HTTP 2xx the labels go to
     * respLabelList.
     */
    public void findLabelByTypeList(int role_id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", role_id);

        CommonWithNoTokenReq commonReq = new CommonWithNoTokenReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).findLabelByTypeList(mapRequest).enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // inVisibleAll runs before the status check, so the empty-state views are cleared
                // even when a non-2xx reply only produces a toast.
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
                // The no-data view is shown only when the request itself fails, not on a non-2xx
                // reply.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }






    /**
     * The tags_id argument is sent under the key labelId. For example, search(1, 20, 5, 3) sends
     * page 1, pageSize 20, labelId 5, roleId 3, type 2, search_type 2 and the current city id, and
     * the results go to respListData.
     */
    public void search(int page, int pageSize , int tags_id , int roleId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", 2);
        map.put("search_type", 2);
        map.put("labelId", tags_id);
        // The city id is read while the request is built, so a city change affects only later
        // searches.
        map.put("city_id", AccountUtil.getInstance().getCityId());
        map.put("roleId", roleId);


        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).search(mapRequest).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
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
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }




}
