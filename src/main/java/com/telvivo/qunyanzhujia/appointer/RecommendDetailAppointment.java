/*
 * Loads the details of one recommended demand for RecommendDetailFragment. demandInfo shows
 * progress and enqueues a request keyed by id. Both callbacks hide the fragment's state views and
 * dismiss progress. After that, the success path delivers the DemandInfoBean through respData,
 * while a failure shows the no-data view and a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.DemandInfoBean;
import com.telvivo.qunyanzhujia.fragment.RecommendDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendDetailAppointment extends BaseAppointer<RecommendDetailFragment> {
    public RecommendDetailAppointment(RecommendDetailFragment view) {
        super(view);
    }

    /**
     * 推荐需求详情
     */
    public void demandInfo(int id){
        view.showProgress();
        Map<String,Object> map = new HashMap<>();
        // The int id is autoboxed to Integer in the map. There is no range check, so 0 or a
        // negative id is sent as is.
        map.put("id",id);
        ServiceUtil.createService(APIService.class).demandInfo(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody<DemandInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<DemandInfoBean>> call, Response<ApiResponseBody<DemandInfoBean>> response) {
                // inVisibleAll runs before the status check. A non-2xx response therefore leaves
                // every state view hidden with only a toast, while onFailure also shows the
                // no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                if(!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                // getResult unwraps a single DemandInfoBean, which is handed to respData
                // unchanged.
                view.respData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<DemandInfoBean>> call, Throwable t) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
