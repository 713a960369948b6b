/*
 * Backs the maintenance fragment with two requests: the label list for a role, then paged search
 * results within a chosen label. findLabelByTypeList sends role_id with a CommonWithNoTokenReq.
 * search builds a fixed category query with a CommonReq and takes the city from the AccountUtil
 * singleton. Results arrive asynchronously through respLabelList and respListData. Only the label
 * call resets the fragment's state views, and it shows the no-data view when the request fails
 * outright.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.MaintainFragment;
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
 * @des 维保
 */

public class MaintainAppointment extends BaseAppointer<MaintainFragment> {
    public MaintainAppointment(MaintainFragment view) {
        super(view);
    }

    //根据type获取标签列表（分类链接）
    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // Sent under the key role_id, unlike search below, which sends the same kind of value as
        // roleId. Keep each spelling with its call.
        params.put("role_id", roleId);//标签类型 1首页 2维保 3部品
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                        // inVisibleAll runs on every reply, even a non-2xx one. An HTTP error
                        // therefore leaves the state views hidden and is reported only by the
                        // toast.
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
                        //没有网路或服务器错误
                        view.inVisibleAll();
                        // Only a transport or conversion failure shows the no-data view, and it is
                        // shown after inVisibleAll has hidden the others.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    //查询列表
    public void search(int page, int pageSize, int labelId, int roleId) {
        // With page 1, pageSize 20, labelId 7 and roleId 2, the map holds page=1, pageSize=20,
        // type=2, search_type=2, labelId=7, the stored city id and roleId=2. The map is then
        // passed with a CommonReq to getObjectToMapRetrofit.
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // type and search_type are fixed, so callers always get a category query in search order 2
        // and cannot change either.
        params.put("type", 2);//查询类型 1:搜索 2:分类
        params.put("search_type", 2);//search_type: 0:默认 1:销量降序  2:销量升序  3:价格降序 4:价格升序
        params.put("labelId", labelId);
        // The city id is read at call time, so a city change applies to the next search, not to
        // replies already in flight.
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("roleId", roleId);//标签类型 1首页 2维保 3部品
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                        // Unlike the label reply, the search reply does not touch the state views;
                        // it only dismisses progress.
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
