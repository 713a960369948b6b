/*
 * Runs the building materials search. It turns the caller's filter choices into one parameter map
 * and makes a single asynchronous search call whose result list goes to the fragment. The fixed
 * part of the map sets type 1, search_type 1 and roleId 1; the city and status filters are added
 * only when requested.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.BuildingMaterialsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuildingMaterialsAppointment extends BaseAppointer<BuildingMaterialsFragment> {


    public BuildingMaterialsAppointment(BuildingMaterialsFragment view) {
        super(view);
    }

    /**
     * type  1 建材  2 家居
     *
     * @param page       分页
     * @param pageSize   每页条数
     * @param region     区间 0全部  1省内  2全国
     * @param sort       排序   1  按推荐  2  销量降序  9 评分降序
     * @param submission 是否按当前城市筛选
     * @param status     状态  不筛选是-1  0新装 1 翻新
     */
    public void search(int page, int pageSize, int region, int sort, boolean submission, int status) {
        // Example: search(1, 10, 0, 1, false, -1) sends exactly seven keys: page=1, pageSize=10,
        // type=1, search_type=1, roleId=1, range_type=0 and sort_type=1.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", 1);
        map.put("search_type", 1);
        map.put("roleId", 1);
        map.put("range_type", region);
        map.put("sort_type", sort);
        // With submission false no city_id key is sent at all, rather than an empty or zero value.
        if (submission) {
            map.put("city_id", AccountUtil.getInstance().getCityId());
        }
        // Any negative status, not only -1, skips the status filter; status 0 adds end_type=0 plus
        // search_end_type=1, making nine keys.
        if (status >= 0) {
            map.put("end_type", status);
            map.put("search_end_type", 1);
        }
        CommonReq req = new CommonReq();
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(req, map)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                // No visibility state is touched here; only the progress indicator, the list or
                // the toast.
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
