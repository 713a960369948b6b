/*
 * Runs the filtered search for the decoration screen. The caller's filter values are mapped onto
 * the server's parameter names, and one page of SearchBean results is passed to respListData.
 * Progress is shown before the request and dismissed in both callbacks.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.HouseDecorationFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HouseDecorationAppointment extends BaseAppointer<HouseDecorationFragment> {
    public HouseDecorationAppointment(HouseDecorationFragment v) {
        super(v);
    }

    /**
     * id is the page number. type and search_type are fixed at 1 here, against 2 in the appliance
     * and housekeeping searches.
     */
    public void search(int id, int pageSize, int style, int area, boolean local, int cost) {
        view.showProgress();

        Map<String, Object> param = new HashMap<>();
        param.put("page",id);
        param.put("pageSize",pageSize);
        param.put("type",1);
        param.put("search_type",1);
        param.put("roleId",1);// 设计师

        param.put("range_type",style);// 风格id
        param.put("sort_type",area);// 面积id
        // When local is false, no city_id key is sent at all.
        if (local)
            param.put("city_id", AccountUtil.getInstance().getCityId()); //当地城市id

        // a negative value means no cost filter
        if (cost>=0) {
            // end_type and search_end_type are always added together. Example: cost 0 gives
            // end_type 0 with search_end_type 1, while cost -1 adds neither key.
            param.put("end_type",cost);
            param.put("search_end_type",1);
        }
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
                // Network or conversion failures only show a toast; the fragment's views are left
                // as they are.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
