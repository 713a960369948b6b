/*
 * Feeds the decoration-company screen with a role's label list and with paged search results, each
 * fetched by an asynchronous Retrofit call and passed to the DecorationCompanyFragment view. The
 * label list uses CommonWithNoTokenReq as its base request, and search uses CommonReq. The label
 * callbacks also reset the screen's empty-state views, and only a failed request turns on the
 * no-data view. Search fixes type and search_type at 2 and adds the current city id from
 * AccountUtil.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.DecorationCompanyFragment;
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

public class DecorationCompanyAppointment extends BaseAppointer<DecorationCompanyFragment> {

    public DecorationCompanyAppointment(DecorationCompanyFragment view) {
        super(view);
    }

    /**
     * Merges role_id with the CommonWithNoTokenReq fields. A 2xx reply passes the labels to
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
                // All empty-state views are hidden before the status is checked, so a non-2xx
                // reply leaves them hidden and shows only a toast.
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
                // The no-data view appears only on a transport or parsing failure.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });

    }






    /**
     * labelId and roleId are sent as given, next to the fixed type 2 and search_type 2. For
     * example, page 2 with pageSize 10 asks the server for the second page of ten, and the list
     * goes to respListData.
     */
    public void search(int page, int pageSize , int labelId, int roleId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", 2);
        map.put("search_type", 2);
        map.put("labelId", labelId);
        // The city is taken from the AccountUtil singleton on each call, not cached here.
        map.put("city_id", AccountUtil.getInstance().getCityId());
        map.put("roleId", roleId);


        CommonReq commonReq = new CommonReq();
        Map<String, String> mapRequest = Datas.getObjectToMapRetrofit(commonReq, map);
        ServiceUtil.createService(APIService.class).search(mapRequest).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                // A non-2xx reply toasts the status message and skips respListData, so the view's
                // list is left as it was.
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
