/*
 * Backs the screen listing group leaders, individual professionals and project managers.
 * findLabelByTypeList loads the labels for a role, and search fetches a page of people filtered by
 * label, role and the account's current city. The two methods are independent; search takes
 * labelId and roleId from its caller. Only the label fetch manages the state views, hiding them
 * all and showing no-data on a transport failure. No state is kept between calls.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.SectionChiefFragment;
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
 * 专业组长、专业个人、项目经理
 */
public class SectionChiefAppointment extends BaseAppointer<SectionChiefFragment> {

    public SectionChiefAppointment(SectionChiefFragment fragment) {
        super(fragment);
    }

    //查询标签
    public void findLabelByTypeList(int roleId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roleId);
        Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call = ServiceUtil.createService(APIService.class)
                .findLabelByTypeList(Datas.getObjectToMapRetrofit(new CommonWithNoTokenReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<FindLabelByTypeListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Response<ApiResponseBody<List<FindLabelByTypeListBean>>> response) {
                // All state views are hidden on both response paths, before the status check.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respLabelList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<FindLabelByTypeListBean>>> call, Throwable e) {
                view.inVisibleAll();
                // On a transport failure the no-data view is shown after everything is hidden.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }

    //专业搜索(组长或个人)
    public void search(int page, int pageSize, int labelId, int roleId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // type and search_type are both fixed to the int 2, while SearchAppointment sends type as
        // the string "3" to the same endpoint.
        map.put("type", 2);
        map.put("search_type", 2);
        map.put("labelId", labelId);
        // city_id is read from the AccountUtil singleton when the request is built, so a change of
        // city takes effect on the next search without any new argument.
        map.put("city_id", AccountUtil.getInstance().getCityId());
        // The role goes out here under roleId, while findLabelByTypeList sends the same kind of
        // value as role_id.
        map.put("roleId", roleId);
        Call<ApiResponseBody<List<SearchBean>>> call = ServiceUtil.createService(APIService.class)
                .search(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The list reaches respListData; none of the state views are changed on this path.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
