/*
 * Loads one page of CaiPanListBean entries from caipanList for BookingCoachFragment. Progress is
 * shown before the request, and both callbacks reset the state views with inVisibleAll and dismiss
 * progress. On success the list goes to respListData; a non-2xx status only shows a toast; a
 * network failure also shows the no-data view.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CaiPanListBean;
import com.telvivo.qunyanzhujia.fragment.BookingCoachFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约分配教练
 */
public class BookingCoachAppointment extends BaseAppointer<BookingCoachFragment> {
    public BookingCoachAppointment(BookingCoachFragment view) {
        super(view);
    }


    /**
     * page and pageSize are forwarded unchanged under those keys with a fresh CommonReq; no bounds
     * are checked.
     */
    public void caipanList(int page ,int pageSize){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize",pageSize);
        ServiceUtil.createService(APIService.class).caipanList(Datas.getObjectToMapRetrofit(new CommonReq(),params))
                .enqueue(new Callback<ApiResponseBody<List<CaiPanListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<CaiPanListBean>>> call, Response<ApiResponseBody<List<CaiPanListBean>>> response) {
                        // The reset runs before the status check, so an error reply also clears
                        // the previous state views.
                        view.inVisibleAll();
                        view.dismissProgress();
                        if(!response.isSuccessful()){
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<CaiPanListBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        // The no-data view is shown only after the reset, so it stays visible; a
                        // non-2xx reply never reaches this line.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }
}
