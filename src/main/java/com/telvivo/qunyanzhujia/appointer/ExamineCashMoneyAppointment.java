/*
 * Fetches one page of a withdrawal list for ExamineCashMoneyFragment through Retrofit.
 * getMoneyDetail builds a parameter map, shows progress and enqueues the call, and both callbacks
 * clear the fragment's views and dismiss progress. An HTTP error status shows the reason phrase as
 * a toast, and a transport failure also shows the no-data state.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.BalanceDetailsBean;
import com.telvivo.qunyanzhujia.fragment.ExamineCashMoneyFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamineCashMoneyAppointment extends BaseAppointer<ExamineCashMoneyFragment> {

    /**
     * Passes the fragment to BaseAppointer; the callbacks below call methods on the inherited view
     * field.
     */
    public ExamineCashMoneyAppointment(ExamineCashMoneyFragment fragment) {
        super(fragment);
    }
    //提现列表接口
    public void getMoneyDetail(int page, int pageSize) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // enqueue returns at once, and Retrofit later runs exactly one of onResponse or onFailure,
        // so progress stays up until then.
        ServiceUtil.createService(APIService.class).test(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<List<BalanceDetailsBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BalanceDetailsBean>>> call, Response<ApiResponseBody<List<BalanceDetailsBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is true only for status 200 to 299; any other status shows the HTTP
                // reason phrase as a toast.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BalanceDetailsBean>>> call, Throwable throwable) {
                // A network or conversion failure clears the views and shows the no-data state
                // before the toast with the exception message.
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

}
