/*
 * Fetches the QiandanYList variant of the QiandanFangdanBean list for QiandanlistYFragment, with
 * no caller-supplied parameters. The flow is show progress, then enqueue. In either callback the
 * code hides all state views and dismisses progress, then delivers the list or shows a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;
import com.telvivo.qunyanzhujia.fragment.QiandanlistYFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiandanlistYAppointment extends BaseAppointer<QiandanlistYFragment> {
    public QiandanlistYAppointment(QiandanlistYFragment view) {
        super(view);
    }

    public void getQiandanList() {
        view.showProgress();
        // The map stays empty, so only the fresh CommonReq and this empty map reach
        // Datas.getObjectToMapRetrofit.
        HashMap<String, Object> map = new HashMap<>();
        ServiceUtil.createService(APIService.class).QiandanYList(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<QiandanFangdanBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Response<ApiResponseBody<List<QiandanFangdanBean>>> response) {
                // Views are reset before the status check. A non-2xx response therefore ends with
                // all state views hidden and a toast, but no no-data view.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // On a 2xx response the unwrapped list goes to respListData; an empty list is not
                // treated specially here.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QiandanFangdanBean>>> call, Throwable t) {
                view.inVisibleAll();
                // visibleNoData is called only on this transport-failure path, after inVisibleAll
                // has reset the views.
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
