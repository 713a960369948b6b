/*
 * Backs the materials fragment with two requests: the label list for a role, then paged search
 * results inside one label. findLabelByTypeList sends role_id with a CommonWithNoTokenReq. search
 * sends a fixed category query with a CommonReq and the city read from AccountUtil. Replies reach
 * the fragment through respLabelList and respListData. Only the label call resets the state views,
 * and it shows the no-data view when the request cannot complete.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.MaterialsFragment;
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
 * @des 部品
 */

public class MaterialsAppointment extends BaseAppointer<MaterialsFragment> {
    public MaterialsAppointment(MaterialsFragment view) {
        super(view);
    }

    //根据type获取标签列表（分类链接）
    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        // The key is role_id here, while search sends roleId. The two spellings belong to
        // different calls and must not be swapped.
        params.put("role_id", roleId);//标签类型 1首页 2维保 3部品
        ServiceUtil.createService(APIService.class).findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                        // All state views are hidden before the status check. A non-2xx reply
                        // therefore ends with hidden views and a toast, not the no-data view.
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
                        // inVisibleAll comes first so that visibleNoData is applied after the
                        // other views are hidden. This happens only when the call itself fails.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    //查询列表
    public void search(int page, int pageSize, int labelId, int roleId) {
        // For page 2, pageSize 10, labelId 3 and roleId 3, the map holds page=2, pageSize=10,
        // type=2, search_type=2, labelId=3, the current city id and roleId=3. It then goes with a
        // CommonReq to getObjectToMapRetrofit.
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Both type and search_type are constants, so this method only issues category queries in
        // search order 2.
        params.put("type", 2);//查询类型 1:搜索 2:分类
        params.put("search_type", 2);//search_type: 0:默认 1:销量降序  2:销量升序  3:价格降序 4:价格升序
        params.put("labelId", labelId);
        // The city is taken from the AccountUtil singleton when the request is built, not when the
        // reply arrives.
        params.put("city_id", AccountUtil.getInstance().getCityId());
        params.put("roleId", roleId);//标签类型 1首页 2维保 3部品
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                        // The search reply leaves the state views alone and only dismisses
                        // progress before reporting.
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
