/*
 * Sends a paged, sorted search request to the server and passes the result list to a
 * WorkHouseDecorationFragment. The single method builds the parameters from its arguments plus
 * fixed values, adds optional city and end-type filters, and enqueues the call. The callbacks only
 * dismiss progress and toast on error.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.WorkHouseDecorationFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkHouseDecorationAppointment extends BaseAppointer<WorkHouseDecorationFragment> {

    public WorkHouseDecorationAppointment(WorkHouseDecorationFragment view) {
        super(view);
    }

    /**
     * @param page      第几页
     * @param pageSize
     * @param range_type     0:全国 1:同城
     * @param sort_type  0:综合   1:离我最近     2: 好评  3 获奖多
     * @param isTongcheng    是否按当前城市筛选
     * @param end_type   -1: 快装 //没传  0 - 公装， 1 - 家装
     */
    public void search(int page, int pageSize,int range_type,int sort_type,boolean isTongcheng,int end_type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // type, search_type and roleId are fixed at 1 for every search made here.
        map.put("type", 1);
        map.put("search_type", 1);
        map.put("roleId", 1);
        map.put("range_type", range_type);
        map.put("sort_type", sort_type);

        // city_id is read from AccountUtil only when isTongcheng is true. range_type is sent
        // regardless, so the caller sets the two independently.
        if (isTongcheng) {
            map.put("city_id", AccountUtil.getInstance().getCityId());
        }

        // A negative end_type drops the filter. For example, -1 sends neither key, while 1 sends
        // end_type=1 together with search_end_type=1.
        if (end_type >= 0) {
            map.put("end_type", end_type);
            map.put("search_end_type", 1);
        }

        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                        // Unlike WithdrawRecordAppointment, no state views are changed here, on
                        // success or on failure.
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
