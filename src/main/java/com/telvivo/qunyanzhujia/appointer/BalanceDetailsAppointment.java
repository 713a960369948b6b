/*
 * Fetches one page of balance records for BalanceDetailsFragment, choosing between two endpoints
 * by the type argument. Both branches send the same page and pageSize map and use identical
 * callbacks, so the fragment gets the same List<MoneyListBean> shape either way. Progress is shown
 * before the request. Each callback resets the state views with inVisibleAll and dismisses
 * progress. On success it passes the list to respListData; on a non-2xx status it shows a toast;
 * on a network failure it shows the no-data view and the error message.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.fragment.BalanceDetailsFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 余额明细
 */
public class BalanceDetailsAppointment extends BaseAppointer<BalanceDetailsFragment> {
    public BalanceDetailsAppointment(BalanceDetailsFragment view) {
        super(view);
    }

    /**
     * Only type 0 selects newMoneyDetail; every other value, including negatives, goes to
     * preApplyMoneyDetail. page and pageSize are sent without any bounds check.
     */
    public void getMoneyDetail(int page, int pageSize,int type){
        view.showProgress();
        Map<String ,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("pageSize",pageSize);
        if (type == 0) {
            // For example, getMoneyDetail(1, 20, 0) sends page=1 and pageSize=20 to
            // newMoneyDetail.
            ServiceUtil.createService(APIService.class).newMoneyDetail(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                    .enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
                        @Override
                        public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                            view.inVisibleAll();
                            view.dismissProgress();
                            if (!response.isSuccessful()) {
                                view.showToast(response.message());
                                return;
                            }
                            view.respListData(response.body().getResult());
                        }

                        @Override
                        public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                            view.inVisibleAll();
                            // The no-data view is shown after the reset, so it is the only state
                            // view left visible.
                            view.visibleNoData();
                            view.dismissProgress();
                            view.showToast(t.getMessage());
                        }
                    });
        }else {
            // Any nonzero type, such as 1 or -1, lands here with the same map.
            ServiceUtil.createService(APIService.class).preApplyMoneyDetail(Datas.getObjectToMapRetrofit(new CommonReq(), params))
                    .enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
                        @Override
                        public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                            view.inVisibleAll();
                            view.dismissProgress();
                            if (!response.isSuccessful()) {
                                view.showToast(response.message());
                                return;
                            }
                            // Handling is identical to the type 0 branch, so a change to one
                            // callback must be mirrored in the other.
                            view.respListData(response.body().getResult());
                        }

                        @Override
                        public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                            view.inVisibleAll();
                            view.visibleNoData();
                            view.dismissProgress();
                            view.showToast(t.getMessage());
                        }
                    });
        }
    }
}
