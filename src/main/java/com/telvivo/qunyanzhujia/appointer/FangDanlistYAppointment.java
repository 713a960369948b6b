/*
 * Fetches a list of QiandanFangdanBean records for FangDanlistYFragment, sending no parameters of
 * its own. getFangdanList shows progress and enqueues FangdanYList. Both callbacks clear the
 * fragment's views before dismissing progress. A 2xx response delivers the list to respListData,
 * an error status shows a toast, and a transport failure shows the no-data state plus a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;
import com.telvivo.qunyanzhujia.fragment.FangDanlistYFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FangDanlistYAppointment extends BaseAppointer<FangDanlistYFragment> {
    public FangDanlistYAppointment(FangDanlistYFragment fragment) {
        super(fragment);
    }

    public void getFangdanList() {
        view.showProgress();
        // The map stays empty, yet it is still passed with a new CommonReq to
        // Datas.getObjectToMapRetrofit, which builds the call's argument.
        HashMap<String,Object> map = new HashMap<>();
        ServiceUtil.createService(APIService.class).FangdanYList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<QiandanFangdanBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Response<ApiResponseBody<List<QiandanFangdanBean>>> response) {
                // inVisibleAll runs before the status check, so the views are cleared on error
                // statuses as well as on success.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Throwable throwable) {
                view.inVisibleAll();
                // Only the failure path calls visibleNoData; an error status leaves the views
                // cleared, with just a toast.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }
}
