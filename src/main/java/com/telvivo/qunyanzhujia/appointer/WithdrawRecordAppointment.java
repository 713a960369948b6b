/*
 * Loads the withdrawal record list page by page, and the total withdrawn amount, and hands each
 * result to a WithdrawRecordFragment. Both methods follow the same path: show progress, build a
 * parameter map, pass it with a new CommonReq through Datas.getObjectToMapRetrofit, and enqueue
 * the Retrofit call so it runs asynchronously. In either callback the progress is dismissed. An
 * HTTP error toasts the response message, while a transport failure also switches the view to its
 * no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.MoneyListBean;
import com.telvivo.qunyanzhujia.entity.WithdrawTotalMoney;
import com.telvivo.qunyanzhujia.fragment.WithdrawRecordFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawRecordAppointment extends BaseAppointer<WithdrawRecordFragment> {

    public WithdrawRecordAppointment(WithdrawRecordFragment view) {
        super(view);
    }

    //提现列表
    public void moneyList(int page, int pageSize) {
        // Every path through the callbacks below calls dismissProgress, so the progress shown here
        // is always closed again.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // Page values are sent unchanged, so whether numbering starts at 0 or 1 is left to the
        // server.
        map.put("page", page);
        map.put("pageSize", pageSize);
        ServiceUtil.createService(APIService.class).newCashOutList(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody<List<MoneyListBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<MoneyListBean>>> call, Response<ApiResponseBody<List<MoneyListBean>>> response) {
                        // This runs before the status check, so the state views are hidden on both
                        // success and HTTP error.
                        view.inVisibleAll();
                        view.dismissProgress();
                        // isSuccessful is false for any code outside 200–299. Then the reason
                        // phrase is toasted and the list is left as it was, without showing the
                        // no-data view.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<MoneyListBean>>> call, Throwable t) {
                        view.inVisibleAll();
                        // Only a transport failure, not an HTTP error code, shows the no-data
                        // state.
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });

    }

    //提现记录下面那个总金额
    public void withdrawTotal() {
        view.showProgress();
        // The map is empty, so this request carries only what the CommonReq contributes.
        HashMap<String, Object> map = new HashMap<>();
        ServiceUtil.createService(APIService.class).withdrawTotalMoney(Datas.getObjectToMapRetrofit(new CommonReq(), map))
                .enqueue(new Callback<ApiResponseBody<WithdrawTotalMoney>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<WithdrawTotalMoney>> call, Response<ApiResponseBody<WithdrawTotalMoney>> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.initTotalMoney(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<WithdrawTotalMoney>> call, Throwable t) {
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });

    }
}
